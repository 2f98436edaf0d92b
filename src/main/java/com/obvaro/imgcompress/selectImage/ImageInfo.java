/*
 * Holds the details of one picture as mutable fields behind plain getters and setters: path, size,
 * dimensions, times, orientation and naming. It also carries per-item UI state, namely a selected
 * flag and list positions. As a PhotoMultBeans it passes 1 to the parent constructor, where
 * OpusBannerBean passes 2. ImgGroupModel keeps lists of these objects, PhotoTimeBean holds them
 * under a key, ImgSelectModel collects selected ones, and ItemClickListener casts its item to
 * ImageInfo for kinds other than 1.
 */
package com.obvaro.imgcompress.selectImage;

public class ImageInfo extends PhotoMultBeans {
    private String dir;
    /**
     * Starts as an empty string rather than null, so getOriPath returns "" until a path is set;
     * all other String fields start as null.
     */
    private String oriPath = "";
    private long id;
    private String path;
    private long size;
    private String showSize;
    private String name;
    private String title;
    private String type;
    private long width;
    private long height;
    private long addTime;
    private long modifiedTime;
    private int orientation;
    /**
     * Boxed Boolean that starts false; setSelected accepts null, and a caller that unboxes
     * getSelected() then gets a NullPointerException.
     */
    private Boolean isSelected = false;
    private String renameTitle;
    private String extentName;
    /**
     * Starts at -1, a value no list index takes, so an unplaced item can be told apart from one at
     * index 0.
     */
    private int parentPosition = -1;

    /**
     * Also starts at -1, for the same reason as parentPosition; the two are set independently.
     */
    private int position = -1;

    /**
     * Fixes the value handed to PhotoMultBeans at 1 for every instance; there is no other
     * constructor.
     */
    public ImageInfo() {
        super(1);
    }

    public long getAddTime() {
        return addTime;
    }

    public String getDir() {
        return dir;
    }

    public String getExtentName() {
        return extentName;
    }

    public long getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public String getName() {
        return name;
    }

    public String getOriPath() {
        return oriPath;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public String getPath() {
        return path;
    }

    public int getPosition() {
        return position;
    }

    public String getRenameTitle() {
        return renameTitle;
    }

    /**
     * Returns the stored Boolean object itself, which may be null if setSelected(null) was called.
     */
    public Boolean getSelected() {
        return isSelected;
    }

    public String getShowSize() {
        return showSize;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public long getWidth() {
        return width;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setExtentName(String extentName) {
        this.extentName = extentName;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriPath(String oriPath) {
        this.oriPath = oriPath;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRenameTitle(String renameTitle) {
        this.renameTitle = renameTitle;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setShowSize(String showSize) {
        this.showSize = showSize;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    /**
     * Covers every field of this class except parentPosition and position, and nothing from
     * PhotoMultBeans; string fields are quoted, while numbers and the selected flag are not.
     */
    @Override
    public String toString() {
        return "ImageInfo{" + "dir='" + dir + '\'' + ", oriPath='" + oriPath + '\'' + ", id=" + id + ", path='" + path + '\'' + ", size=" + size + ", showSize='" + showSize + '\'' + ", name='" + name + '\'' + ", title='" + title + '\'' + ", type='" + type + '\'' + ", width=" + width + ", height=" + height + ", addTime=" + addTime + ", modifiedTime=" + modifiedTime + ", orientation=" + orientation + ", isSelected=" + isSelected + ", renameTitle='" + renameTitle + '\'' + ", extentName='" + extentName + '\'' + '}';
    }
}
