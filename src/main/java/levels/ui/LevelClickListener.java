/*
 * Starts GameActivity with the tapped level's number, and only when that LevelData is unlocked.
 * The adapter argument is accepted but not stored.
 */
package levels.ui;

import android.view.View;

import com.zenveza.braingame.hh.game.GameActivity;
import com.zenveza.braingame.hh.leve.LevelData;

public class LevelClickListener implements View.OnClickListener {

    public final LevelData level;

    public LevelClickListener(LevelAdapter adapter, LevelData level) {
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        if (!level.isLocked()) {
            GameActivity.launch(v.getContext(), level.getLevel());
        }
    }
}
