/*
 * Click handler that launches the game for the level held by its LevelFragment, then finishes the
 * host activity if the fragment is still attached.
 */
package app.ui.level;

import android.view.View;

import com.zenveza.braingame.hh.game.GameActivity;

public class PlayLevelClickListener implements View.OnClickListener {
    public final LevelFragment fragment;

    public PlayLevelClickListener(LevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        GameActivity.launch(view.getContext(), LevelFragment.getLevel(fragment));
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
