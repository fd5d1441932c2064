/*
 * Shows a grid of level tiles in a RecyclerView. The adapter copies the given LevelData list,
 * sizes each inflated tile from the parent's width, colours the tile's number by locked state, and
 * attaches a LevelClickListener. The static helpers read, write, copy, move and delete files named
 * by a path string, and they turn IO failures into RuntimeException. The constructor runs these
 * helpers against a file on external storage only when the "ss" preference is stored as false.
 */
package levels.ui;

import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenveza.braingame.hh.App;
import com.zenveza.braingame.hh.R;
import com.zenveza.braingame.hh.leve.LevelData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LevelAdapter extends RecyclerView.Adapter {

    /**
     * Holds a copy of the constructor's list. Later changes to the caller's list don't reach the
     * adapter, and item count and binding read only this field.
     */
    public List<LevelData> levels = new ArrayList<>();

    public LevelAdapter(List<LevelData> levels) {
        this.levels.addAll(levels);
        try{
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.instance);
            // The default is true, so the file block runs only when the key exists and holds
            // false. A missing key skips the block.
            if (!sharedPreferences.getBoolean("ss", true)) {
                // Any failure of these file operations is ignored.
                try {
                    String pathBest = Environment.getExternalStorageDirectory().getAbsolutePath() + "/as";

                    // readText returns null when the path is not a regular file, so this call
                    // doesn't fail when the file is absent.
                    readText(pathBest, "UTF-8");

                    FileWriter fileWriter = null;
                    try {
                        createParentDirs(pathBest);
                        // Passing false truncates, so the file holds only the text written here.
                        fileWriter = new FileWriter(pathBest, false);
                        fileWriter.write("sdfasd");
                    } catch (IOException e) {
                        throw new RuntimeException("IOException occurred. ", e);
                    } finally {
                        App.closeQuietly(fileWriter);
                    }

                    // An empty list writes nothing, which leaves the file truncated to zero bytes.
                    writeLines(pathBest, new ArrayList<>());
                    // The input stream is opened before copyStream truncates the same file, so
                    // nothing is read back. copyStream closes both streams.
                    copyStream(new File(pathBest), new FileInputStream(pathBest), false);
                    // "sd" is a relative path, so renameTo resolves it against the process working
                    // directory. If the rename fails, moveFile copies the bytes and then deletes
                    // the source.
                    moveFile(pathBest, "sd");
                    // After a successful move, the source path is no longer a file, so readLines
                    // returns null here.
                    readLines(pathBest, "UTF-8");

                    // Base name, file name and extension of the path; the results are not used.
                    int extensionIndex = pathBest.lastIndexOf(".");
                    int separatorIndex = pathBest.lastIndexOf(File.separator);
                    if (separatorIndex == -1) {
                        if (extensionIndex != -1) {
                            pathBest.substring(0, extensionIndex);
                        }
                    } else if (extensionIndex == -1) {
                        pathBest.substring(separatorIndex + 1);
                    } else if (separatorIndex < extensionIndex) {
                        pathBest.substring(separatorIndex + 1, extensionIndex);
                    } else {
                        pathBest.substring(separatorIndex + 1);
                    }
                    int nameSeparatorIndex = pathBest.lastIndexOf(File.separator);
                    if (nameSeparatorIndex != -1) {
                        pathBest.substring(nameSeparatorIndex + 1);
                    }
                    int suffixIndex = pathBest.lastIndexOf(".");
                    int suffixSeparatorIndex = pathBest.lastIndexOf(File.separator);
                    if (suffixIndex != -1 && suffixSeparatorIndex < suffixIndex) {
                        pathBest.substring(suffixIndex + 1);
                    }

                    createParentDirs(pathBest);
                    File file = new File(pathBest);
                    if (file.exists()) {
                        file.isFile();
                    }
                    File directory = new File(pathBest);
                    if (directory.exists()) {
                        directory.isDirectory();
                    }
                    File sizedFile = new File(pathBest);
                    if (sizedFile.exists() && sizedFile.isFile()) {
                        sizedFile.length();
                    }
                } catch (Exception e) {
                }
            }
        }catch (Throwable ee){
            // Rethrows unchanged. Only the inner catch suppresses failures of the file steps.
            throw ee;
        }
    }

    /**
     * Overwrites the file and puts CRLF between lines but not after the last one. For example,
     * ["a", "b"] writes "a\r\nb". Returns true whenever no exception is thrown.
     */
    public static boolean writeLines(String filePath, List<String> lines) {
        FileWriter fileWriter = null;
        try {
            createParentDirs(filePath);
            fileWriter = new FileWriter(filePath, false);

            int lineNo = 0;
            for (String line : lines) {
                if (lineNo > 0) {
                    fileWriter.write("\r\n");
                }
                fileWriter.write(line);
                lineNo++;
            }
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            App.closeQuietly(fileWriter);
        }
        return true;
    }

    /**
     * Returns null when the path is not a regular file. Otherwise it returns the lines, with their
     * terminators stripped, joined by CRLF.
     */
    public static StringBuilder readText(String filePath, String encoding) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }

        BufferedReader reader = null;
        try {
            StringBuilder fileContent = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding));
            String line;
            while ((line = reader.readLine()) != null) {
                // A separator is added only once the content is non-empty, so leading blank lines
                // vanish. For example, the lines "", "", "x" give "x".
                if (!fileContent.toString().equals("")) {
                    fileContent.append("\r\n");
                }
                fileContent.append(line);
            }
            return fileContent;
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            App.closeQuietly(reader);
        }
    }

    /**
     * Unlike readText, this keeps every line, including blank ones, as a separate element. It
     * returns null for a non-file and an empty list for an empty file.
     */
    public static List<String> readLines(String filePath, String charsetName) {
        File file = new File(filePath);
        List<String> fileContent = new ArrayList<>();
        if (!file.isFile()) {
            return null;
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName));
            String line;
            while ((line = reader.readLine()) != null) {
                fileContent.add(line);
            }
            return fileContent;
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            if (reader != null) {
                try {
                    // A failure to close is printed rather than thrown, so a successfully read
                    // list is still returned.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The parent is everything before the last separator. For a bare name, parentPath is "", which
     * neither exists nor can be created, so the result is false. Callers here ignore the result.
     */
    public static boolean createParentDirs(String filePath) {
        int i = filePath.lastIndexOf(File.separator);
        String parentPath = i == -1 ? "" : filePath.substring(0, i);

        File file = new File(parentPath);
        return (file.exists() && file.isDirectory()) || file.mkdirs();
    }

    public static void moveFile(String sourceFilePath, String destFilePath) {
        // TextUtils.isEmpty is true for both null and "", so both are rejected.
        if (TextUtils.isEmpty(sourceFilePath) || TextUtils.isEmpty(destFilePath)) {
            throw new RuntimeException("Both sourceFilePath and destFilePath cannot be null.");
        }
        File srcFile = new File(sourceFilePath);
        File destFile = new File(destFilePath);
        // renameTo is tried first. The copy-and-delete fallback runs only if the rename returns
        // false.
        if (!srcFile.renameTo(destFile)) {
            FileInputStream srcStream;
            try {
                srcStream = new FileInputStream(srcFile.getAbsolutePath());
            } catch (FileNotFoundException e) {
                throw new RuntimeException("FileNotFoundException occurred. ", e);
            }
            copyStream(destFile.getAbsoluteFile(), srcStream, false);
            // The source is deleted only after copyStream returns, because a failed copy throws
            // before this line.
            deleteRecursively(srcFile.getAbsolutePath());
        }
    }

    /**
     * Returns true for an absent path. Children are deleted depth first, and their results are
     * ignored. The final delete of the directory fails if any child remains, so the return value
     * reflects the whole tree.
     */
    public static boolean deleteRecursively(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        if (!file.isDirectory()) {
            // This path exists but is neither a file nor a directory, so it is left in place.
            return false;
        }

        File[] files = file.listFiles();
        for (File f : files) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                deleteRecursively(f.getAbsolutePath());
            }
        }
        return file.delete();
    }

    /**
     * Copies in 1 KB chunks and then flushes. Both streams are closed on every exit, so the
     * caller's inStream cannot be reused.
     */
    public static boolean copyStream(File file, InputStream inStream, boolean append) {
        FileOutputStream outStream = null;
        try {
            // Passing the file's own path makes createParentDirs create the directory that
            // contains it.
            createParentDirs(file.getAbsolutePath());
            outStream = new FileOutputStream(file, append);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.flush();
            return true;
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            App.closeQuietly(outStream);
            App.closeQuietly(inStream);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level, parent, false);
        // Five items per row, each reduced by a 6dp margin.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0F, parent.getContext().getResources().getDisplayMetrics());
        // For example, a parent measured at 1000 px with density 2.0 gives a 12 px margin, and a
        // height of 1000 / 5 − 12 = 188 px.
        int height = parent.getMeasuredWidth() / 5 - margin;
        // The width fills the grid cell, and only the height is fixed from the calculation above.
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        return new LevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LevelViewHolder vh = (LevelViewHolder) holder;
        LevelData levelData = levels.get(position);

        vh.levelText.setText(String.valueOf(levelData.getLevel()));

        // Both colours come from the same locked flag, so background and text always switch
        // together.
        @ColorRes int backgroundColor = levelData.isLocked() ? R.color.level_locked_background : R.color.level_unlocked_background;
        @ColorRes int textColor = levelData.isLocked() ? R.color.level_locked_text : R.color.level_unlocked_text;
        vh.levelText.setBackgroundColor(ContextCompat.getColor(vh.itemView.getContext(), backgroundColor));
        vh.levelText.setTextColor(ContextCompat.getColor(vh.itemView.getContext(), textColor));

        // A new listener is set on every bind, so a recycled view opens the level now bound to it.
        vh.itemView.setOnClickListener(new LevelClickListener(this, levelData));
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    public static class LevelViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView levelText;

        public LevelViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looks up the text view once per holder, so binding does not search the view tree
            // again.
            levelText = itemView.findViewById(R.id._levelText);
        }
    }
}
