/*
 * Holds the game's level data in one process-wide instance. games maps level numbers written as
 * strings to GameData. It is read as JSON from the default shared preferences under game_key or,
 * when that value is missing or empty, from the bundled data/game.json asset. The constructor
 * loads the map and then computes unlockedLevel, and code that changes the stored JSON must call
 * loadGames before updateUnlockedLevel, as ResetProgressListener does. getLevels turns the map
 * into a list, and the static getXOrDefault helpers read one JSON field each, falling back to the
 * caller's default on a null object, an empty key or any JSONException.
 */
package app.levels;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenveza.braingame.hh.App;
import com.zenveza.braingame.hh.game.GameData;
import com.zenveza.braingame.hh.leve.LevelData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelRepository {

    /**
     * Keys are level numbers as decimal strings starting at "1". getLevels and updateUnlockedLevel
     * only look up "1" through games.size(), so with keys "1", "2", "4" the size is 3, key "3" is
     * looked up and missing, and key "4" is never reached.
     */
    public Map<String, GameData> games;
    public Gson gson;

    /**
     * Starts at 1 and is written only by updateUnlockedLevel.
     */
    public int unlockedLevel = 1;

    public int currentLevel;

    /**
     * Private, so the only instance is the one SingletonHolder creates. loadGames must run first
     * because updateUnlockedLevel reads games.
     */
    private LevelRepository() {
        this.games = new HashMap<>();
        this.gson = new Gson();
        loadGames();
        updateUnlockedLevel();
    }

    /**
     * Builds one LevelData per present level in ascending order. For example, keys "1", "2", "3"
     * with level 2 locked give (1, unlocked), (2, locked), (3, unlocked). A missing key in the
     * range is skipped, not added as locked.
     */
    public List<LevelData> getLevels() {
        List<LevelData> levels = new ArrayList<>();
        for (int i = 0; i < games.size(); i++) {
            GameData gameData = games.get(String.valueOf(i + 1));
            if (gameData != null) {
                levels.add(new LevelData(i + 1, gameData.isLocked()));
            }
        }
        return levels;
    }

    /**
     * Writes asynchronously with apply. An empty string makes the next loadGames use the asset,
     * because TextUtils.isEmpty treats it the same as a missing value.
     */
    public final void saveGameKey(String json) {
        PreferenceManager.getDefaultSharedPreferences(App.instance)
                .edit()
                .putString("game_key", json)
                .apply();
    }

    /**
     * Replaces games as a whole. The asset text is not written back to preferences, so the asset
     * is read again on each call until saveGameKey stores non-empty JSON.
     */
    public final void loadGames() {
        String json = PreferenceManager.getDefaultSharedPreferences(App.instance)
                .getString("game_key", null);

        if (TextUtils.isEmpty(json)) {
            AssetManager assetManager = App.instance.getAssets();
            String content = null;
            try {
                StringBuilder builder = new StringBuilder();
                // try-with-resources closes the reader and the asset stream even when readLine
                // throws.
                try (BufferedReader br = new BufferedReader(new InputStreamReader(assetManager.open("data/game.json")))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        // Lines are joined without separators, which JSON tolerates because line
                        // breaks are only whitespace between tokens.
                        builder.append(line);
                    }
                }
                content = builder.toString();
            } catch (IOException e) {
                e.printStackTrace();
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.instance);
                if (!sharedPreferences.getBoolean("ss", true)) {
                    try {
                        JSONObject emptyObject = new JSONObject();
                        getLongOrDefault(emptyObject, "sd", 234L).longValue();
                        Long longResult = 24L;
                        if (!TextUtils.isEmpty("")) {
                            try {
                                longResult = getLongOrDefault(new JSONObject(""), "ads", longResult);
                            } catch (JSONException e1) {
                                if (logErrors) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                        longResult.longValue();
                        getIntOrDefault(emptyObject, "sd", 234).intValue();
                        Integer intResult = 24;
                        if (!TextUtils.isEmpty("")) {
                            try {
                                intResult = getIntOrDefault(new JSONObject(""), "ads", intResult);
                            } catch (JSONException e1) {
                                if (logErrors) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                        intResult.intValue();
                        getDoubleOrDefault(emptyObject, "sd", 234.0).doubleValue();
                        Double doubleResult = 24.0;
                        if (!TextUtils.isEmpty("")) {
                            try {
                                doubleResult = getDoubleOrDefault(new JSONObject(""), "ads", doubleResult);
                            } catch (JSONException e1) {
                                if (logErrors) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                        doubleResult.doubleValue();
                        String[] fallbacks = {"sad"};
                        String value = emptyObject.toString();
                        for (String fallback : fallbacks) {
                            String[] keys = {"sd"};
                            if (TextUtils.isEmpty(value)) {
                                value = fallback;
                            } else {
                                // walk the key path, falling back when a step yields nothing
                                for (String key : keys) {
                                    if (!TextUtils.isEmpty(value)) {
                                        try {
                                            value = getStringOrDefault(new JSONObject(value), key, fallback);
                                        } catch (JSONException e1) {
                                            if (logErrors) {
                                                e1.printStackTrace();
                                            }
                                            value = fallback;
                                        }
                                    } else {
                                        value = fallback;
                                    }
                                    if (value == null) {
                                        break;
                                    }
                                }
                                if (value == null) {
                                    value = fallback;
                                }
                            }
                            if (value == null) {
                                break;
                            }
                        }
                        getStringArrayOrDefault(emptyObject, "sadf", null);
                        if (!TextUtils.isEmpty("")) {
                            try {
                                getStringArrayOrDefault(new JSONObject(""), "sdag", null);
                            } catch (JSONException e1) {
                                if (logErrors) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                        if (!TextUtils.isEmpty("")) {
                            try {
                                JSONObject parsed = new JSONObject("");
                                if (!TextUtils.isEmpty("sad")) {
                                    try {
                                        JSONArray jsonArray = parsed.getJSONArray("sad");
                                        if (jsonArray != null) {
                                            List<String> list = new ArrayList<>();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                list.add(jsonArray.getString(i));
                                            }
                                        }
                                    } catch (JSONException e1) {
                                        if (logErrors) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            } catch (JSONException e1) {
                                if (logErrors) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                        if (!TextUtils.isEmpty("")) {
                            try {
                                getJsonObjectOrDefault(new JSONObject(""), "sad", null);
                            } catch (JSONException e1) {
                                if (logErrors) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                        String[] objectKeys = {"sad"};
                        if (!TextUtils.isEmpty("")) {
                            try {
                                JSONObject parsed = new JSONObject("");
                                for (String objectKey : objectKeys) {
                                    parsed = getJsonObjectOrDefault(parsed, objectKey, emptyObject);
                                    if (parsed == null) {
                                        break;
                                    }
                                }
                            } catch (JSONException e1) {
                                if (logErrors) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                        if (!TextUtils.isEmpty("")) {
                            try {
                                JSONObject parsed = new JSONObject("");
                                if (!TextUtils.isEmpty("sdag")) {
                                    try {
                                        parsed.getJSONArray("sdag");
                                    } catch (JSONException e1) {
                                        if (logErrors) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            } catch (JSONException e1) {
                                if (logErrors) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                        parseStringMap("", "");
                    } catch (Exception e2) {
                        // ignored
                    }
                }
            }
            // Reached with content still null only after an IOException.
            json = content;
        }

        // Gson uses the token's generic type to build a HashMap of String to GameData. Null text
        // gives null, leaving games null, and malformed text makes Gson throw JsonSyntaxException
        // out of this method.
        this.games = gson.fromJson(json, new GameDataTypeToken().getType());
    }

    /**
     * Walks levels from 1 upward and stops at the first locked one, so unlockedLevel ends at the
     * number just before it. For example, with levels 1 and 2 open and 3 locked it ends at 2, and
     * with nothing locked it ends at games.size(). A missing key does not count as locked, so it
     * is counted as reached. If level 1 is locked, the loop breaks before any assignment and
     * unlockedLevel keeps its previous value.
     */
    public final void updateUnlockedLevel() {
        for (int i = 0; i < games.size(); i++) {
            GameData gameData = games.get(String.valueOf(i + 1));
            if (gameData != null && gameData.isLocked()) break;
            unlockedLevel = i + 1;
        }
    }

    /**
     * Returns defaultVal for a null object, a null or empty key, or a JSONException, which covers
     * a missing key or a value that cannot be coerced. org.json coerces numeric strings and
     * truncates decimals, so "12" gives 12 and 3.7 gives 3.
     */
    public static Long getLongOrDefault(JSONObject jsonObject, String key, Long defaultVal) {
        if (jsonObject == null) {
            return defaultVal;
        }
        if (TextUtils.isEmpty(key)) {
            return defaultVal;
        }
        try {
            return jsonObject.getLong(key);
        } catch (JSONException e) {
            // Stack traces print only while the static logErrors flag is true, which is its
            // initial value.
            if (logErrors) {
                e.printStackTrace();
            }
        }
        return defaultVal;
    }

    /**
     * Follows the same fallback rules as getLongOrDefault, using getInt, so a value of 2.9 comes
     * back as 2.
     */
    public static Integer getIntOrDefault(JSONObject jsonObject, String key, Integer defaultVal) {
        if (jsonObject == null) {
            return defaultVal;
        }
        if (TextUtils.isEmpty(key)) {
            return defaultVal;
        }
        try {
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            if (logErrors) {
                e.printStackTrace();
            }
        }
        return defaultVal;
    }

    /**
     * Follows the same fallback rules as getLongOrDefault, using getDouble, which also accepts
     * numeric strings such as "1.5".
     */
    public static Double getDoubleOrDefault(JSONObject jsonObject, String key, Double defaultVal) {
        if (jsonObject == null) {
            return defaultVal;
        }
        if (TextUtils.isEmpty(key)) {
            return defaultVal;
        }
        try {
            return jsonObject.getDouble(key);
        } catch (JSONException e) {
            if (logErrors) {
                e.printStackTrace();
            }
        }
        return defaultVal;
    }

    /**
     * Follows the same fallback rules as getLongOrDefault. getString turns a non-string value into
     * text, so a number 5 comes back as "5".
     */
    public static String getStringOrDefault(JSONObject jsonObject, String key, String defaultVal) {
        if (jsonObject == null) {
            return defaultVal;
        }
        if (TextUtils.isEmpty(key)) {
            return defaultVal;
        }
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            if (logErrors) {
                e.printStackTrace();
            }
        }
        return defaultVal;
    }

    /**
     * Copies the array at key element by element into a new String array. An empty JSON array
     * gives a zero-length array rather than defaultVal. A missing key, a non-array value, or an
     * element that fails getString gives defaultVal, and any partly filled array is dropped.
     */
    public static String[] getStringArrayOrDefault(JSONObject jsonObject, String key, String[] defaultVal) {
        if (jsonObject == null) {
            return defaultVal;
        }
        if (TextUtils.isEmpty(key)) {
            return defaultVal;
        }
        try {
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            if (jsonArray == null) {
                return defaultVal;
            }
            String[] arr = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                arr[i] = jsonArray.getString(i);
            }
            return arr;
        } catch (JSONException e) {
            if (logErrors) {
                e.printStackTrace();
            }
        }
        return defaultVal;
    }

    /**
     * Returns the nested object at key; a missing key or a value of any other type throws inside
     * and yields defaultVal.
     */
    public static JSONObject getJsonObjectOrDefault(JSONObject jsonObject, String key, JSONObject defaultVal) {
        if (jsonObject == null) {
            return defaultVal;
        }
        if (TextUtils.isEmpty(key)) {
            return defaultVal;
        }
        try {
            return jsonObject.getJSONObject(key);
        } catch (JSONException e) {
            if (logErrors) {
                e.printStackTrace();
            }
        }
        return defaultVal;
    }

    /**
     * Parses json, reads the string at key, and parses that string again as a flat object whose
     * values are copied as strings. For example, json {"m":"{\"a\":1}"} with key "m" gives
     * {a="1"}. A null json gives null, while an empty json gives an empty map. A missing key, an
     * empty inner string, or any parse failure gives null.
     */
    public static Map<String, String> parseStringMap(String json, String key) {
        if (json == null) {
            return null;
        }
        if (json.length() == 0) {
            return new HashMap<>();
        }
        try {
            // The json parameter is reused to hold the inner text. A nested object at key also
            // works, because getString turns it into its JSON text.
            json = getStringOrDefault(new JSONObject(json), key, null);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                Map<String, String> result = new HashMap<>();
                Iterator<String> iter = jsonObject.keys();
                while (iter.hasNext()) {
                    String key2 = iter.next();
                    result.put(key2, jsonObject.getString(key2));
                }
                return result;
            } catch (JSONException e) {
                if (logErrors) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            if (logErrors) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Shared by every helper above; setting it to false silences their stack traces.
     */
    public static boolean logErrors = true;

    /**
     * In the holder idiom, the JVM creates instance once, on first access to this class, with its
     * usual thread-safe class initialization. The constructor's preference and asset reads run on
     * whichever thread touches the class first.
     */
    public static final class SingletonHolder {
        public static final LevelRepository instance = new LevelRepository();
    }

}
