/*
 * When the argument is false, stores false under bf_sp_user_privacy, finishes the activities in
 * this task's affinity and starts WelcomeActivity. A true argument does nothing.
 */
package com.obvaro.imgcompress.ui.meinsidepage

import android.content.Intent
import app.storage.KvStore
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.WelcomeActivity

class PrivacyDisagreeCallback(private val activity: SettingActivity) : (Boolean) -> Unit {
    override fun invoke(agreePrivacy: Boolean) {
        if (!agreePrivacy) {

            BayesLogger.debug("bayes_log","clear app all data")
            BayesLogger.debug("bayes_log","agreePrivacy.toString()=="+agreePrivacy.toString())

            KvStore.put(false, "bf_sp_user_privacy")

            // Earlier screens are finished first so none of them remain below WelcomeActivity.
            activity.finishAffinity()
            activity.startActivity(Intent(activity, WelcomeActivity::class.java))

        }
    }
}
