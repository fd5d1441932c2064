/*
 * Walks the player's paths screen by screen. A click or a launch queues an intent, and
 * Screens.next builds the named activity from it, so every hop runs through intents as on a
 * device. setUp resets the shared LevelRepository, and the tests then read it directly through
 * games and unlockedLevel. Persistence is checked in the default preferences under game_key.
 */
package com.zenveza.braingame.hh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;

import app.levels.LevelRepository;
import app.levels.MessageDialog;
import app.ui.level.HomeFragment;
import app.ui.level.LevelFragment;
import com.zenveza.braingame.hh.game.GameActivity;
import com.zenveza.braingame.hh.result.GameResultActivity;
import levels.ui.LevelAdapter;

/**
 * What the player does, from the launcher through the real screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGameTest {

    private LevelRepository repository;

    @Before
    public void setUp() {
        Screens.reset();
        repository = LevelRepository.SingletonHolder.instance;
    }

    /**
     * Fails unless launch queued a GameActivity; the returned activity has been through setup, so
     * its views exist.
     */
    private static GameActivity play(int level) {
        GameActivity.launch(RuntimeEnvironment.getApplication(), level);
        return Screens.next(GameActivity.class);
    }

    /**
     * Screens.click idles the main looper after each press, so any work a press posts is done
     * before the next press.
     */
    private static void press(GameActivity game, int... ids) {
        for (int id : ids) {
            Screens.click(game.findViewById(id));
        }
    }

    /** Whether the table saved under game_key holds the level as locked. */
    private static boolean savedLocked(int level) throws JSONException {
        // A missing table, or a table without an entry for this level, makes the JSON calls throw
        // and fails the test.
        String saved = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("game_key", null);
        return new JSONObject(saved).getJSONObject(String.valueOf(level)).getBoolean("locked");
    }

    /**
     * Checks that OK closes the game and queues the result screen for the same level, then returns
     * that intent so the caller can read result_key.
     */
    private static Intent answer(int level, int... keys) {
        GameActivity game = play(level);
        press(game, keys);
        press(game, R.id.btn_answer_ok);
        assertTrue(game.isFinishing());
        Intent result = Screens.nextStarted();
        assertEquals(GameResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(level, result.getIntExtra("level_key", 0));
        return result;
    }

    private static Fragment shownIn(GameResultActivity result) {
        return result.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void tappingACellOpensOnlyAnUnlockedLevel() throws Exception {
        RecyclerView grid = ((MainActivity) Screens.launch()).levelGrid;
        // Cell 1 is level 2, which is locked in the bundled table, so this tap must queue nothing;
        // cell 0, level 1, does open a game.
        Screens.click(grid.findViewHolderForAdapterPosition(1).itemView);
        assertNull(Screens.nextStarted());

        Screens.click(grid.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(1, Screens.next(GameActivity.class).level);
    }

    @Test
    public void openingALevelTitlesItUnlocksItAndSaves() throws Exception {
        GameActivity game = play(3);
        assertEquals("Level 3", game.getTitle().toString());
        // Opening level 3 unlocks it at once, both in memory and in game_key, even though level 2
        // is still locked.
        assertFalse(repository.games.get("3").isLocked());
        assertFalse(savedLocked(3));
    }

    @Test
    public void puzzleShowsByType() {
        TextView text = play(1).findViewById(R.id.text);
        assertEquals("Which number comes next? 1, 4, 7, 10, ?", text.getText().toString());

        // Level 2's text comes from HTML: the tags are gone from the shown string, and a bold span
        // covers its first character.
        Spanned html = (Spanned) ((TextView) play(2).findViewById(R.id.text)).getText();
        assertEquals("6 + 9 = ?", html.toString());
        StyleSpan bold = html.getSpans(0, 1, StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());

        AppCompatImageView image = play(5).findViewById(R.id.image);
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void keypadTypesClearsAndOkNeedsInput() {
        GameActivity game = play(1);
        press(game, R.id.btn_answer_1, R.id.btn_answer_2);
        assertEquals("12", game.answerView.getText().toString());
        press(game, R.id.btn_answer_clear);
        assertEquals("", game.answerView.getText().toString());

        // With an empty answer, OK does nothing: the game stays open and no screen is queued.
        press(game, R.id.btn_answer_ok);
        assertFalse(game.isFinishing());
        assertNull(Screens.nextStarted());
    }

    @Test
    public void okOpensTheResultRightOrWrong() {
        // Digits are appended in press order. Level 1's sequence steps by 3 to reach 13, so 1 then
        // 3 is right and 3 then 1, giving 31, is wrong.
        assertTrue(answer(1, R.id.btn_answer_1, R.id.btn_answer_3).getBooleanExtra("result_key", false));
        assertFalse(answer(1, R.id.btn_answer_3, R.id.btn_answer_1).getBooleanExtra("result_key", true));
    }

    @Test
    public void answerMustMatchExactlyAfterTrimming() {
        // Level 5's answer is "4".
        assertFalse(answer(5, R.id.btn_answer_0, R.id.btn_answer_4).getBooleanExtra("result_key", true));

        // Typing 0 then 4 gave "04", which failed, so the answer is compared as text; spaces set
        // directly around the 4 are trimmed, so this one passes.
        GameActivity game = play(5);
        game.answerView.setText(" 4 ");
        press(game, R.id.btn_answer_ok);
        assertTrue(Screens.nextStarted().getBooleanExtra("result_key", false));
    }

    @Test
    public void upArrowClosesTheGame() {
        GameActivity game = play(1);
        // The up arrow arrives as the android.R.id.home menu item.
        shadowOf(game).clickMenuItem(android.R.id.home);
        assertTrue(game.isFinishing());
    }

    @Test
    public void hintShowsTheAnswerUntilDismissed() {
        press(play(1), R.id.btn_game_hackintish);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MessageDialog);
        assertTrue(dialog.isShowing());
        assertEquals("13", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());

        Screens.click(dialog.findViewById(R.id.tvDismiss));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void winUnlocksTheNextLevelAndPlaysIt() throws Exception {
        // The win alone unlocks level 4, both in memory and in game_key, before any button on the
        // result screen is pressed.
        GameResultActivity.launch(RuntimeEnvironment.getApplication(), 3, true);
        GameResultActivity result = Screens.next(GameResultActivity.class);
        assertFalse(repository.games.get("4").isLocked());
        assertFalse(savedLocked(4));

        Fragment shown = shownIn(result);
        assertTrue(shown instanceof LevelFragment);
        Screens.click(shown.getView().findViewById(R.id.btnPlay));
        assertEquals(4, Screens.next(GameActivity.class).level);
        // Play also finishes the result screen, so back from the new game does not return to it.
        assertTrue(result.isFinishing());

        // After the last level comes the first.
        GameResultActivity.launch(RuntimeEnvironment.getApplication(), 50, true);
        // Level 50 is the last level, so a win there offers level 1 next.
        assertEquals(1, ((LevelFragment) shownIn(Screens.next(GameResultActivity.class))).level);
    }

    @Test
    public void lossContinuesAtTheHighestUnlockedLevel() throws Exception {
        RecyclerView grid = ((MainActivity) Screens.launch()).levelGrid;
        Screens.click(grid.findViewHolderForAdapterPosition(0).itemView);
        press(Screens.next(GameActivity.class), R.id.btn_answer_1, R.id.btn_answer_3, R.id.btn_answer_ok);
        Fragment won = shownIn(Screens.next(GameResultActivity.class));
        Screens.click(won.getView().findViewById(R.id.btnPlay));

        GameActivity second = Screens.next(GameActivity.class);
        assertEquals(2, second.level);
        // 9 does not answer 6 + 9, so this is a loss: level 3 stays locked and the result screen
        // shows HomeFragment.
        press(second, R.id.btn_answer_9, R.id.btn_answer_ok);
        GameResultActivity result = Screens.next(GameResultActivity.class);
        assertTrue(repository.games.get("3").isLocked());
        Fragment shown = shownIn(result);
        assertTrue(shown instanceof HomeFragment);

        Screens.click(shown.getView().findViewById(R.id.btnContinue));
        // Continue opens unlockedLevel, here 2, which is the level just lost, not the one after
        // it.
        assertEquals(2, Screens.next(GameActivity.class).level);
        assertTrue(result.isFinishing());
    }

    @Test
    public void progressSurvivesARestart() throws Exception {
        play(2);
        Constructor<LevelRepository> start = LevelRepository.class.getDeclaredConstructor();
        start.setAccessible(true);
        // A second repository, built through the private constructor as on a restart, must read
        // back level 2's unlock and an unlockedLevel of 2 from what play(2) saved.
        LevelRepository restarted = start.newInstance();
        assertFalse(restarted.games.get("2").isLocked());
        assertEquals(2, restarted.unlockedLevel);

        // Saved JSON wins over the bundled table.
        repository.saveGameKey("{\"1\":{\"content\":\"x\",\"answer\":\"1\",\"locked\":false,\"type\":1}}");
        // A saved table holding only level 1 replaces the bundled 50 levels, so a new repository
        // lists one level.
        assertEquals(1, start.newInstance().getLevels().size());
    }

    @Test
    public void resetShowsTheBundledStateAgain() throws Exception {
        GameResultActivity.launch(RuntimeEnvironment.getApplication(), 1, true);
        Screens.next(GameResultActivity.class);
        MainActivity main = (MainActivity) Screens.launch();
        // The win on level 1 unlocked level 2, so the grid built at launch shows cell 1 as open.
        assertFalse(((LevelAdapter) main.levelGrid.getAdapter()).levels.get(1).isLocked());

        Screens.click(main.findViewById(R.id.btn_reset));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        // OK reset the table and the dialog's dismissal rebuilt the grid, so the same cell reads
        // locked again and unlockedLevel is back to 1.
        assertTrue(((LevelAdapter) main.levelGrid.getAdapter()).levels.get(1).isLocked());
        assertEquals(1, repository.unlockedLevel);
    }

    @Test
    public void backAsksBeforeQuitting() throws Exception {
        MainActivity main = (MainActivity) Screens.launch();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        // Cancel leaves the launcher running; only OK goes on to the default back handling, which
        // finishes the activity.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        Screens.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
    }
}
