/*
 * Names a JPEG file in the app's private files directory after the current millisecond time; new
 * File only builds the path and creates nothing on disk.
 */
package com.brameria.hshhylyh.util;

import android.content.Context;

import java.io.File;

public class FileUtil {
    public static File getSaveFile(Context ctx) {
        long l = System.currentTimeMillis();
        // At time 1700000000000 the name is "1700000000000pic.jpg"; two calls in the same
        // millisecond get the same name.
        return new File(ctx.getFilesDir(), l + "pic" + ".jpg");
    }


}
