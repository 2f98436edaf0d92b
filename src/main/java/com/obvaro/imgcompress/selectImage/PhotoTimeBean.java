/*
 * Groups a list of images under a string key together with a parent-level check flag. It is
 * Serializable, and ItemClickListener casts its item to this type for kind 1. The key starts
 * empty, the list starts null and the flag starts false.
 */
package com.obvaro.imgcompress.selectImage;

import java.io.Serializable;
import java.util.List;

public final class PhotoTimeBean implements Serializable {
    private String key = "";

    private List<? extends ImageInfo> listImageInfo;

    private Boolean isParentCheck = false;

    public final String getKey() {
        return this.key;
    }

    /**
     * Returns the stored list itself through an unchecked cast from the wildcard type, so callers
     * see and change the same list that was set.
     */
    public final List<ImageInfo> getListImageInfo() {
        return (List<ImageInfo>)this.listImageInfo;
    }

    public final Boolean isParentCheck() {
        return this.isParentCheck;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setListImageInfo(List<? extends ImageInfo> listImageInfo) {
        this.listImageInfo = listImageInfo;
    }

    public final void setParentCheck(Boolean isParentCheck) {
        this.isParentCheck = isParentCheck;
    }


}
