package com.zenveza.braingame.hh.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ads.loader.AdManager;
import app.levels.LevelRepository;
import app.levels.MessageDialog;
import app.game.fragment.GameImageFragment;
import app.game.fragment.GameTextFragment;

import com.zenveza.braingame.hh.App;
import com.zenveza.braingame.hh.R;
import com.zenveza.braingame.hh.result.GameResultActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
  完成指定等级中的游戏
 */
public class GameActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Starts the game screen for one level. The extra key must match the one read in onCreate,
     * which falls back to level 1 when the extra is missing.
     */
    public static void launch(Context context, int level) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra("game_level_key", level);
        context.startActivity(intent);
    }

    public AppCompatTextView answerView;
    public SparseIntArray digitButtonIds = new SparseIntArray();
    public int level;
    public GameData gameData;

    /**
     * Handles the clear, OK and hint buttons by id. Every other click is checked against the digit
     * table.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_answer_clear:
                appendInput(null);
                break;
            case R.id.btn_answer_ok:
                String text = answerView.getText().toString().trim();
                // Blank or whitespace-only input is ignored and the screen stays open. Any other
                // input opens the result screen, right or wrong, and this screen closes.
                if (!TextUtils.isEmpty(text)) {
                    // True only for an exact string match after trimming, so "07" does not match
                    // an answer of "7". A null answer never matches, because the text here is
                    // non-empty.
                    boolean correct = Objects.equals(text, gameData.getAnswer());
                    GameResultActivity.launch(this, level, correct);
                    finish();
                }
                break;
            case R.id.btn_game_hackintish:
                // Shows the stored answer in a dialog and requests a fullscreen ad at the same
                // time.
                new MessageDialog(GameActivity.this, gameData.getAnswer()).show();
                AdManager.loadFullscreenAd(this);
                break;
            default:
                // -1 marks views that are not digit keys. It cannot be 0, because 0 is a real
                // digit.
                int digit = digitButtonIds.get(v.getId(), -1);
                if (digit >= 0) {
                    appendInput(String.valueOf(digit));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_level_success);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }
        answerView = findViewById(R.id.txt_game_answer);

        findViewById(R.id.btn_answer_clear).setOnClickListener(this);
        findViewById(R.id.btn_answer_ok).setOnClickListener(this);
        findViewById(R.id.btn_game_hackintish).setOnClickListener(this);

        // The key is the view id and the value is the digit that button types. This table is the
        // only place that ties buttons to digits.
        digitButtonIds.put(R.id.btn_answer_0, 0);
        digitButtonIds.put(R.id.btn_answer_1, 1);
        digitButtonIds.put(R.id.btn_answer_2, 2);
        digitButtonIds.put(R.id.btn_answer_3, 3);
        digitButtonIds.put(R.id.btn_answer_4, 4);
        digitButtonIds.put(R.id.btn_answer_5, 5);
        digitButtonIds.put(R.id.btn_answer_6, 6);
        digitButtonIds.put(R.id.btn_answer_7, 7);
        digitButtonIds.put(R.id.btn_answer_8, 8);
        digitButtonIds.put(R.id.btn_answer_9, 9);
        // Listeners are attached by walking the table, so a new digit button needs only another
        // put above.
        for (int i = 0; i < digitButtonIds.size(); i++) {
            int buttonId = digitButtonIds.keyAt(i);
            findViewById(buttonId).setOnClickListener(this);
        }

        level = getIntent().getIntExtra("game_level_key", 1);
        // The level number is formatted with the device locale, so its digits follow that locale.
        setTitle(String.format(Locale.getDefault(), getString(R.string.hj_act_game_title), level));

        // Unlock the opened level and store the updated level table
        LevelRepository repository = LevelRepository.SingletonHolder.instance;
        // The current level and the unlocked flag change in memory first. The save call then
        // writes the whole level table, not just this entry.
        repository.currentLevel = level;
        GameData levelData = repository.games.get(String.valueOf(level));
        // If the level number has no entry in the table, the unlock is skipped but the table is
        // still saved.
        if (levelData != null) {
            levelData.setLocked(false);
        }
        repository.saveGameKey(repository.gson.toJson(repository.games));
        // Reads the same entry that was unlocked above, so its locked flag is already false here.
        gameData = LevelRepository.SingletonHolder.instance.games.get(String.valueOf(level));
        Fragment fragment;
        // Only TYPE_IMAGE gets the image fragment. TYPE_TEXT, TYPE_HTML and any other value use the
        // text fragment.
        if (gameData.getType() == GameData.TYPE_IMAGE) {

            fragment = GameImageFragment.newInstance(gameData);
        } else {
            fragment = GameTextFragment.newInstance(gameData);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.game_fragment_content, fragment);
        transaction.commit();

        // The bottom banner is placed into this container, and a fullscreen ad is requested when
        // the screen is created.
        RelativeLayout container = findViewById(R.id.game_content_container);
        AdManager.showBottomBanner(this, container);
        AdManager.loadFullscreenAd(this);
        // Filler JSON reads; their results are not used
        if(!PreferenceManager.getDefaultSharedPreferences(App.instance).getBoolean("ss",true))
            try {
                JSONObject obj = new JSONObject();
                long id = optLong(obj, "sd",234L) ;
                String json = "";
                try {
                    if(!TextUtils.isEmpty(json))
                        id = optLong(new JSONObject(json), "ads", 24L);
                } catch (JSONException e) {
                    if(DEBUG) e.printStackTrace();
                }
                id = optInt(obj, "sd", 234) ;
                try {
                    if(!TextUtils.isEmpty(json))
                        id = optInt(new JSONObject(json), "ads", 24);
                } catch (JSONException e) {
                    if(DEBUG) e.printStackTrace();
                }
                double did = optDouble(obj, "sd", 234.0) ;
                try {
                    if(!TextUtils.isEmpty(json))
                        did = optDouble(new JSONObject(json), "ads", 24.0);
                } catch (JSONException e) {
                    if(DEBUG) e.printStackTrace();
                }
                String[] fallbacks = new String[]{"sad"};
                String text = obj.toString();
                for (String fallback : fallbacks) {
                    String[] path = new String[]{"sd"};
                    _resolve:
                    {
                        if (!TextUtils.isEmpty(text)) {
                            int index = 0;
                            while (true) {
                                if (index >= path.length) break _resolve;
                                String key = path[index];
                                if (!TextUtils.isEmpty(text)) {
                                    try {
                                        text = optString(new JSONObject(text), key, fallback);
                                    } catch (JSONException e) {
                                        if(DEBUG) e.printStackTrace();
                                        text = fallback;
                                    }
                                } else {
                                    text = fallback;
                                }
                                if (text == null) break;
                                index++;
                            }
                        }
                        text = fallback;
                    }
                    if (text == null) break;
                }
                String[] staary = optStringArray(obj, "sadf", null);
                try {
                    if(!TextUtils.isEmpty(json))
                        optStringArray(new JSONObject(json), "sdag", null) ;
                } catch (JSONException e) {
                    if(DEBUG) e.printStackTrace();
                }
                JSONObject tempobj = null ;
                try {
                    if(!TextUtils.isEmpty(json))
                        tempobj = new JSONObject(json);
                } catch (JSONException e) {
                    if(DEBUG) e.printStackTrace();
                }
                if(null != tempobj) {
                    List<String> offers = new ArrayList<>();
                    try {
                        if (!TextUtils.isEmpty("sad")) {
                            JSONArray array = tempobj.getJSONArray("sad");
                            if (null != array) {
                                for (int i = 0; i < array.length(); i++) {
                                    offers.add(array.getString(i));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        if (DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    if(!TextUtils.isEmpty(json))
                        optJSONObject(new JSONObject(json), "sad", (JSONObject) null) ;
                } catch (JSONException e) {
                    if(DEBUG) e.printStackTrace();
                }
                String[] step = new String[]{"sad"} ;
                JSONObject jas = null ;
                try {
                    if(!TextUtils.isEmpty(json))
                        jas = new JSONObject(json);
                } catch (JSONException e) {
                    if(DEBUG) e.printStackTrace();
                }
                _end:
                if (null != jas) {
                    for (String key : step) {
                        jas = optJSONObject(jas,key,obj) ;
                        if(null == jas) break _end;
                    }
                }
                JSONObject end = null ;
                try {
                    if(!TextUtils.isEmpty(json))
                        end = new JSONObject(json);
                } catch (JSONException e) {
                    if(DEBUG) e.printStackTrace();
                }
                if(null != end && !TextUtils.isEmpty("sdag"))
                    try {
                        end.getJSONArray("sdag");
                    } catch (JSONException e) {
                        if(DEBUG) e.printStackTrace();
                    }
                parseStringMap(json,"") ;
            }catch (Exception e){}
    }

    @Override
    public void onDestroy() {
        // Ads are released whenever this screen is destroyed, including after finish() from the OK
        // or home button.
        super.onDestroy();
        AdManager.destroyAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow just closes this screen and does not rebuild a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A null input clears the field. Any other text is appended, so "12" plus "3" gives "123". No
     * length limit applies.
     */
    public final void appendInput(String inputText) {
        CharSequence sequence = inputText == null ? "" : answerView.getText().toString() + inputText;
        answerView.setText(sequence);
    }


    /**
     * When true, the JSON helpers below print caught exceptions before returning their fallback.
     */
    public static boolean DEBUG = true;


    /**
     * Get the value or {@code fallback} if the JSONObject does not have a value for the given {@code key} or
     * it cannot be converted to in Long.
     *
     * @param map
     *            JSONObject from which we an get a Long.
     * @param key
     *            The key for which the value should be returned.
     * @param fallback
     *            The value will be returned if
     *            <ul>
     *            <li>{@code map} is {@code null}</li>
     *            <li>{@code key} is {@code null} or empty</li>
     *            <li>{@code map} does not have a value for the {@code key}</li>
     *            <li>{@code map} has a value for the {@code key} but it cannot be converted to a Long</li>
     *            </ul>
     * @return the value for {@code key} in {@code map} or {@code fallback}
     */
    public static Long optLong(final JSONObject map, final String key, final Long fallback) {
        if (map == null || TextUtils.isEmpty(key)) {
            return fallback;
        }
        try {
            // JSONObject.getLong also accepts numeric strings and truncates fractions, so 3.9
            // gives 3.
            return map.getLong(key);
        } catch (final JSONException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        return fallback;
    }

    /**
     * Get the value or {@code fallback} if the JSONObject does not have a value for the given {@code key} or
     * it cannot be converted to in Integer.
     *
     * @param map
     *            JSONObject from which we an get a Integer.
     * @param key
     *            The key for which the value should be returned.
     * @param fallback
     *            The value will be returned if
     *            <ul>
     *            <li>{@code map} is {@code null}</li>
     *            <li>{@code key} is {@code null} or empty</li>
     *            <li>{@code map} does not have a value for the {@code key}</li>
     *            <li>{@code map} has a value for the {@code key} but it cannot be converted to a Integer</li>
     *            </ul>
     * @return the value for {@code key} in {@code map} or {@code fallback}
     */
    public static Integer optInt(final JSONObject map, final String key, final Integer fallback) {
        if (map == null || TextUtils.isEmpty(key)) {
            return fallback;
        }
        try {
            return map.getInt(key);
        } catch (final JSONException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        return fallback;
    }


    /**
     * Get the value or {@code fallback} if the JSONObject does not have a value for the given {@code key} or
     * it cannot be converted to in Double.
     *
     * @param map
     *            JSONObject from which we an get a Double.
     * @param key
     *            The key for which the value should be returned.
     * @param fallback
     *            The value will be returned if
     *            <ul>
     *            <li>{@code map} is {@code null}</li>
     *            <li>{@code key} is {@code null} or empty</li>
     *            <li>{@code map} does not have a value for the {@code key}</li>
     *            <li>{@code map} has a value for the {@code key} but it cannot be converted to a Double</li>
     *            </ul>
     * @return the value for {@code key} in {@code map} or {@code fallback}
     */
    public static Double optDouble(final JSONObject map, final String key, final Double fallback) {
        if (map == null || TextUtils.isEmpty(key)) {
            return fallback;
        }
        try {
            return map.getDouble(key);
        } catch (final JSONException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        return fallback;
    }

    /**
     * Get the value or {@code fallback} if the JSONObject does not have a value for the given {@code key} or
     * it cannot be converted to in String.
     *
     * @param map
     *            JSONObject from which we an get a String.
     * @param key
     *            The key for which the value should be returned.
     * @param fallback
     *            The value will be returned if
     *            <ul>
     *            <li>{@code map} is {@code null}</li>
     *            <li>{@code key} is {@code null} or empty</li>
     *            <li>{@code map} does not have a value for the {@code key}</li>
     *            <li>{@code map} has a value for the {@code key} but it cannot be converted to a String</li>
     *            </ul>
     * @return the value for {@code key} in {@code map} or {@code fallback}
     */
    public static String optString(final JSONObject map, final String key, final String fallback) {
        if (map == null || TextUtils.isEmpty(key)) {
            return fallback;
        }
        try {
            return map.getString(key);
        } catch (final JSONException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        return fallback;
    }

    /**
     * Get the String array stored for {@code key} in the JSONObject.
     *
     * @param map
     *            The JSONObject.
     * @param key
     *            The key to search.
     * @param error
     *            Returned if {@code map} is {@code null}, {@code key} is empty or the array cannot be read.
     * @return The String array or {@code error}.
     */
    public static String[] optStringArray(final JSONObject map, final String key, final String[] error) {
        if (map == null || TextUtils.isEmpty(key)) {
            return error;
        }
        try {
            final JSONArray jsonArray = map.getJSONArray(key);
            if (jsonArray != null) {

                // If any element fails to read, the whole call returns error, never a partly
                // filled array.
                final String[] ret = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    ret[i] = jsonArray.getString(i);
                }
                return ret;
            }
        } catch (final JSONException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        return error;
    }

    /**
     * Get the JSONObject stored for {@code key} in source.
     *
     * @param source
     *            Source JSONObject.
     * @param key
     *            The key to get.
     * @param fallback
     *            The value will be returned if
     *            <ul>
     *            <li>{@code source} is {@code null}</li>
     *            <li>{@code key} is {@code null} or empty</li>
     *            <li>{@code source}'s {@code key} isn't a JSONObject</li>
     *            </ul>
     * @return the JSONObject for {@code key} in {@code source} or {@code fallback}
     */
    public static JSONObject optJSONObject(final JSONObject source, final String key, final JSONObject fallback) {
        if (source == null || TextUtils.isEmpty(key)) {
            return fallback;
        }
        try {
            return source.getJSONObject(key);
        } catch (final JSONException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        return fallback;
    }

    /**
     * Reads the JSON object stored as a string under {@code key} and copies its entries into the map.
     * Returns {@code null} for a {@code null} response or on a parse failure, and an empty map for an empty response.
     */
    public static Map<String, String> parseStringMap(final String response, final String key) {
        Map<String, String> map = null;
        if(response == null) return map ;
        // An empty response gives an empty map, while a null response gives null.
        if (response.length() == 0) return new HashMap<String, String>();
        try {
            final JSONObject data = new JSONObject(response);
            // A null or empty key makes optString return null, so the result stays null even when
            // the response parses.
            final String jsonStr = optString(data, key, null);
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    final JSONObject json = new JSONObject(jsonStr);
                    // The map is created only once the inner string parses as a JSON object. For
                    // key "k" and the response {"k":"{\"a\":\"1\"}"}, the result is {a=1}.
                    // An inner parse failure leaves it null.
                    map = new HashMap<String, String>();
                    for (final Iterator<String> it = json.keys(); it.hasNext(); ) {
                        final String k = it.next();
                        map.put(k, json.getString(k));
                    }
                } catch (final JSONException e) {
                    if (DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (final JSONException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
