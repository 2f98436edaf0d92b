/*
 * Shows the metadata of one picked image and prepares it for the clear step. onCreate takes the
 * first ImageInfo from the "selectImage" extra, sets path, loads the preview and runs
 * checkPermissions. checkPermissions either requests the missing read and media-location
 * permissions or calls readExifData directly. readExifData keeps an ExifInterface in exifInterface
 * for later writes and fills the basic (GPS) and EXIF lists shown in two RecyclerViews. Any load
 * error goes through onLoadFailed, which sets loadFailed; ExifClearCallback checks that flag,
 * edits exifInterface and then calls openResultPage.
 */
package com.obvaro.imgcompress.ui.exif

import android.Manifest
import android.media.ExifInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solraren.component.BayesLogger
import com.solraren.component.activity.BasicActivity
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ad.AdvanceAD
import com.obvaro.imgcompress.ad.constant.AdIdEnum
import com.obvaro.imgcompress.config.ToolsType
import com.obvaro.imgcompress.databinding.ActivityExifBinding
import com.obvaro.imgcompress.selectImage.ImageInfo
import com.obvaro.imgcompress.tool.AppUtils
import com.obvaro.imgcompress.ui.kt.SystemUtil
import com.obvaro.imgcompress.ui.login.UserSession
import com.obvaro.imgcompress.ui.zipresult.ResultActivity
import com.bumptech.glide.Glide
import com.drew.imaging.ImageMetadataReader
import com.drew.metadata.Metadata
import com.drew.metadata.exif.ExifSubIFDDirectory
import com.drew.metadata.exif.GpsDirectory
import com.drew.metadata.file.FileSystemDirectory
import com.drew.metadata.file.FileSystemMetadataReader
import com.hjq.permissions.XXPermissions
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Date

class ExifActivity : BasicActivity() {
    /**
     * Null until onCreate assigns it. While it is null, checkPermissions returns without reading;
     * readExifData and openResultPage assert it non-null.
     */
    var path: String? = null
    private val binding by lazy {
        ActivityExifBinding.inflate(
            layoutInflater
        )
    }
    /**
     * Opened on path by readExifData before the metadata parse. ExifClearCallback writes through
     * it, and while it is null the clear actions skip writing.
     */
    var exifInterface: ExifInterface? = null

    companion object {
        /**
         * Lets the permission dialog callbacks toggle the tip banner. The text is set only when
         * showing, and GONE also frees the banner's layout space.
         */
        fun setPermissionTipVisible(activity: ExifActivity, visible: Boolean) {
            val layoutPermission = activity.binding.layoutPermission
            if (visible) {
                layoutPermission.secondText.text =
                    activity.getString(R.string.activity_picture_and_location_permission_desc)
                layoutPermission.firstText.text =
                    activity.getString(R.string.permission_tip_title)
            }
            layoutPermission.container.visibility =
                if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Page label that openResultPage later passes to ResultActivity.start.
        mCurrentPage = "清理元数据页"
        binding.titleBar.rightTextView?.setOnClickListener(ExifCleanClickListener(this))
        try {
            // A missing extra or an empty list throws inside this try and lands in onLoadFailed,
            // so nothing is read and loadFailed is set.
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val imageInfoList =
                intent.getSerializableExtra("selectImage") as ArrayList<ImageInfo>
            path = com.bumptech.glide.e.k(imageInfoList[0]?.path)
            com.bumptech.glide.e.h(imageInfoList[0]?.path, path)
            Glide.with(this).load(path).into(binding.ivPreview)
            // checkPermissions can call readExifData from inside this try, so its IOExceptions
            // also end in onLoadFailed.
            checkPermissions()

        } catch (e: Exception) {
            onLoadFailed(e)
        }
        // VIP users get an emptied ad container. Everyone else reuses one AdvanceAD, created on
        // first need, to load the banner.
        if (UserSession.isVip2()) {
            binding.flAd.removeAllViews()
        } else {
            if (advanceAd == null) {
                advanceAd = AdvanceAD(this)
            }
            advanceAd?.loadBanner(binding.flAd, AdIdEnum.AD_ID_FUN)
        }

    }

    /**
     * Marks the screen as failed so ExifClearCallback refuses to edit, then shows the open-image
     * error toast and logs the message.
     */
    private fun onLoadFailed(e: Exception) {
        loadFailed = true
        com.hjq.toast.e.n(getString(R.string.error_open_image))
        BayesLogger.error("bayes_log", e.message)
    }

    /**
     * Row lists for the EXIF and GPS views. readExifData appends to them and hands the same
     * objects to the adapters.
     */
    private var exifInfos = ArrayList<ExifModel>()
    private var basicInfos = ArrayList<ExifModel>()
    /**
     * Read by ExifClearCallback before any write.
     */
    var loadFailed = false

    /**
     * Picks the storage permission by SDK level: READ_MEDIA_IMAGES from Android 13 and
     * READ_EXTERNAL_STORAGE before. ACCESS_MEDIA_LOCATION is used in both cases. Only what is
     * missing is requested, each case with its own reason text. For example, with storage granted
     * but location denied, only the location array is requested with the location reason. With
     * both granted it reads at once.
     */
    private fun checkPermissions() {
        BayesLogger.debug("bayes_log", "“checkPermissions")
        if (path == null) {
            return
        }
        val readPermission: String
        val readMediaLocation: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            readPermission = Manifest.permission.READ_MEDIA_IMAGES
            readMediaLocation = Manifest.permission.ACCESS_MEDIA_LOCATION
        } else {
            readPermission = Manifest.permission.READ_EXTERNAL_STORAGE
            readMediaLocation = Manifest.permission.ACCESS_MEDIA_LOCATION
        }
        val readPermissionArr = arrayOf(readPermission)
        val readMediaLocationArr = arrayOf(readMediaLocation)
        val readPermissionLocationArr = arrayOf(readPermission, readMediaLocation)
        val hasReadPermission = XXPermissions.isGranted(this, readPermission)
        val hasReadMediaLocationPermission = XXPermissions.isGranted(this, readMediaLocationArr)
        if (!hasReadPermission && !hasReadMediaLocationPermission) {
            BayesLogger.debug("bayes_log", "无图片，无位置")
            val reason = getString(R.string.permission_picture_and_location_title)
            isGranteds(reason, readPermissionLocationArr)
        } else if (!hasReadPermission) {
            BayesLogger.debug("bayes_log", "无图片，有位置")
            val reason = getString(R.string.permission_picture_title)
            isGranteds(reason, readPermissionArr)
        } else if (!hasReadMediaLocationPermission) {
            BayesLogger.debug("bayes_log", "有图片，无位置")
            val reason = getString(R.string.permission_location_title)
            isGranteds(reason, readMediaLocationArr)
        } else {
            readExifData()
        }
    }


    /**
     * Shows the permission dialog for the given array and reason. Of the callbacks passed, the
     * first shows the tip banner, the second reads the metadata and hides the banner, and the
     * third shows a denial toast and closes the screen.
     */
    private fun isGranteds(reason: String, permissions: Array<String>) {
        AppUtils.showPermissionDialog(
            {
                setPermissionTipVisible(this, true)
            },
            this,
            permissions,
            reason,
            {
                // This call has its own catch, so a read error here also sets loadFailed and shows
                // the error toast.
                try {
                    readExifData()
                } catch (e: Exception) {
                    onLoadFailed(e)
                }
                setPermissionTipVisible(this, false)
            },
            {
                SystemUtil.showToast(getString(R.string.user_denied_permission_desc))
                finish()
            },
        )
    }

    /**
     * Wraps the current path and its file name in a one-item list and opens ResultActivity as the
     * EXIF tool with this page's label. ExifClearCallback calls it after saving. It throws if path
     * is null.
     */
    fun openResultPage() {
        val imageInfo = ImageInfo()
        imageInfo.path = path
        imageInfo.name = File(path!!).name
        val list = ArrayList<ImageInfo>()
        list.add(imageInfo)
        ResultActivity.start(
            this,
            mCurrentPage,
            list,
            ToolsType.TYPE_TOOL_EXIF,
            null,
            null
        )
    }

    /**
     * Opens the file twice: ExifInterface for later edits and ImageMetadataReader for display. The
     * finally closes the stream even when parsing throws. Each failed file check throws
     * IOException, which callers route to onLoadFailed.
     */
    private fun readExifData() {
        val file = File(path!!)
        exifInterface = ExifInterface(path!!)
        val stream = FileInputStream(file)
        val metadata: Metadata = try {
            ImageMetadataReader.readMetadata(stream, file.length())
        } finally {
            stream.close()
        }
        FileSystemMetadataReader()
        if (!file.isFile) {
            throw IOException("File object must reference a file")
        }
        if (!file.exists()) {
            throw IOException("File does not exist")
        }
        if (!file.canRead()) {
            throw IOException("File is not readable")
        }
        // Reuses the existing file-system directory or adds a new one, then stores the file's
        // name, size and last-modified time in it.
        val directory = metadata.getFirstDirectoryOfType(FileSystemDirectory::class.java) ?: run {
            val d = FileSystemDirectory()
            metadata.addDirectory(d)
            d
        }
        directory.setString(FileSystemDirectory.TAG_FILE_NAME, file.name)
        directory.setLong(FileSystemDirectory.TAG_FILE_SIZE, file.length())
        val timeInMillis: Long = file.lastModified()
        directory.setDate(FileSystemDirectory.TAG_FILE_MODIFIED_DATE, Date(timeInMillis))
        var latitude = ""
        var longitude = ""
        var altitude = ""
        // A missing GPS directory or a null description throws and ends this block. Tags not yet
        // assigned keep their empty defaults.
        try {
            val gpsDirectory = metadata.getFirstDirectoryOfType(GpsDirectory::class.java)
            longitude =
                gpsDirectory.getDescription(GpsDirectory.TAG_LONGITUDE)
            altitude =
                gpsDirectory.getDescription(GpsDirectory.TAG_ALTITUDE)
            latitude =
                gpsDirectory.getDescription(GpsDirectory.TAG_LATITUDE)
            BayesLogger.debug("bayes_log", basicInfos.toString())
        } catch (e: Exception) {
            BayesLogger.error("bayes_log", e.message)
        }
        // These rows are added even after a failure above, so each read appends exactly three GPS
        // rows.
        basicInfos.add(ExifModel(getString(R.string.tag_gps_latitude), latitude))
        basicInfos.add(ExifModel(getString(R.string.tag_gps_longitude), longitude))
        basicInfos.add(ExifModel(getString(R.string.altitude), altitude))
        // values are looked up by EXIF tag id
        try {
            // If the EXIF directory is absent, the first getDescription throws and no rows are
            // added. Null descriptions are kept because ExifModel.value is nullable.
            val exifDirectory = metadata.getFirstDirectoryOfType(ExifSubIFDDirectory::class.java)
            exifInfos.add(
                ExifModel(
                    getString(R.string.tag_date_time_original),
                    exifDirectory.getDescription(36867)
                )
            )
            exifInfos.add(
                ExifModel(
                    getString(R.string.tag_white_balance),
                    exifDirectory.getDescription(41987)
                )
            )
            exifInfos.add(
                ExifModel(
                    getString(R.string.tag_iso_speed),
                    exifDirectory.getDescription(34867)
                )
            )
            exifInfos.add(
                ExifModel(
                    getString(R.string.tag_brightness),
                    exifDirectory.getDescription(37379)
                )
            )
            exifInfos.add(
                ExifModel(
                    getString(R.string.tag_aperture),
                    exifDirectory.getDescription(37378)
                )
            )
            exifInfos.add(
                ExifModel(
                    getString(R.string.tag_scene_type),
                    exifDirectory.getDescription(41729)
                )
            )
            exifInfos.add(
                ExifModel(
                    getString(R.string.tag_sensing_method),
                    exifDirectory.getDescription(41495)
                )
            )
            exifInfos.add(
                ExifModel(
                    getString(R.string.tag_exposure_mode),
                    exifDirectory.getDescription(41986)
                )
            )
            exifInfos.add(
                ExifModel(
                    getString(R.string.tag_exposure_program),
                    exifDirectory.getDescription(34850)
                )
            )
            exifInfos.add(
                ExifModel(
                    getString(R.string.tag_exposure_time),
                    exifDirectory.getDescription(33434)
                )
            )
            exifInfos.add(
                ExifModel(
                    getString(R.string.tag_flash),
                    exifDirectory.getDescription(37385)
                )
            )
            exifInfos.add(
                ExifModel(
                    getString(R.string.tag_focal_length),
                    exifDirectory.getDescription(37386)
                )
            )
            exifInfos.add(
                ExifModel(
                    getString(R.string.tag_exif_version),
                    exifDirectory.getDescription(36864)
                )
            )
            exifInfos.add(
                ExifModel(
                    getString(R.string.tag_components_configuration),
                    exifDirectory.getDescription(37121)
                )
            )
            BayesLogger.debug("bayes_log", exifInfos.toString())
        } catch (e: Exception) {
            BayesLogger.error("bayes_log", e.message)
        }
        // Built on the same list objects filled above.
        binding.rvExif.adapter = ExifAdapter(exifInfos)
        binding.rvExif.layoutManager = LinearLayoutManager(this)
        binding.rvBasic.adapter = ExifAdapter(basicInfos)
        binding.rvBasic.layoutManager = LinearLayoutManager(this)
    }

    private var advanceAd: AdvanceAD? = null
    /**
     * Clears the ad container and releases the ad, if one was created.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.flAd.removeAllViews()
        advanceAd?.destroyAd()
    }


}
