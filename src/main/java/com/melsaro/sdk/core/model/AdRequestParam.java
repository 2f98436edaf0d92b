/*
 * Carries the ad slot id for a request, with an optional AdCache listener that defaults to null
 * and an isOnce flag that starts false.
 */
package com.melsaro.sdk.core.model;

import com.solraren.sdk.basic.model.BYBaseModel;
import com.melsaro.sdk.core.AdCache;

public class AdRequestParam  extends BYBaseModel {
    public boolean isOnce = false;
    public AdCache listener = null;
    public String adspotId;

    public AdRequestParam(String adspotId) {
        this.adspotId = adspotId;
    }

    public AdRequestParam(String adspotId, AdCache listener) {
        this.adspotId = adspotId;
        this.listener = listener;
    }
}
