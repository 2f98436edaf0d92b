// Stand-in for the Advance ad SDK (strategy/aggregation layer): no ad network is reached here; every
// load answers "no fill" through the listener the caller set, init and settings calls are kept.
package com.advance;

import android.view.View;

import java.util.List;

public interface AdvanceNativeExpressListener extends AdvanceBaseListener {
    void onAdLoaded(List<AdvanceNativeExpressAdItem> items);

    void onAdShow(View view);

    void onAdClicked(View view);

    void onAdClose(View view);

    void onAdRenderSuccess(View view);

    void onAdRenderFailed(View view);
}
