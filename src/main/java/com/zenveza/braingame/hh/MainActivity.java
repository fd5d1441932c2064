/*
 * Lists every level in a grid rebuilt from LevelRepository's current list each time the screen
 * resumes and each time the reset dialog closes. The reset button asks first and hands OK to
 * ResetProgressListener. The back key also asks first and hands OK to RestartGameListener, which
 * comes back through callBackPressedSuper to run the platform's own back handling, since the
 * override here only shows the question.
 */
package com.zenveza.braingame.hh;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.loader.ResetProgressListener;
import ads.loader.RestartGameListener;
import app.levels.LevelRepository;
import levels.ui.LevelAdapter;

/**
 * The launcher: the level grid, five cells a row, with a control that resets all progress.
 */
public class MainActivity extends AppCompatActivity {

    public RecyclerView levelGrid;

    /**
     * Runs the activity's own back handling, which finishes it. RestartGameListener calls this once
     * the player has confirmed.
     */
    public static void callBackPressedSuper(MainActivity activity) {
        activity.backPressedSuper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        levelGrid = findViewById(R.id.levels);
        levelGrid.setLayoutManager(new GridLayoutManager(this, 5));
        // The dismiss listener fires however the dialog closes: by OK, by Cancel or by back. On OK
        // the button's listener runs before the dismissal, so the rebuilt grid already shows the
        // reset table.
        findViewById(R.id.btn_reset).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.reset_question)
                .setPositiveButton(android.R.string.ok, new ResetProgressListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> showLevels())
                .show());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Games change the level table, so the grid is rebuilt whenever the screen shows.
        showLevels();
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.quit_question)
                .setPositiveButton(android.R.string.ok, new RestartGameListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void showLevels() {
        levelGrid.setAdapter(new LevelAdapter(LevelRepository.SingletonHolder.instance.getLevels()));
    }

    private void backPressedSuper() {
        // Calling onBackPressed here would land in the override and show the question again; only
        // super reaches the default behaviour, which finishes the activity.
        super.onBackPressed();
    }
}
