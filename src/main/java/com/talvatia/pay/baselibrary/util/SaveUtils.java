package com.talvatia.pay.baselibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Saves pictures to the device's album (the shared Pictures folder). */
public class SaveUtils {

    /** The album folder pictures are saved in. */
    public static File albumDir(Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null && context != null) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        return dir;
    }

    /** Writes the bitmap as &lt;name&gt;.jpg to the album, replacing a file of that name; true when written. */
    public static boolean saveBitmapToAlbum(Context context, Bitmap bitmap, String name) {
        File dir = albumDir(context);
        if (bitmap == null || dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return false;
        }
        File file = new File(dir, name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (context != null) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        }
        return true;
    }
}
