package com.obvaro.imgcompress.selectImage;

import java.io.Serializable;

/**
 * 流程中的下一步接口
 */
public interface NextCall extends Serializable {
    /**
     * 回调到下一步
     */
    void next();
}
