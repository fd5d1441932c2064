/*
 * Click handler that starts the game at the unlocked level read from the shared LevelRepository
 * instance, then finishes the fragment's activity.
 */
package app.ui.level;

import android.view.View;

import app.levels.LevelRepository;

import com.zenveza.braingame.hh.game.GameActivity;

public class LevelBackClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public LevelBackClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int level = LevelRepository.SingletonHolder.instance.unlockedLevel;
        GameActivity.launch(view.getContext(), level);
        // getActivity is null once the fragment is detached, so finish is skipped then.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
