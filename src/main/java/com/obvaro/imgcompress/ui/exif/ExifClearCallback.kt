/*
 * Applies the clear choice to the activity's ExifInterface and then moves on to the result page.
 * If the activity failed to load the image, it only shows the open-image error. Otherwise type 1
 * removes the GPS position and altitude tags, and type 0 removes the listed camera and exposure
 * tags plus the GPS tags, including time, date and processing method. Both write the file with
 * saveAttributes and then call openResultPage. An IOException stops before navigation and shows
 * the clear-error toast.
 */
package com.obvaro.imgcompress.ui.exif

import android.media.ExifInterface
import com.obvaro.imgcompress.R
import java.io.IOException

/**
 * Handles the clear action chosen in CleanExifDialog; type 1 clears location, 0 clears all
 * listed tags, 2 (custom) has no action.
 */
class ExifClearCallback(private val activity: ExifActivity): Function1<Int, Unit> {

    /**
     * When exifInterface is null, the let block is skipped and openResultPage still runs without
     * any write. Any type other than 0 or 1 does nothing.
     */
    override fun invoke(type: Int) {
        if (activity.loadFailed) {
            com.hjq.toast.e.n(activity.getString(R.string.error_open_image))
        } else {
            when(type){
                1 -> { // clear location info
                    try {
                        activity.exifInterface?.let {
                            // A null value removes the tag in memory; nothing reaches the file
                            // until saveAttributes.
                            it.setAttribute(ExifInterface.TAG_GPS_LATITUDE, null)
                            it.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, null)
                            it.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, null)
                            it.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, null)
                            it.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, null)
                            it.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, null)
                            // Rewrites the image at the path ExifInterface was opened on; it can
                            // throw IOException, caught below.
                            it.saveAttributes()
                        }
                        activity.openResultPage()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        com.hjq.toast.e.n(activity.getString(R.string.error_clear_attribute))
                    }
                }
                0 -> { // clear all
                    try {
                        activity.exifInterface?.let {
                            it.setAttribute(ExifInterface.TAG_EXPOSURE_PROGRAM, null)
                            it.setAttribute(ExifInterface.TAG_EXPOSURE_MODE, null)
                            it.setAttribute(ExifInterface.TAG_APERTURE_VALUE, null)
                            it.setAttribute(ExifInterface.TAG_SCENE_TYPE, null)
                            it.setAttribute(ExifInterface.TAG_EXIF_VERSION, null)
                            it.setAttribute(ExifInterface.TAG_COMPONENTS_CONFIGURATION, null)
                            it.setAttribute(ExifInterface.TAG_SENSING_METHOD, null)
                            it.setAttribute(ExifInterface.TAG_BRIGHTNESS_VALUE, null)
                            it.setAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS, null)
                            it.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, null)
                            it.setAttribute(ExifInterface.TAG_F_NUMBER, null)
                            it.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, null)
                            it.setAttribute(ExifInterface.TAG_MAKE, null)
                            it.setAttribute(ExifInterface.TAG_MODEL, null)
                            it.setAttribute(ExifInterface.TAG_WHITE_BALANCE, null)
                            it.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, null)
                            it.setAttribute(ExifInterface.TAG_FLASH, null)
                            it.setAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS, null)

                            // The GPS tags follow, so clear-all also covers everything type 1
                            // removes.
                            it.setAttribute(ExifInterface.TAG_GPS_LATITUDE, null)
                            it.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, null)
                            it.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, null)
                            it.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, null)
                            it.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, null)
                            it.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, null)
                            it.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, null)
                            it.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, null)
                            it.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD, null)

                            // One write covers every removal above.
                            it.saveAttributes()
                        }
                        activity.openResultPage()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        com.hjq.toast.e.n(activity.getString(R.string.error_clear_attribute))
                    }
                }
            }
        }
    }
}
