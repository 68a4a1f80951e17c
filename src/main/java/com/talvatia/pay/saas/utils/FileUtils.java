package com.talvatia.pay.saas.utils;

import android.content.Context;

import com.talvatia.pay.baselibrary.util.SaveUtils;

import java.io.File;

/** Files the app saved. */
public class FileUtils {

    /** Whether a picture of this file name (e.g. "A1_code.jpg") is in the album SaveUtils saves to. */
    public static boolean hasFile(Context context, String fileName) {
        File dir = SaveUtils.albumDir(context);
        return dir != null && new File(dir, fileName).isFile();
    }
}
