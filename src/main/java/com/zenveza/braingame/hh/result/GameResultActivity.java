/*
 * Shows the outcome of a finished level and moves the player on. launch packs the level number and
 * a win flag into the Intent, and onCreate reads them back. On a win it unlocks the next level in
 * the shared LevelRepository, saves the whole game map as JSON, refreshes the unlocked level and
 * shows a LevelFragment for that level; a loss shows HomeFragment. A fullscreen ad is loaded on
 * creation and ads are destroyed in onDestroy. The generic next and previous helpers find a
 * neighbor of a key in an array, and boxIntegers and boxLongs convert primitive arrays for them.
 */
package com.zenveza.braingame.hh.result;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import ads.loader.AdManager;
import app.levels.LevelRepository;
import app.ui.level.HomeFragment;
import app.ui.level.LevelFragment;

import com.zenveza.braingame.hh.App;
import com.zenveza.braingame.hh.R;
import com.zenveza.braingame.hh.game.GameData;

import java.util.Objects;

public class GameResultActivity extends AppCompatActivity {

    /**
     * The extras keys must match those read in onCreate; level is the level just played and result
     * is true for a win.
     */
    public static void launch(Context context, int level, boolean result) {
        Intent intent = new Intent(context, GameResultActivity.class);
        intent.putExtra("level_key", level);
        intent.putExtra("result_key", result);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_game_result);

        // Without a level extra, falls back to the repository's current unlocked level.
        int level = getIntent().getIntExtra("level_key", LevelRepository.SingletonHolder.instance.unlockedLevel);
        // A missing result extra counts as a loss.
        boolean result = getIntent().getBooleanExtra("result_key", false);

        if (result) {
            LevelRepository repository = LevelRepository.SingletonHolder.instance;
            // After the last level the game wraps around to the first one
            int nextLevel = level < 50 ? level + 1 : 1;
            // Games are keyed by level number as a string, so winning level 7 looks up "8"; if
            // there is no entry, nothing is unlocked but the map is still saved.
            GameData data = repository.games.get(String.valueOf(nextLevel));
            if (data != null) {
                data.setLocked(false);
            }
            // Serializes the full games map, so the unlock above is stored together with every
            // other level's state.
            repository.saveGameKey(repository.gson.toJson(repository.games));
            repository.updateUnlockedLevel();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The fragment opens on nextLevel, not on the level just won.
            transaction.replace(R.id.container, LevelFragment.newInstance(nextLevel));
            transaction.commit();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new HomeFragment());
            transaction.commit();
        }

        // Loaded after every result, win or loss; onDestroy releases ads again.
        AdManager.loadFullscreenAd(this);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.instance);
        // Defaults to true, so unless the preference has been set to false the method returns
        // here.
        boolean n = sharedPreferences.getBoolean("ss", true);
        if (n) return;

        // Only runs when the "ss" preference is false; all results are discarded
        String[] strings = {"sa", "ert", "qy", "qr"};
        previous(strings, "qrt", null, false);
        next(strings, "qrt", null, false);

        long[] longs = {13, 315, 2161};
        if (longs.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        previous(boxLongs(longs), 245L, 25L, false);
        if (longs.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        next(boxLongs(longs), 245L, 25L, false);

        int[] ints = {1, 35, 63};
        if (ints.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        previous(boxIntegers(ints), 25, 25, false);
        if (ints.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        next(boxIntegers(ints), 25, 25, false);

        Integer[] objects1 = {234, 56};
        int[] unboxedInts = new int[objects1.length];
        for (int i = 0; i < objects1.length; i++) {
            unboxedInts[i] = objects1[i];
        }

        Long[] objects2 = {24L, 145L};
        long[] unboxedLongs = new long[objects2.length];
        for (int i = 0; i < objects2.length; i++) {
            unboxedLongs[i] = objects2[i];
        }
    }

    /**
     * Returns the element after the first one equal to key, compared with Objects.equals so a null
     * key matches a null element. defVal is returned for a null or empty array, for a missing key,
     * or for a key in the last slot unless recycle wraps to the first element. Example:
     * next({"sa","ert","qy","qr"}, "ert", null, false) gives "qy"; key "qr" gives null, or "sa"
     * with recycle.
     */
    public static <V> V next(V[] array, V key, V defVal, boolean recycle) {
        if (array == null || array.length == 0) {
            return defVal;
        }
        int index = -1;
        for (int i = 0; i < array.length; i++) {
            V v = array[i];
            if (Objects.equals(key, v)) {
                index = i;
                // Stopping at the first match means a duplicated key resolves to its earliest
                // position.
                break;
            }
        }
        if (index == -1) {
            return defVal;
        }

        if (index == array.length - 1) {
            return recycle ? array[0] : defVal;
        }
        return array[index + 1];
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the ad load in onCreate.
        AdManager.destroyAds();
    }

    /**
     * Mirror of next: returns the element before the first match, and with recycle wraps from the
     * first slot to the last. Example: previous({13L,315L,2161L}, 315L, 25L, false) gives 13L; key
     * 13L gives 25L, or 2161L with recycle; the absent key 245L gives 25L.
     */
    public static <V> V previous(V[] array, V key, V defVal, boolean recycle) {
        if (array == null || array.length == 0) {
            return defVal;
        }
        int index = -1;
        for (int i = 0; i < array.length; i++) {
            V v = array[i];
            if (Objects.equals(key, v)) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            return defVal;
        }

        if (index == 0) {
            return recycle ? array[array.length - 1] : defVal;
        }

        return array[index - 1];
    }

    /**
     * Autoboxes each value into a new array of the same length so the generic helpers can take it;
     * a null array throws NullPointerException at a.length.
     */
    public static Integer[] boxIntegers(int[] a) {
        Integer[] intObjs = new Integer[a.length];
        for (int i = 0; i < a.length; i++) {
            intObjs[i] = a[i];
        }
        return intObjs;
    }

    /**
     * Same as boxIntegers, for long values.
     */
    public static Long[] boxLongs(long[] a) {
        Long[] longObjs = new Long[a.length];
        for (int i = 0; i < a.length; i++) {
            longObjs[i] = a[i];
        }
        return longObjs;
    }
}
