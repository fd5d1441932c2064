/*
 * Shows the text of a game entry. newInstance stores a GameData in the arguments, onCreateView
 * inflates the text layout, and onViewCreated reads the GameData back and puts its content into
 * the TextView, either as plain text or as rendered HTML depending on its type. The static helpers
 * read typed values from org.json objects and fall back to the caller's default instead of
 * throwing. parseStringMap decodes a JSON object kept as a string under a key into a map of
 * strings. The static logEnabled flag, shared by every helper here, only decides whether caught
 * JSON exceptions print their stack traces.
 */
package app.game.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenveza.braingame.hh.App;
import com.zenveza.braingame.hh.R;
import com.zenveza.braingame.hh.game.GameData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameTextFragment extends Fragment {
    /**
     * Passing the GameData through arguments, not a constructor, lets it survive the fragment
     * being recreated by the framework. The key "game_data_key_text" is the only link to the read
     * in onViewCreated, so the two must stay identical.
     */
    public static GameTextFragment newInstance(GameData gameData){
        Bundle bundle = new Bundle();
        bundle.putSerializable("game_data_key_text", gameData);
        GameTextFragment fragment = new GameTextFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is used only for layout parameters; the fragment manager attaches the view
        // itself, so attachToRoot stays false.
        return inflater.inflate(R.layout.fragment_game_text,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Found before the arguments are checked, but used only on the path where a GameData is
        // present.
        TextView tv = view.findViewById(R.id.text);
        Bundle args = getArguments();
        // Without arguments there is no content for the TextView. The preference "ss" defaults to
        // true when unset, and both of its branches end in a return that leaves the text
        // untouched.
        if (args==null) {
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
            // If nothing is stored under this key, the cast yields null and the text stays as the
            // layout defines it.
            GameData gameData = (GameData) args.getSerializable("game_data_key_text");
            if (gameData!=null){
                // Only these two types change the view; any other type value leaves the TextView
                // as inflated.
                if (gameData.getType()==GameData.TYPE_TEXT) {
                    // The content is shown verbatim, so markup such as <b>x</b> appears as literal
                    // characters.
                    tv.setText(gameData.getContent());
                }else if (gameData.getType()==GameData.TYPE_HTML){
                    // Html.fromHtml parses the tags into styled spans, so the same <b>x</b> shows
                    // as a bold x.
                    tv.setText(Html.fromHtml(gameData.getContent()));
                }
            }
        }
    }
    /**
     * One flag per class, shared by every instance. Turning it off hides the printed stack traces,
     * but the helpers still return their defaults exactly as before.
     */
    public static boolean logEnabled = true;
    /**
     * A null object or a null or empty key returns the default at once. Otherwise getLong is
     * tried, and a missing key or a non-numeric value falls back to the default. A numeric string
     * is converted, so {"n":"42"} gives 42.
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
     * Uses the same guard and fallback as optLong. getInt drops the fraction of a decimal number,
     * turning {"n":3.7} into 3. A JSON null or text that is not a number returns the default.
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
     * getDouble reads integers and numeric strings as doubles, so {"d":2} gives 2.0. A missing or
     * non-numeric entry returns the default.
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
     * Non-string values are converted to text by getString, so {"k":true} gives "true". Only a
     * null object, an empty key or a missing key returns the default.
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
     * Each element is read with getString into a freshly sized array. A failure on any element
     * discards the whole array, and the default is returned. An empty JSON array returns a
     * zero-length array, not the default.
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
     * getJSONObject throws when the key is missing or holds something other than an object, for
     * example a number, and that case returns the default.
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
     * source must be JSON whose entry under jsonKey is itself JSON object text. For
     * {"m":"{\"a\":1}"} with jsonKey "m", the map holds "a" → "1". A null source gives null and an
     * empty source an empty map, while a missing entry or a parse error at either level gives
     * null.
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
            if (!TextUtils.isEmpty(stringJsonObject)) {
                try {
                    JSONObject jsonObject = new JSONObject(stringJsonObject);
                    // A HashMap is used, so key order from the JSON text is not kept.
                    Map<String, String> map = new HashMap<String, String>();

                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // getString converts every value to text, so the map never holds numbers
                        // or nested objects as such, only their string forms.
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
