/*
 * Reacts to a switch toggle by storing its new checked state in KvStore under the sp_person_ad
 * key, logging it, and passing it to AdvanceSDK.enableTrackAD, so ad tracking follows the switch.
 */
package com.obvaro.imgcompress.ui.meinsidepage;

import android.widget.CompoundButton;

import com.advance.AdvanceSDK;
import com.solraren.component.BayesLogger;
import com.obvaro.imgcompress.ad.AdvanceAD;

import app.storage.KvStore;

public final class AdSwitchListener implements CompoundButton.OnCheckedChangeListener {

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SettingActivity.Companion companion = SettingActivity.Companion;
        // The boolean is the first argument and the key the second in this put call.
        KvStore.INSTANCE.put(isChecked, "sp_person_ad");
        AdvanceAD.Companion.getClass();
        BayesLogger.debug("bayes_log_ad", "initPersonal ,allow = " + isChecked);
        AdvanceSDK.enableTrackAD(isChecked);
    }
}
