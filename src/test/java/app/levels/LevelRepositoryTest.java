/*
 * Writes hand-made level tables into the shared LevelRepository and checks what is derived from
 * them: how many levels getLevels lists and what value unlockedLevel takes. The last test feeds
 * one input to three separate parseStringMap methods, which must agree.
 */
package app.levels;

import static org.junit.Assert.assertEquals;

import app.game.fragment.GameTextFragment;

import com.zenveza.braingame.hh.Screens;
import com.zenveza.braingame.hh.game.GameActivity;
import com.zenveza.braingame.hh.leve.LevelData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * The rules that the grid, Continue and reset rest on, and the JSON helpers beside them.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelRepositoryTest {

    private final LevelRepository repository = LevelRepository.SingletonHolder.instance;

    @After
    public void tearDown() {
        Screens.reset();
    }

    /** Loads a saved table of the given levels; true marks a locked one. */
    private void load(String... levels) {
        StringBuilder json = new StringBuilder("{");
        for (String level : levels) {
            String[] keyAndLock = level.split("=");
            // A comma comes before every entry except the first, since the length is 1 only while
            // just the opening brace is in the builder. For example, load("1=false", "2=true")
            // gives {"1":{...,"locked":false},"2":{...,"locked":true}}.
            json.append(json.length() > 1 ? "," : "").append('"').append(keyAndLock[0])
                    .append("\":{\"content\":\"c\",\"answer\":\"1\",\"type\":1,\"locked\":").append(keyAndLock[1]).append('}');
        }
        repository.saveGameKey(json.append('}').toString());
        repository.loadGames();
        // The order matters: save, reload what was saved, then set unlockedLevel to 1 before
        // updateUnlockedLevel runs, so every check starts from the same value.
        repository.unlockedLevel = 1;
        repository.updateUnlockedLevel();
    }

    @Test
    public void aGapInTheKeysHidesHigherLevels() {
        load("1=false", "2=true", "4=true");
        List<LevelData> levels = repository.getLevels();
        // The keys are 1, 2 and 4, with no 3, and only levels 1 and 2 are listed, so the list ends
        // at the first missing key.
        assertEquals(2, levels.size());
        assertEquals(2, levels.get(1).getLevel());
    }

    @Test
    public void unlockedLevelStopsBeforeTheFirstLockedLevel() {
        load("1=false", "2=false", "3=true", "4=false");
        // Level 3 is the first locked entry, so the count ends at 2; level 4 being open past it
        // makes no difference.
        assertEquals(2, repository.unlockedLevel);

        // A missing key counts as open: "2" is absent from a table of size 3.
        load("1=false", "3=false", "4=true");
        assertEquals(3, repository.unlockedLevel);
    }

    /** The value under the key is JSON object text; its entries come back as a map. */
    @Test
    public void parseStringMapKeepsTheEntries() {
        String source = "{\"k\":\"{\\\"a\\\":\\\"1\\\"}\"}";
        assertEquals(Collections.singletonMap("a", "1"), LevelRepository.parseStringMap(source, "k"));
        assertEquals(Collections.singletonMap("a", "1"), GameTextFragment.parseStringMap(source, "k"));
        assertEquals(Collections.singletonMap("a", "1"), GameActivity.parseStringMap(source, "k"));
    }
}
