/*
 * Shows the info screen for one level and starts that level when play is tapped. newInstance
 * stores the level number in the fragment arguments, onCreate copies it into the level field, and
 * PlayLevelClickListener reads the field through getLevel on click, so onCreate must run before a
 * click. The static helpers find an array neighbour of a value and box primitive arrays.
 */
package app.ui.level;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ads.loader.AdManager;

import com.zenveza.braingame.hh.App;
import com.zenveza.braingame.hh.R;

import java.util.Objects;

public class LevelFragment extends Fragment {
    /**
     * Stays 1 only when the fragment was created without arguments; otherwise onCreate overwrites
     * it.
     */
    public int level = 1;  // Default level 1

    public static LevelFragment newInstance(int level) {
        Bundle args = new Bundle();
        // The level is kept in the arguments rather than only in the field, so it is available
        // again when the system recreates the fragment and onCreate reruns.
        args.putInt("next_level_key", level);
        LevelFragment fragment = new LevelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments!=null) {
            // Bundle.getInt returns 0 if the bundle exists but lacks this key, which replaces the
            // default of 1.
            level = arguments.getInt("next_level_key");
        } else {
            SharedPreferences def = PreferenceManager.getDefaultSharedPreferences(App.instance);
            // A missing key reads as true, so this branch does nothing unless false was stored.
            boolean ss = def.getBoolean("ss", true);
            if (!ss) {
                String[] source = new String[]{"", "", "", ""};
                previousOf(source, "", null, false);
                nextOf(source, "", null, false);

                long[] sourceLong = new long[]{};
                if (sourceLong.length == 0) throw new IllegalArgumentException("The length of source array must be greater than 0.");
                previousOf(toLongArray(sourceLong), 245L, 25L, false);
                if (sourceLong.length == 0) throw new IllegalArgumentException("The length of source array must be greater than 0.");
                nextOf(toLongArray(sourceLong), 245L, 25L, false);

                int[] sourceInt = new int[]{};
                if (sourceInt.length == 0) throw new IllegalArgumentException("The length of source array must be greater than 0.");
                previousOf(toIntegerArray(sourceInt), 25, 25, false);
                if (sourceInt.length == 0) throw new IllegalArgumentException("The length of source array must be greater than 0.");
                nextOf(toIntegerArray(sourceInt), 25, 25, false);

                Integer[] sourceInteger = new Integer[]{234, 56};
                int[] intArray = new int[sourceInteger.length];
                for (int i = 0; i<intArray.length; i++) {
                    intArray[i] = sourceInteger[i];
                }
                Long[] sourceLongObject = new Long[]{24L, 145L};
                long[] longArray = new long[sourceLongObject.length];
                for (int i = 0; i<longArray.length; i++) {
                    longArray[i] = sourceLongObject[i];
                }
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager inserts the returned view.
        return inflater.inflate(R.layout.fragment_level_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Init view
        View btnPlay = view.findViewById(R.id.btnPlay);

        // The listener holds the fragment, not a copy of level, so it sees the value set in
        // onCreate.
        btnPlay.setOnClickListener(new PlayLevelClickListener(this));

        RelativeLayout adsLayout = view.findViewById(R.id.layout_ads_info);
        AdManager.showTopBanner(view.getContext(), adsLayout);
    }

    /**
     * Static accessor that PlayLevelClickListener uses to read the level set in onCreate.
     */
    public static int getLevel(LevelFragment fragment) {
        return fragment.level;
    }

    /**
     * Returns the element before the first one equal to o. At index 0 it wraps to the last element
     * only when circular; otherwise, as for a missing o or an empty array, it returns
     * defaultValue. Example: 35 in {1, 35, 63} gives 1.
     */
    public static <V> V previousOf(@NonNull V[] source, V o, V defaultValue, boolean circular) {
        if (source == null || source.length == 0) return defaultValue;

        int index = -1;
        for (int i = 0; i < source.length; i++) {
            V item = source[i];
            if (Objects.equals(o, item)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return defaultValue;
        }

        if (index == 0) {
            return circular ? source[source.length - 1] : defaultValue;
        } else {
            return source[index - 1];
        }
    }

    /**
     * Returns the element after the first match: 35 in {1, 35, 63} gives 63, and 63 gives 1 only
     * when circular.
     */
    public static <V> V nextOf(@NonNull V[] source, V o, V defaultValue, boolean circular) {
        if (source == null || source.length == 0) return defaultValue;

        int index = -1;
        for (int i = 0; i < source.length; i++) {
            V item = source[i];
            if (Objects.equals(o, item)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return defaultValue;
        }

        if (index == source.length - 1) {
            return circular ? source[0] : defaultValue;
        } else {
            return source[index + 1];
        }
    }

    /**
     * Boxes element by element and keeps the length, so an empty input gives an empty Integer[].
     */
    public static Integer[] toIntegerArray(int[] src) {
        Integer[] target = new Integer[src.length];
        for (int i = 0; i < src.length; i++) {
            target[i] = src[i];
        }
        return target;
    }

    /**
     * Long counterpart of toIntegerArray.
     */
    public static Long[] toLongArray(long[] src) {
        Long[] target = new Long[src.length];
        for (int i = 0; i < src.length; i++) {
            target[i] = src[i];
        }
        return target;
    }
}
