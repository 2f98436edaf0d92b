/*
 * Small helpers for image lists and views: they size an end icon on a TextView, read a file's byte
 * length, and fill width, height, type and size into ImageInfo entries from the files those
 * entries point at.
 */
package com.obvaro.imgcompress.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.obvaro.imgcompress.MyApplication;
import com.obvaro.imgcompress.selectImage.ImageInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class NormalUtils {
  public static void setDrawableEndWithPadding(TextView tv, int resId) {
    Context context = MyApplication.Companion.getInstance();
    Drawable drawable = context.getDrawable(resId);
    // The icon side and gap are the results of d.f for 16 and 6. The padding set after them is
    // passed as raw numbers with no such conversion.
    int widthResource = com.bumptech.glide.d.f(context.getApplicationContext(), 16.0F);
    drawable.setBounds(0, 0, widthResource, widthResource);
    tv.setCompoundDrawables(null, null, drawable, null);

    int paddingResource = com.bumptech.glide.d.f(context.getApplicationContext(), 6.0F);
    tv.setCompoundDrawablePadding(paddingResource);
    tv.setPadding(37, 17, 37, 17);
  }

  /**
   * Returns 0 for a null or empty path, a directory or a missing file; otherwise it returns the
   * byte count as a double.
   */
  public static double getFileSize(String filePath){
    if (TextUtils.isEmpty(filePath)){
      return 0;
    }

    File file = new File(filePath);
    if (file.isFile() && file.exists()){
      return file.length();
    }
    return 0;
  }

  /**
   * Skips null entries, empty paths, missing files, and files BitmapFactory cannot
   * decode. Skipped entries keep their old fields. Each file is fully decoded just to read its
   * width and height.
   */
  public static void fillImageInfo(ArrayList<ImageInfo> imageInfos){
    for (ImageInfo imageInfo : imageInfos) {
      if (imageInfo ==null) continue;
      if (TextUtils.isEmpty(imageInfo.getPath()) || !new File(imageInfo.getPath()).exists()){
        continue;
      }
      Bitmap bitmap  = BitmapFactory.decodeFile(imageInfo.getPath()); // 防止图片格式不对
      if (bitmap == null){
        continue;
      }
      imageInfo.setHeight(bitmap.getHeight());
      imageInfo.setWidth(bitmap.getWidth());
      imageInfo.setType(ImageTool.getImageType(imageInfo.getPath()));
      int available=0;
      File file = new File(imageInfo.getPath());
      if (file.exists()){
        // The size is read from available() on a newly opened stream; if that throws IOException,
        // the size stays 0.
        try (FileInputStream fis = new FileInputStream(file)) {
          available = fis.available();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      imageInfo.setSize(available);
    }
  }
}
