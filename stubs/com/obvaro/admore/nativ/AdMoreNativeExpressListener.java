// Stand-in for the missing listener of the AdMore native express slot, written from
// AdMoreNativeExpress: the base slot events plus render and close.
package com.obvaro.admore.nativ;

import com.obvaro.admore.core.BaseAdMoreEventListener;

public interface AdMoreNativeExpressListener extends BaseAdMoreEventListener {
    void onRenderSuccess();

    void onRenderFailed();

    void onClose();
}
