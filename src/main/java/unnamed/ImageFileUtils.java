package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/** Creates the files the editors save their images into. */
public class ImageFileUtils {

    /** A new, empty, uniquely named .png in Downloads/folder, or null if it cannot be created. */
    public static File createImageFile(Context context, String folder) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try {
            return File.createTempFile("Story_", ".png", dir);
        } catch (IOException e) {
            return null;
        }
    }
}
