/*
 * Saves bitmaps as JPEG files in the screenshot directory from GlobalUtils and empties that
 * directory again. saveBitmap returns the absolute path for the caller to pass on, and deleteDir
 * removes every plain file written there.
 */
package com.velrarix.parents.utils.pickimage;

import android.graphics.Bitmap;

import com.velrarix.parents.utils.GlobalUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 临时图片文件，都放在 GlobalUtils.getScreenshot() 目录里
 */
public class FileUtils {

    /**
     * 把图片存成 目录/name.jpg，返回文件路径；图片为 null 或保存失败时返回 null
     */
    public static String saveBitmap(Bitmap bm, String name) {
        if (bm == null) {
            return null;
        }
        File dir = GlobalUtils.getScreenshot();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Saving again under the same name overwrites the earlier file.
        File file = new File(dir, name + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality is 90 out of 100; the stream is flushed and closed before the path is
            // returned.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * 删除目录里的文件（子目录保留）
     */
    public static void deleteDir() {
        File[] files = GlobalUtils.getScreenshot().listFiles();
        // listFiles gives null when the directory is missing or cannot be read.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
