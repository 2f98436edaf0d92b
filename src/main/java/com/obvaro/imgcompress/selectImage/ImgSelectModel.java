/*
 * Keeps one app-wide list of selected images in an eagerly created singleton; callers read and
 * change the public selectedImg list directly.
 */
package com.obvaro.imgcompress.selectImage;

import java.util.ArrayList;

/**
 * Description : 己选择的图片类
 */
public class ImgSelectModel {
    private ImgSelectModel(){}
    private static final ImgSelectModel imgSelectModel= new ImgSelectModel();
    public static ImgSelectModel getInstance(){
        return imgSelectModel;
    }
    public ArrayList<ImageInfo> selectedImg = new ArrayList<>();
}
