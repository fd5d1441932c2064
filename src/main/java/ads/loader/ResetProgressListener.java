/*
 * A dialog button handler that wipes saved progress. It stores an empty string under the game key,
 * so loadGames falls back to the bundled asset, and then recomputes unlockedLevel from the
 * reloaded map; the activity argument is not kept.
 */
package ads.loader;

import android.content.DialogInterface;

import app.levels.LevelRepository;
import com.zenveza.braingame.hh.MainActivity;

public class ResetProgressListener implements DialogInterface.OnClickListener {

    public ResetProgressListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LevelRepository repository = LevelRepository.SingletonHolder.instance;
        // This must come before loadGames, because loadGames reads the stored value; apply updates
        // the in-memory preferences at once, so the reload sees the empty string.
        repository.saveGameKey("");
        repository.loadGames();
        repository.updateUnlockedLevel();
    }

}
