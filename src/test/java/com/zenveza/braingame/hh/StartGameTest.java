/*
 * Launches the app from its manifest and checks the first screen. It checks the Application class,
 * the activity type, and a five-column grid of 50 levels with only level 1 open. It also checks
 * the text and colours of one open cell and one locked cell, then prints the grid as text for a
 * reader.
 */
package com.zenveza.braingame.hh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import levels.ui.LevelAdapter;

/**
 * Starts the game as a phone would: the launcher activity that the manifest names, under App.
 * Also the README's start command, which prints the grid that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGameTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void launcherShowsTheLevelGrid() throws Exception {
        Activity activity = Screens.launch();
        assertTrue(activity.getApplication() instanceof App);
        assertTrue(activity instanceof MainActivity);

        RecyclerView grid = ((MainActivity) activity).levelGrid;
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        LevelAdapter adapter = (LevelAdapter) grid.getAdapter();
        assertEquals(50, adapter.getItemCount());
        assertFalse(adapter.levels.get(0).isLocked());
        assertTrue(adapter.levels.get(1).isLocked());
        assertCell(grid, 0, "1", R.color.level_unlocked_background, R.color.level_unlocked_text);
        assertCell(grid, 1, "2", R.color.level_locked_background, R.color.level_locked_text);

        StringBuilder shown = new StringBuilder(activity.getTitle() + "\n");
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each cell is right-aligned in four characters, with # before a locked number, and
            // every fifth cell (i % 5 == 4) ends its row. The first row therefore prints as "   1
            // #2   #3   #4   #5".
            shown.append(String.format("%4s", (adapter.levels.get(i).isLocked() ? "#" : "") + (i + 1)));
            shown.append(i % 5 == 4 ? "\n" : " ");
        }
        System.out.println(shown + "(# locked)");
    }

    private static void assertCell(RecyclerView grid, int position, String text, int background, int textColor) {
        TextView cell = ((LevelAdapter.LevelViewHolder) grid.findViewHolderForAdapterPosition(position)).levelText;
        assertEquals(text, cell.getText().toString());
        // The background must be a plain ColorDrawable, or this cast fails, and its colour must
        // equal the colour resource's value.
        assertEquals(grid.getContext().getColor(background), ((ColorDrawable) cell.getBackground()).getColor());
        assertEquals(grid.getContext().getColor(textColor), cell.getCurrentTextColor());
    }
}
