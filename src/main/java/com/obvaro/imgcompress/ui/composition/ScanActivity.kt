/*
 * Shows a scan button that launches the code scanner once camera permission is available, then
 * forwards a scanned code to CptConfig.selector for upload and closes. Without the permission it
 * shows AppUtils' permission dialog and raises awaitingPermission. That flag lets onResume dismiss
 * the dialog if the permission is granted while the activity is in the background. A successful
 * scan comes back through onActivityResult, which reads the code extra.
 */
package com.obvaro.imgcompress.ui.composition

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.solraren.component.BayesLogger
import com.solraren.component.activity.BasicActivity
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.databinding.ActivityScanBinding
import com.obvaro.imgcompress.tool.AppUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.yxing.ScanCodeActivity
import com.yxing.ScanCodeConfig
import com.yxing.ScanCodeModel

class ScanActivity : BasicActivity() {
    /**
     * Set only while the permission dialog is outstanding. It is cleared in onResume once the
     * camera is granted, so the dialog is dismissed at most once per request.
     */
    private var awaitingPermission = false

    private val binding by lazy {
        ActivityScanBinding.inflate(LayoutInflater.from(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.scanButton.setOnClickListener {
            checkPermissionBeforeScan()
        }
    }

    override fun onResume() {
        super.onResume()
        if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)
            && awaitingPermission
        ) {
            awaitingPermission = false
            BayesLogger.debug("bayes_log_permission", "--hideDialog----")
            AppUtils.dialogListener?.dismiss()
        }
    }


    fun checkPermissionBeforeScan() {
        if (XXPermissions.isGranted(this@ScanActivity, Manifest.permission.CAMERA)) {
            startScan()
            return
        }
        // The flag is raised before the dialog is shown so that a later onResume can close it.
        awaitingPermission = true
        // The first callback shows the camera hint panel. The callback that logs granted hides the
        // panel and starts scanning, while the denied callback only logs.
        AppUtils.showPermissionDialog(
            { setScanHintVisible(true) },
            this@ScanActivity,
            arrayOf(Permission.CAMERA),
            getString(R.string.go_setting_camera_permission),
            {
                setScanHintVisible(false)
                BayesLogger.debug("bayes_log", "[download]: granted ------")
                startScan()
            },
            { BayesLogger.debug("bayes_log", "[download]: denied ------") })
    }

    private fun setScanHintVisible(visible: Boolean) {
        // Texts are set only when the panel is shown; hiding just collapses it with GONE so it
        // takes no space.
        binding.picLayout.container.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            binding.picLayout.secondText.text = getString(R.string.permissions_title_camera)
            binding.picLayout.firstText.text = getString(R.string.permissions_content_camera)
        }
    }

    private fun startScan() {
        ScanCodeModel(this@ScanActivity).run {
            this@run.c = REQUEST_CODE_SCAN
            this@run.e = false
            val config = ScanCodeConfig(this@run)
            val intent = Intent(config.a, ScanCodeActivity::class.java)
            intent.putExtra("model", config.c)
            // The scanner is always started with request code 1
            val fragment = config.b
            if (fragment != null) {
                fragment.startActivityForResult(intent, 1)
            } else {
                config.a.startActivityForResult(intent, 1)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result that carries data under request code 1, the code the scanner is
        // started with, is handled. Any other result leaves the activity open.
        if (resultCode == Activity.RESULT_OK
            && null != data && requestCode == 1
        ) {
            // When extras exist, the code string is read by the key code and the activity finishes
            // even if CptConfig.selector is null, in which case no upload happens.
            data.extras?.run {
                CptConfig.selector?.upload(getString("code"))
                finish()
            }
        }
    }

    companion object {
        private const val REQUEST_CODE_SCAN = 1001
    }
}
