/*
 * Ignores all four arguments it receives and only redraws the confirm button after every select or
 * deselect. Returning Unit.INSTANCE is how a Java class meets Kotlin's Function4 return type.
 */
package picker;

import com.obvaro.imgcompress.selectImage.ImageInfo;
import com.obvaro.imgcompress.selectImage.ImgSelectActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * ImgSelectActivity 的选图回调（ImageAdapter 的 SelectCallback）：选中或取消后刷新底部按钮
 */
public final class ImageSelectCallback implements Function4<Boolean, Integer, Integer, ImageInfo, Unit> {
    private final ImgSelectActivity activity;

    public ImageSelectCallback(ImgSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Boolean selected, Integer position, Integer parentPosition, ImageInfo image) {
        activity.updateConfirmButton();
        return Unit.INSTANCE;
    }
}
