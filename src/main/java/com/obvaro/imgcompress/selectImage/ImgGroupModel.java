/*
 * Describes one group of pictures: a title, a cover image, an image list and a count. The count
 * changes only through setSize and is not derived from imgList, so this class does not keep the
 * two in step.
 */
package com.obvaro.imgcompress.selectImage;

import java.util.ArrayList;

public class ImgGroupModel {
    private String title;//图片分组的名称
    private int size=0;//图片数量
    private ImageInfo homeImg;//首图
    /**
     * Starts as an empty list, so getImgList returns a usable list until setImgList replaces it;
     * the getter hands out the list itself, not a copy.
     */
    private ArrayList<ImageInfo> imgList=new ArrayList<>();

    public ImageInfo getHomeImg() {
        return homeImg;
    }

    public ArrayList<ImageInfo> getImgList() {
        return imgList;
    }

    public int getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public void setHomeImg(ImageInfo homeImg) {
        this.homeImg = homeImg;
    }

    public void setImgList(ArrayList<ImageInfo> imgList) {
        this.imgList = imgList;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
