/*
 * Shows one image for a game entry. newInstance packs a GameData into the fragment arguments,
 * onCreateView inflates the image layout, and onViewCreated reads the GameData back and decodes
 * the asset file it names into the image view. The static helpers read typed values from org.json
 * objects and return a caller-supplied default instead of throwing. parseStringMap turns a JSON
 * object stored as a string under a key into a map of strings. All helpers share the static
 * logEnabled flag, which only controls whether the JSON errors they catch have their stack traces
 * printed.
 */
package app.game.fragment;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.zenveza.braingame.hh.App;
import com.zenveza.braingame.hh.R;
import com.zenveza.braingame.hh.game.GameData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameImageFragment extends Fragment {
    /**
     * Assigned in onViewCreated from the inflated layout, so it is null until the view exists;
     * nothing here clears it when the view is destroyed.
     */
    public AppCompatImageView imageView;

    /**
     * The framework recreates fragments through the no-argument constructor, so the GameData
     * travels in the arguments Bundle, where it survives recreation. putSerializable only accepts
     * Serializable values, and the key must match the one read back in onViewCreated.
     */
    public static GameImageFragment newInstance(GameData gameData){
        Bundle bundle = new Bundle();
        bundle.putSerializable("game_data_key_image", gameData);
        GameImageFragment fragment = new GameImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would give the view a second parent and
        // fail.
        return inflater.inflate(R.layout.fragment_game_image,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Looked up before the arguments are checked, so the field is set on every path, including
        // the early returns below.
        imageView = view.findViewById(R.id.image);
        Bundle args = getArguments();
        // With no arguments there is nothing to show. The preference "ss", read with a default of
        // true, picks the branch, but every path under this one returns without setting an image.
        if (args==null){
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.instance);
            boolean isShowSplashAd = sp.getBoolean("ss",true);
            if (!isShowSplashAd){
                // Config lookups on empty sources; every result is discarded.
                try {
                    JSONObject emptyObject = new JSONObject();
                    optLong(emptyObject, "sd", 234L).longValue();
                    Long longValue = 24L;
                    if (!TextUtils.isEmpty("")) {
                        try {
                            longValue = optLong(new JSONObject(""), "ads", longValue);
                        } catch (JSONException e) {
                            if (logEnabled) {
                                e.printStackTrace();
                            }
                        }
                    }
                    longValue.longValue();
                    optInt(emptyObject, "sd", 234).intValue();
                    Integer intValue = 24;
                    if (!TextUtils.isEmpty("")) {
                        try {
                            intValue = optInt(new JSONObject(""), "ads", intValue);
                        } catch (JSONException e) {
                            if (logEnabled) {
                                e.printStackTrace();
                            }
                        }
                    }
                    intValue.intValue();
                    optDouble(emptyObject, "sd", 234.0).doubleValue();
                    Double doubleValue = 24.0;
                    if (!TextUtils.isEmpty("")) {
                        try {
                            doubleValue = optDouble(new JSONObject(""), "ads", doubleValue);
                        } catch (JSONException e) {
                            if (logEnabled) {
                                e.printStackTrace();
                            }
                        }
                    }
                    doubleValue.doubleValue();

                    String[] fallbacks = {"sad"};
                    String value = emptyObject.toString();
                    int fallbackCount = fallbacks.length;
                    int startIndex = 0;
                    for (int i = 0; i < fallbackCount; i++) {
                        String fallback = fallbacks[i];
                        String[] keys = {"sd"};
                        lookup: {
                            if (!TextUtils.isEmpty(value)) {
                                int keyCount = keys.length;
                                int j = 0;
                                while (true) {
                                    if (j >= keyCount) {
                                        break lookup;
                                    }
                                    String key = keys[j];
                                    if (!TextUtils.isEmpty(value)) {
                                        try {
                                            value = optString(new JSONObject(value), key, fallback);
                                        } catch (JSONException e) {
                                            if (logEnabled) {
                                                e.printStackTrace();
                                            }
                                            value = fallback;
                                        }
                                    } else {
                                        value = fallback;
                                    }
                                    if (value == null) {
                                        break;
                                    }
                                    j++;
                                }
                            }
                            value = fallback;
                        }
                        if (value == null) {
                            break;
                        }
                    }

                    optStringArray(emptyObject, "sadf", null);
                    if (!TextUtils.isEmpty("")) {
                        try {
                            optStringArray(new JSONObject(""), "sdag", null);
                        } catch (JSONException e) {
                            if (logEnabled) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (!TextUtils.isEmpty("")) {
                        try {
                            JSONObject source = new JSONObject("");
                            if (!TextUtils.isEmpty("sad")) {
                                try {
                                    JSONArray jsonArray = source.getJSONArray("sad");
                                    if (jsonArray != null) {
                                        List<String> list = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            list.add(jsonArray.getString(i));
                                        }
                                    }
                                } catch (JSONException e) {
                                    if (logEnabled) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            if (logEnabled) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (!TextUtils.isEmpty("")) {
                        try {
                            optJSONObject(new JSONObject(""), "sad", null);
                        } catch (JSONException e) {
                            if (logEnabled) {
                                e.printStackTrace();
                            }
                        }
                    }
                    String[] path = {"sad"};
                    if (!TextUtils.isEmpty("")) {
                        try {
                            JSONObject current = new JSONObject("");
                            int pathLength = path.length;
                            for (; startIndex < pathLength; startIndex++) {
                                current = optJSONObject(current, path[startIndex], emptyObject);
                                if (current == null) {
                                    break;
                                }
                            }
                        } catch (JSONException e) {
                            if (logEnabled) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (!TextUtils.isEmpty("")) {
                        try {
                            JSONObject source = new JSONObject("");
                            if (!TextUtils.isEmpty("sdag")) {
                                try {
                                    source.getJSONArray("sdag");
                                } catch (JSONException e) {
                                    if (logEnabled) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            if (logEnabled) {
                                e.printStackTrace();
                            }
                        }
                    }
                    parseStringMap("", "");
                    return;
                }catch (Exception e){}
            }else {
                return;
            }
        }else {
            // Reads back what newInstance stored under the same key; if the entry is absent, the
            // result is null and the view is left without an image.
            GameData gameData = (GameData) args.getSerializable("game_data_key_image");
            if (gameData!=null){
                // The content is used as a path under the assets folder "data/"; for content
                // "q1.png" the file opened is data/q1.png.
                String imgPath = gameData.getContent();
                AssetManager assetManager = App.instance.getAssets();
                // try-with-resources closes the stream whether or not decoding succeeds; a missing
                // asset shows up as an IOException from open, and no bitmap is set.
                try (InputStream is = assetManager.open("data/"+imgPath)) {
                    // decodeStream returns null for bytes it cannot decode, and the view then
                    // shows no image instead of throwing.
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    imageView.setImageBitmap(bitmap);
                } catch (IOException e) {
                    // Printed whatever logEnabled says, unlike the JSON errors in the helpers
                    // below.
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * Static and public, so one value is shared by every instance of this class and by all of its
     * helpers; setting it to false silences their stack traces but changes no return value.
     */
    public static boolean logEnabled = true;
    /**
     * Returns the default without a lookup when the object is null or the key is null or empty. It
     * also returns the default when getLong throws because the key is missing or the value is not
     * numeric. org.json converts numeric strings, so {"n":"42"} with key "n" gives 42.
     */
    public static Long optLong(JSONObject jsonObject, String key, Long defaultValue) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        try {
            return jsonObject.getLong(key);
        } catch (JSONException e) {
            if (logEnabled) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Follows the same rules as optLong, using getInt. org.json truncates a fractional number, so
     * {"n":3.7} gives 3. A missing key, a JSON null or non-numeric text gives the default.
     */
    public static Integer optInt(JSONObject jsonObject, String key, Integer defaultValue) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        try {
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            if (logEnabled) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Has the same null and empty-key guard. getDouble accepts any JSON number or numeric string,
     * so {"d":2} yields 2.0, and anything else yields the default.
     */
    public static Double optDouble(JSONObject jsonObject, String key, Double defaultValue) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        try {
            return jsonObject.getDouble(key);
        } catch (JSONException e) {
            if (logEnabled) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * getString turns non-string values into text, so {"k":12} gives "12". A missing key sends the
     * call to the catch block and returns the default, which may itself be null.
     */
    public static String optString(JSONObject jsonObject, String key, String defaultValue) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            if (logEnabled) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Fills the array one element at a time with getString. If the key is missing, the value is
     * not an array, or reading any element throws, the partly filled array is dropped and the
     * default is returned. An empty JSON array gives a zero-length array rather than the default.
     */
    public static String[] optStringArray(JSONObject jsonObject, String key, String[] defaultValue) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        try {
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            if (jsonArray != null) {
                String[] value = new String[jsonArray.length()];
                for (int i = 0;i < jsonArray.length();i ++) {
                    value[i] = jsonArray.getString(i);
                }
                return value;
            }
        } catch (JSONException e) {
            if (logEnabled) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Returns the object stored under key. A missing key, or a value that is not an object such as
     * a string or an array, makes getJSONObject throw, so the default comes back.
     */
    public static JSONObject optJSONObject(JSONObject jsonObject, String key, JSONObject defaultValue) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        try {
            return jsonObject.getJSONObject(key);
        } catch (JSONException e) {
            if (logEnabled) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }
    /**
     * Decodes a value nested two levels deep. source is parsed as a JSON object, the entry under
     * jsonKey is read as a string, and that string is parsed again to fill the map. For source
     * {"m":"{\"a\":1}"} and key "m", the result maps "a" to "1". A null source gives null and an
     * empty source gives an empty map. A parse failure or a missing or empty entry also gives
     * null, so callers must tell null apart from empty.
     */
    public static Map<String, String> parseStringMap(String source, String jsonKey) {
        if (source == null) {
            return null;
        }
        if (source.length() == 0) {
            return new HashMap<String, String>();
        }

        try {
            JSONObject rootJsonObject = new JSONObject(source);
            String stringJsonObject = optString(rootJsonObject, jsonKey, null);
            // optString returns null for a missing key, and isEmpty treats null and "" alike, so
            // both skip the inner parse and fall through to the final null.
            if (!TextUtils.isEmpty(stringJsonObject)) {
                try {
                    JSONObject jsonObject = new JSONObject(stringJsonObject);
                    // HashMap keeps no key order, so iterating the result need not follow the
                    // order of the JSON text.
                    Map<String, String> map = new HashMap<String, String>();

                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Each value is stored as text, so numbers and booleans arrive as strings
                        // such as "1" or "true"; a later key never collides with an earlier one
                        // because JSON object keys are unique after parsing.
                        map.put(key, jsonObject.getString(key));
                    }
                    return map;
                } catch (JSONException e) {
                    if (logEnabled) {
                        e.printStackTrace();
                    }
                }

            }
        } catch (JSONException e) {
            if (logEnabled) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
