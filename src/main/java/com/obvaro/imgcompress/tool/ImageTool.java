/*
 * Small image and file helpers: detect an image's MIME subtype without decoding its pixels, pick a
 * non-clashing file name in a directory, find or create an external pictures subdirectory, and
 * format byte counts for display.
 */
package com.obvaro.imgcompress.tool;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.solraren.component.BayesLogger;

import java.io.File;

public class ImageTool {

    /**
     * Decodes only the bounds, so no pixel memory is used. Cutting off the "image/" prefix turns
     * "image/png" into "png". An unknown type returns a fixed text meaning the image was not
     * recognised.
     */
    public static String getImageType(String FilePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(FilePath, options);
        String mimeType = options.outMimeType;
        if (TextUtils.isEmpty(mimeType)) {
            return "未能识别的图片";
        } else {
            return mimeType.substring(6);
        }
    }

    /**
     * A null or empty name, or any exception such as a null changePNG2JPG, gives the current time
     * in milliseconds as the name. When changePNG2JPG is set, every ".png" in the name becomes
     * ".jpeg".
     */
    public static String generateUniqueFileName(String fileDirectory, String FileName, Boolean changePNG2JPG) {
        String fileExtension;
        String fileNameWithoutExtension;
        try {
            if (FileName == null || FileName.length() == 0) {
                return "" + System.currentTimeMillis();
            }
            BayesLogger.debug("file_name", "dir: " + fileDirectory + "    name:" + FileName);
            if (changePNG2JPG && FileName.endsWith(".png")) {
                FileName = FileName.replace(".png", ".jpeg");
            }
            //原文件路径
            File File = new File(fileDirectory, FileName);
            if (!File.exists()) {
                BayesLogger.debug("file_name", "没有。" + FileName);
                return FileName;
            } else {
                BayesLogger.debug("file_name", "有。有重命名。");
                //重命名
                int suffixIndex = FileName.indexOf(".");
                if (suffixIndex != -1) {
                    fileNameWithoutExtension = FileName.substring(0, suffixIndex);
                } else {
                    fileNameWithoutExtension = "";
                }
                fileExtension = FileName.substring(fileNameWithoutExtension.length());
                int suffix = 1;
                String newFileName;
                while (true) {
                    // 添加后缀数
                    newFileName = fileNameWithoutExtension + "_" + suffix + fileExtension;
                    if (!(new File(fileDirectory, newFileName).exists())) {
                        break;
                    }
                    suffix++;
                }
                return newFileName;
            }

        } catch (Exception e) {
            return "" + System.currentTimeMillis();
        }
    }

    /**
     * Returns the "ZIPImage" folder under the external pictures dir, creating it when needed, and
     * falls back to the pictures dir itself when mkdirs fails.
     */
    public static File getCacheDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File appDir = new File(dir, "ZIPImage");//应用目录
        if (appDir.exists()) {
            return appDir;
        } else {
            if (appDir.isFile()) {
                appDir.delete();
            }
            boolean b = appDir.mkdirs();
            if (b) {
                return appDir;
            } else {
                return dir;
            }
        }
    }


    /**
     * 0..1023 gives bytes. From 1024 up to 999,999 the kb branch applies with divisor 1000,
     * rounded to two decimals: 1536 gives 1.536, then 1.54kb. Negative values and values of 1e9 or
     * more give "".
     */
    public static String formatSize(Long fileSize) {
        if (fileSize >= 0 && fileSize < 1024L) {
            return fileSize + "b";
        } else if (fileSize >= 1000L && fileSize < 1000000L) {
            float rounded = Math.round(fileSize) / 1000F;
            float result = Math.round(rounded * 100) / 100F;
            return result + "kb";
        } else if (fileSize >= 1000000L && fileSize < 1000000000L) {
            float rounded = Math.round(fileSize) / 1000000F;
            float result = Math.round(rounded * 100) / 100F;
            return result + "MB";
        }
        return "";
    }
}
