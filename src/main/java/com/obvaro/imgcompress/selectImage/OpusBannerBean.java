/*
 * Passes 2 to the PhotoMultBeans constructor, where ImageInfo passes 1.
 */
package com.obvaro.imgcompress.selectImage;

public class OpusBannerBean extends PhotoMultBeans {
    public OpusBannerBean(){
        super(2);
    }
}
