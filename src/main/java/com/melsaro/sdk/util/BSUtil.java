/*
 * Static helpers for an ad SDK, covering keyboard hiding, dp/px conversion, file listing, device
 * and package lookups, navigation-bar and cover detection, layout resizing and tracking-URL
 * rewriting. Nearly every method catches Throwable, prints it, and returns a neutral value such as
 * 0, "", false or null, so callers get a default instead of an exception. Shared state lives in
 * the ADSetting singleton. getOaidValue and saveOAID work as a pair: the first reads a cached
 * identifier or starts one async fetch, guarded by ADSetting.oaidLoading, and the fetch callback
 * calls saveOAID to cache the result and clear the flag. getPackageInfo feeds getVersionCode,
 * which feeds the two directGet*VersionCode caches.
 */
package com.melsaro.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.flayone.oaid.MyOAID;
import com.flayone.oaid.ResultCallBack;
import com.melsaro.sdk.core.config.ADSetting;
import com.melsaro.sdk.core.config.AdConfigManager;
import com.melsaro.sdk.core.config.VideoOption;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.core.model.FileModel;
import com.melsaro.sdk.listener.OnNavigationStateListener;
import com.obvaro.imgcompress.tool.ACache;
import com.melsaro.sdk.thirdParty.MsaOAIDHelper;
import com.melsaro.sdk.thirdParty.notch.utils.RomUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

public class BSUtil {
    /**
     * Hides the soft keyboard only when some view in the activity holds focus, because the window
     * token is taken from the focused view; with no focus this does nothing.
     */
    public static void HideKeyboard(Activity paramActivity) {
        try {
            InputMethodManager imm = (InputMethodManager)paramActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = paramActivity.getCurrentFocus();
            if(imm.isActive() && v != null) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    /**
     * Same as the Activity overload, but the focused view and the system service come from the
     * dialog and its context.
     */
    public static void HideKeyboard(Dialog paramDialog) {
        try {
            InputMethodManager imm = (InputMethodManager) paramDialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = paramDialog.getCurrentFocus();
            if(imm.isActive() && v != null) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    /**
     * Uses the given view's window token directly, so no view needs focus; it only requires the
     * view to be attached to a window.
     */
    public static void HideKeyboard(View paramView){
        try {
            InputMethodManager imm = (InputMethodManager)paramView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm.isActive() ) {
                imm.hideSoftInputFromWindow(paramView.getApplicationWindowToken(), 0);
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    private static int indexOfChild(View child, ViewGroup parent) {
        int i = 0;
        // The loop body is empty and the loop stops at the first identity match. If child is not
        // among the children, the result equals getChildCount(), so callers that start at result+1
        // scan nothing.
        for(; i < parent.getChildCount() && parent.getChildAt(i) != child; i++);
        return i;
    }

    /**
     * Picks the largest binary unit the size reaches and formats it with one decimal, e.g. 1536
     * gives 1536/1024 = 1.5, so "1.5KB". Sizes from 1 to 1023 print as whole bytes ("512B"), and
     * zero or negative sizes give "0B".
     */
    private static String formatFileSize(long l) {
        String str;
        StringBuffer stringBuffer = new StringBuffer();
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        if(l >= 1073741824L) {
            stringBuffer.append(decimalFormat.format(((double)l / 1.073741824E9D)));
            str = "GB";
        } else if(l >= 1048576L) {
            stringBuffer.append(decimalFormat.format(((double)l / 1048576D)));
            str = "MB";
        } else if(l >= 1024L) {
            stringBuffer.append(decimalFormat.format((double)l / 1024.0D));
            str = "KB";
        } else if(l <= 0L) {
            // Nothing is appended for this case, so the shared append below yields exactly "0B".
            str = "0B";
        }else {
            stringBuffer.append((int)l);
            str = "B";
        }
        stringBuffer.append(str);
        return stringBuffer.toString();
    }

    /**
     * 从反射获取imei
     */
    private static String getImeiReflect(Context context){
        // Returns "" when context is null, the telephony service is unavailable, or every lookup
        // throws.
        String imei = "";
        if(null != context) {
            try{
                TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                if(tm == null)
                    return imei;
                // From Android O on, getImei is tried first by reflection; its exception is
                // swallowed so control still falls through to getDeviceId when it fails or returns
                // empty.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    try {
                        Class telephonyClass = tm.getClass();
                        Method getImeiMethod = telephonyClass.getMethod("getImei");
                        getImeiMethod.setAccessible(true);
                        imei = (String) getImeiMethod.invoke(tm);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    if(!TextUtils.isEmpty(imei))
                        return imei;
                }
                imei = tm.getDeviceId();
            }catch (Throwable throwable){
                throwable.printStackTrace();
            }
        }
        return imei;
    }

    private static boolean isGlobalSettingOff(Context c, String key) {
        // A missing key reads as the default 0, so an absent setting counts as "off" and returns
        // true.
        int mode = Settings.Global.getInt(c.getContentResolver(), key, 0);
        return mode == 0;
    }

    public static int dip2px(Context context, float f) {
        try {
            // Adding 0.5 before the int cast rounds positive values to nearest, e.g. density 3.0
            // and 10dp gives 30.0 + 0.5 = 30.5, which becomes 30.
            return (int) ((context.getResources().getDisplayMetrics().density * f) + 0.5f);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取应用市场(华为)的版本号
     */
    public static String directGetAgVersionCode(Context context) {
        // The result is memoized in ADSetting.AgVersion. An absent package is stored as "", which
        // still tests empty, so the lookup repeats on every call until the package appears.
        String versionCode = ADSetting.getInstance().AgVersion;
        if(TextUtils.isEmpty(versionCode)) {
            versionCode = BSUtil.getVersionCode(context, "com.huawei.appmarket");
            if (versionCode == null) versionCode = "";
            ADSetting.getInstance().AgVersion = versionCode;
        }
        return versionCode;
    }

    /**
     * 获取HMS包的版本号
     */
    public static String directGetHmsVersionCode(Context context) {
        // Same memoization as directGetAgVersionCode, but kept in ADSetting.hmsVersion for a
        // different fixed package.
        String versionCode = ADSetting.getInstance().hmsVersion;
        if(TextUtils.isEmpty(versionCode)) {
            versionCode = BSUtil.getVersionCode(context, "com.huawei.hwid");
            if (versionCode == null) versionCode = "";
            ADSetting.getInstance().hmsVersion = versionCode;
        }
        return versionCode;
    }

    public static void doErrorTips(Context context, String info){
        try {
            // Logs every time; the toast is shown only when AdConfigManager reports debug mode,
            // and it uses the application context so it can outlive the caller.
            ADLog.e(info);
            if(AdConfigManager.getInstance().getIsDebug()) {
                ToastUtil.showToast(context.getApplicationContext(), info);
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    public static ArrayList<FileModel> getAllFiles(String filePath) {
        return getAllFiles(filePath, null);
    }

    /**
     * Non-recursive listing. Returns null when the path does not exist or cannot be listed, and an
     * empty list when nothing matches. Regular files are always included. A directory is included
     * only when limitPrefix is non-empty and its name ends with it.
     */
    public static ArrayList<FileModel> getAllFiles(String filePath, String limitPrefix) {
        ArrayList<FileModel> fileModelArrayList = new ArrayList<>();
        FileModel fileModel;
        try {
            File base = new File(filePath);
            if (!base.exists())
                return null;
            File[] files = base.listFiles();
            if (files == null)
                return null;
            for (File file : files) {
                if (file.isFile() || (!ADStringUtil.isEmpty(limitPrefix) && file.getName().endsWith(limitPrefix))) {
                    String fileName = file.getName();
                    String path = file.getAbsolutePath();
                    long fileLength = file.length();
                    fileModel = new FileModel();
                    fileModel.name = fileName;
                    fileModel.path = path;
                    // Size is stored as display text from formatFileSize, not as a number, so it
                    // cannot be summed or compared without parsing.
                    fileModel.size = formatFileSize(fileLength);
                    fileModelArrayList.add(fileModel);
                }
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return fileModelArrayList;
    }

    /**
     * Recursive variant that appends into the caller's list and fills only name and path, leaving
     * size unset. The caller must pass a non-null list. A missing or unlistable root returns null,
     * not the list.
     */
    public static ArrayList<FileModel> getAllFiles(ArrayList<FileModel> fileModelArrayList, String filePath, String limitPrefix) {
        FileModel fileModel;
        try {
            File base = new File(filePath);
            if (!base.exists())
                return null;
            File[] files = base.listFiles();
            if (files == null)
                return null;
            for (File file : files) {
                if (file.isFile() || (!ADStringUtil.isEmpty(limitPrefix) && file.getName().endsWith(limitPrefix))) {
                    String fileName = file.getName();
                    String path = file.getAbsolutePath();
                    fileModel = new FileModel();
                    fileModel.name = fileName;
                    fileModel.path = path;
                    fileModelArrayList.add(fileModel);
                } else if (file.isDirectory()) {
                    // The return value is ignored because results accumulate in the shared list; a
                    // null from an unlistable subdirectory just adds nothing.
                    getAllFiles(fileModelArrayList, file.getAbsolutePath(), limitPrefix);
                }
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return fileModelArrayList;
    }

    public static String getAppName(Context context) {
        String appName;
        try {
            PackageManager packageManager = context.getPackageManager();
            // getApplicationLabel returns a CharSequence; if it is not a String, the cast throws
            // and the catch falls back to "".
            appName = (String) packageManager.getApplicationLabel(context.getApplicationInfo());
        }catch (Throwable throwable){
            appName = "";
            throwable.printStackTrace();
        }

        return appName;
    }

    public static VideoOption getDefaultVideoOption(){
        return new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build();
    }

    /**
     * Returns the model's sort price, or 0 when no model is given (the warning says to call this
     * only after a successful ad callback) or when the getter throws.
     */
    public static int getEcpm(AdModel adModel){
        try {
            if(adModel == null){
                ADLog.w("[getECPM] getECPM failed，请在广告成功回调以后调用此方法");
                return 0;
            }
            return adModel.getSortPrice();
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return 0;
    }

    public static String getIMEI(Context context) {
        // On the two ROM families tested here, the lookup goes through getImeiReflect. Everywhere
        // else, getDeviceId is called directly, and any exception, such as a missing permission or
        // service, gives "".
        if(RomUtils.isVivo() || RomUtils.isOppo()){
            return getImeiReflect(context);
        }
        String imei;
        try {
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }catch (Throwable throwable){
            imei = "";
            throwable.printStackTrace();
        }
        return imei;
    }

    public static int getNavigationHeight(Context activity){
        if(activity == null) {
            return 0;
        }
        int result = 0;
        Resources resources = activity.getResources();
        // Reads the framework's declared navigation-bar dimension. This is the bar's size whether
        // or not the bar is actually shown, and it is 0 when the resource is not defined.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns a uniform value in [0, range), e.g. range 5 gives 0 to 4; zero or negative ranges
     * return 0 without touching Random.
     */
    public static int getNum(int range) {
        if(range > 0){
            try {
                Random rand = new Random();
                return rand.nextInt(range);
            }catch (Throwable throwable){
                throwable.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Resolution order is: the privacy controller's developer-supplied value, then the cached
     * value, then an async fetch. When a fetch is started, this call still returns "", and a later
     * call sees the value that saveOAID cached.
     */
    public static String getOaidValue(final Context context) {
        String oaidVal = "";
        try {
            if(ADSetting.getInstance().privacyController != null){
                String devOaid = ADSetting.getInstance().privacyController.getDevOaid();
                if(!TextUtils.isEmpty(devOaid))
                    return devOaid;
            }
            // The cache also holds DeviceInfoUtil.emptyValue after a fetch returned nothing. That
            // marker is non-empty, so it takes the else branch below and no new fetch starts until
            // the cache entry expires.
            oaidVal = DeviceInfoUtil.getDecodeSaveValue(ACache.get(context), "meryOaid");
            if (TextUtils.isEmpty(oaidVal)) {
                ADLog.max("[AdConfig] oaidLoading = "+ADSetting.getInstance().oaidLoading+" , useOAIDFromSource = "+ADSetting.getInstance().useOAIDFromSource);
                // oaidLoading ensures only one fetch runs at a time; saveOAID clears it on
                // completion, and each failure path below clears it so a later call can retry.
                if (!ADSetting.getInstance().oaidLoading) {
                    ADSetting.getInstance().oaidLoading = true;
                    // useOAIDFromSource selects MyOAID directly; otherwise MsaOAIDHelper is tried
                    // first.
                    if (ADSetting.getInstance().useOAIDFromSource) {
                        MyOAID.init(context, new ResultCallBack() {
                            @Override
                            public void onResult(String oaid) {
                                saveOAID(context, oaid);
                            }
                        });
                    } else {
                        try {
                            new MsaOAIDHelper(new MsaOAIDHelper.OaidUpdater() {
                                @Override
                                public void IdReceived(@NonNull String oaid) {
                                    saveOAID(context, oaid);
                                }
                            }).getDeviceIds(context);
                        } catch (NoClassDefFoundError noClassDefFoundError) {
                            noClassDefFoundError.printStackTrace();
                            try {
                                MyOAID.init(context, new ResultCallBack() {
                                    @Override
                                    public void onResult(String oaid) {
                                        saveOAID(context, oaid);
                                    }
                                });
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                                ADSetting.getInstance().oaidLoading = false;
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                            ADSetting.getInstance().oaidLoading = false;
                        }
                    }
                }
            } else {
                ADSetting.getInstance().setOAIDReady(true);
            }
            // The cached empty marker is turned back into "" so callers never see it.
            if(DeviceInfoUtil.emptyValue.equals(oaidVal)) oaidVal = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oaidVal;
    }

    /**
     * Returns null for an empty package name, a null context, or a package that is not installed.
     * Flag 128 is PackageManager.GET_META_DATA, so the result carries the application meta-data.
     */
    public static PackageInfo getPackageInfo(Context context, String str) {
        PackageInfo packageInfo = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    packageInfo = packageManager.getPackageInfo(str, 128);
                }
            } catch (PackageManager.NameNotFoundException e) {
                ADLog.w("getPackageInfo NameNotFoundException");
            } catch (Exception e2) {
                ADLog.w("getPackageInfo Exception");
            }
        }
        return packageInfo;
    }

    public static File getPreCacheDir(Context context){
        File videoCacheDir = null;
        try {
            // getExternalCacheDir can return null, and File(null parent, child) then resolves
            // against the working directory. The directory is not created here.
            videoCacheDir = new File(context.getExternalCacheDir(), "PreCache");
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return videoCacheDir;
    }

    /**
     * 获取屏幕尺寸,但是不包括虚拟功能高度
     */
    public static Point getScreenSize(Activity activity) {
        try {
            Point outPoint = new Point();
            // Display.getSize reports the app's usable area, so system bars such as the navigation
            // bar are excluded; null means the lookup threw.
            activity.getWindowManager().getDefaultDisplay().getSize(outPoint);
            return outPoint;
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return null;
    }

    public static float getScreenWidthDp(Context context){
        // A non-positive density is replaced by 1 so the division below cannot divide by zero or
        // flip sign.
        float scale = context.getResources().getDisplayMetrics().density;
        if (scale <= 0)
            scale = 1;
        // The 0.5 is added but the float is never truncated, so e.g. 1080 at density 3 returns
        // 360.5.
        return DeviceInfoUtil.getSWValue(context)/scale +0.5f;
    }

    public static int getStatusBarHeight(Activity activity) {
        if(activity != null){
            // Delegates through the application context, so the value is the system resource and
            // does not depend on the activity's window state.
            return getStatusBarHeight(activity.getApplicationContext());
        }
        return 0;
    }

    public static int getStatusBarHeight(Context context) {
        try {
            int result = 0;
            Resources resources = context.getApplicationContext().getResources();
            // Looks up the framework's status_bar_height dimension; returns 0 when the resource is
            // missing or the lookup throws.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId);
            }
            return result;
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return 0;
    }

    public static String getUUID(){
        try {
            // Removing the dashes leaves 32 hexadecimal characters.
            return UUID.randomUUID().toString().replace("-","");
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return "";
    }

    public static String getVersionCode(Context context, String packageName) {
        try {
            PackageInfo packageInfo = getPackageInfo(context, packageName);
            String versionCode = null;
            if (packageInfo != null) {
                // Uses the integer versionCode field converted to text; null means the package is
                // not installed or the name was empty.
                versionCode = String.valueOf(packageInfo.versionCode);
            }
            return versionCode;
        } catch (Exception e) {
            ADLog.w("getVersionCode fail");
        }
        return null;
    }

    /**
     * 获取视频缓存目录
     */
    public static File getVideoCacheDir(Context context) {
        File videoCacheDir = null;
        try {
            // Same null-parent behavior as getPreCacheDir, under the "video-cache" name; nothing
            // is created on disk.
            videoCacheDir = new File(context.getExternalCacheDir(), "video-cache");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return videoCacheDir;
    }

    /**
     * 检测view是否包含指定id的子View
     */
    public static Boolean hasChild(View parentView, View targetView) {
        // Depth-first search that matches by getId(), not by identity, so any descendant sharing
        // the target's id counts.
        Boolean isHas = false ;
        try {
            if (parentView instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) parentView;
                int childCount = parent.getChildCount() ;
                for (int index = 0; index < childCount; index++) {
                    View childAt = parent.getChildAt(index);
                    if (childAt.getId() == targetView.getId()) {
                        isHas = true ;
                        break;
                    }
                    // A match found deeper keeps isHas true through the OR, but the loop still
                    // visits the remaining siblings because only a direct match breaks.
                    isHas = isHas || hasChild(childAt, targetView);
                }
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return isHas ;
    }

    /**
     * 检测是否存在虚拟按键栏
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        try {

            Resources rs = context.getResources();
            // Starts from the framework's config_showNavigationBar boolean, then lets the system
            // property below override it.
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBar = rs.getBoolean(id);
            }
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // SystemProperties is a hidden class, so it is reached by reflection. If that fails,
            // the catch keeps the value already read from resources.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // "1" forces no bar and "0" forces a bar; any other value, including empty, leaves the
            // resource value in place.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }

        return hasNavigationBar;

    }

    public static RelativeLayout.LayoutParams initRelCenterLP(){
        // Full-width, wrap-content params centered both ways within a RelativeLayout parent.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        return rlp;
    }

    public static boolean isAPPAvailable(Context context, String str){
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which the catch turns into false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(str, 0);
            if(packageInfo != null)
                return true;
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return false;
    }

    public static boolean isDevDebug() {
        // True only when ADSetting reports a dev build and AdConfigManager has debug enabled.
        return ADSetting.getInstance().isDev() && AdConfigManager.getInstance().getIsDebug();
    }

    public static void isNavigationBarExist(final Activity activity, final OnNavigationStateListener navListener) {
        if(activity == null)
            return;
        try {
            // The height is computed once, outside the listener, and captured as a final value for
            // every later insets dispatch.
            final int navHeight = BSUtil.getNavigationHeight(activity);
            View vp = activity.getWindow().getDecorView();
            // setOnApplyWindowInsetsListener replaces any listener already on the decor view. The
            // listener returns insets unchanged, so this only observes and does not consume them.
            vp.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    int refresh_height = 0;
                    boolean noBar = false;
                    if(insets != null){
                        refresh_height = insets.getSystemWindowInsetBottom();
                        // A bottom inset exactly equal to the nav-bar dimension sets noBar to
                        // true; any other value leaves it false.
                        if(refresh_height == navHeight)
                            noBar = true;
                    }
                    // Insets taller than the nav bar are not reported. For example, with navHeight
                    // 126: inset 126 reports (true, 126), inset 0 reports (false, 0), and an 800
                    // px keyboard inset is skipped.
                    if(navListener != null && refresh_height <= navHeight)
                        navListener.onNavigationState(noBar, refresh_height);
                    return insets;
                }
            });
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    /**
     * Chooses a vendor-specific settings key through RomUtils, falling back to hasNavigationBar
     * for unlisted ROMs. Any exception yields false.
     */
    public static boolean isNavigationBarExist(@NonNull Activity activity) {
        boolean result = false;
        try {
            int platformVersion = Build.VERSION.SDK_INT;
            if (RomUtils.isXiaomi()) {
                // A missing or zero global setting yields true here, through isGlobalSettingOff's
                // default of 0.
                result = isGlobalSettingOff(activity, "force_fsg_nav_bar");
            } else if (RomUtils.isVivo()) {
                result = isOVNavigationBarExist(activity, "navigation_gesture_on");
            } else if (RomUtils.isOppo()) {
                // In this branch, the resource/property check is tried first, and the
                // secure-setting check is used only when it says no bar.
                if(hasNavigationBar(activity)){
                    result = true;
                }else if(isOVNavigationBarExist(activity, "hide_navigationbar_enable")){
                    result = true;
                }
            } else if (RomUtils.isHuawei()) {
                result = isGlobalSettingOff(activity, "navigationbar_is_min");
            } else if (RomUtils.isSamsung()) {
                result = isGlobalSettingOff(activity, "navigationbar_hide_bar_enabled");
            } else if (RomUtils.isNokia()) {
                // Before Android P, a nonzero system setting means true. From P on, the result is
                // the inverse of isOVNavigationBarExist on the secure key: a missing or zero key
                // gives false, and a nonzero one gives true.
                if(platformVersion < Build.VERSION_CODES.P){
                    if(Settings.System.getInt(activity.getContentResolver(), "navigation_bar_can_hiden", 0) != 0){
                        result = true;
                    }
                }else {
                    if(isOVNavigationBarExist(activity, "swipe_up_to_switch_apps_enabled")){
                        result = false;
                    }else {
                        result = true;
                    }
                }
            } else {
                result = hasNavigationBar(activity);
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return result;

    }

    /**
     * 用于OV机型
     */
    public static boolean isOVNavigationBarExist(Context mContext, String str) {
        // Reads from Settings.Secure rather than Settings.Global; a missing key defaults to 0 and
        // returns true.
        int mode = Settings.Secure.getInt(mContext.getContentResolver(), str, 0);
        return mode == 0;
    }

    /**
     * 检测视图是否被完全覆盖，或是不在可见的View树中
     */
    public static boolean isViewCovered(View view) {
        try {
            Rect currentViewRect = new Rect();
            //if current view invisible，the vidible is false
            boolean visible = view.getGlobalVisibleRect(currentViewRect);
            // if height < adView's height,it's covered
            boolean heightVisible = currentViewRect.bottom - currentViewRect.top >= view.getMeasuredHeight();
            // if width < adView's width,it's covered
            boolean widthVisible = currentViewRect.right - currentViewRect.left >= view.getMeasuredWidth();
            // totalView visible
            boolean totalViewVisible = visible && heightVisible && widthVisible;
            //if totalView is not visivle，it's covered
            if (!totalViewVisible) {
                return true;
            }
            View checkView = view;
            //check if is in abviewtree very deep
            while (checkView.getParent() instanceof ViewGroup){
                ViewGroup currentParent = (ViewGroup) checkView.getParent();
                //if current view is invisible,return true
                if(currentParent.getVisibility() != View.VISIBLE){
                    return true;
                }
                // Only siblings with a higher index are checked. These are drawn after the current
                // view, so if they overlap they sit on top of it.
                int start = indexOfChild(checkView, currentParent);
                //for here,check all views which coveredByAd(child index after activity/rootLayout)
                for (int i = start + 1; i < currentParent.getChildCount(); i++) {
                    Rect viewRect = new Rect();
                    // The rect is always re-taken from the original view, not checkView, so
                    // ancestors' siblings are tested against the view's own on-screen area.
                    view.getGlobalVisibleRect(viewRect);
                    View otherView = currentParent.getChildAt(i);
                    Rect otherViewRect = new Rect();
                    otherView.getGlobalVisibleRect(otherViewRect);
                    if (Rect.intersects(viewRect, otherViewRect)) {
                        return true;
                    }
                }
                checkView = currentParent;
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        // Reached when no ancestor is hidden and no later sibling intersects, or when any step
        // threw.
        return false;
    }

    /**
     * 判断WIFI是否连接
     */
    public static boolean isWIFI(Context context) {
        boolean isWIFI = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null)
                return false;
            // Only the active network is checked, so a connected but inactive Wi-Fi link returns
            // false.
            NetworkInfo wifiNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()
                    && wifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isWIFI = true;
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return isWIFI ;
    }

    public static boolean isWeixinAvailable(Context context){
        // Delegates to isAPPAvailable with a fixed package name.
        return isAPPAvailable(context, "com.tencent.mm");
    }

    public static int px2dip(Context context, float pxValue) {
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Rounds to nearest like dip2px, e.g. 90px at density 3.0 gives 30 + 0.5, which
            // becomes 30.
            return (int) (pxValue / scale + 0.5f);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return 0;
    }

    public static void reSizeLayout(RelativeLayout layout, int width, int height) {
        // Defaults the single rule to CENTER_HORIZONTAL.
        reSizeLayout(layout, width, height, RelativeLayout.CENTER_HORIZONTAL);
    }

    public static void reSizeLayout(RelativeLayout layout, int width, int height, int rule) {
        try {
            // Only the margins and size survive the copy. The new RelativeLayout params start with
            // no rules, so earlier rules are dropped and only the given one is added. If the
            // layout has no params yet, the copy throws and the resize is silently skipped.
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(layout.getLayoutParams());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.addRule(rule);
            layout.setLayoutParams(layoutParams);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Edits the existing params in place and keeps their type and rules. There is no try here, so
     * the layout must already have non-null params. A layout with no parent is left unchanged.
     */
    public static void reSizeLayoutHeight(ViewGroup layout, int height) {
        ViewGroup.LayoutParams layoutParams;
        // All three branches assign height on the same object; the casts only assert the params
        // type expected for that parent, and a mismatch throws ClassCastException.
        if(layout.getParent() instanceof LinearLayout) {
            layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.height = height;
        }else if(layout.getParent() instanceof RelativeLayout) {
            layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.height = height;
        }else if(layout.getParent() instanceof ViewGroup){
            layoutParams = layout.getLayoutParams();
            layoutParams.height = height;
        }else {
            return;
        }

        layout.setLayoutParams(layoutParams);
    }

    public static void reSizeLayoutOnFrame(RelativeLayout adView, int width, int height) {
        // Default overload: no gravity is set, so the frame places the layout at its default
        // top-start position.
        reSizeLayoutOnFrame(adView, width, height, false);
    }

    public static void reSizeLayoutOnFrame(RelativeLayout layout, int width, int height, boolean inParent) {
        try {
            // Rebuilds the params as FrameLayout params from the current margins, for a layout
            // whose parent is a FrameLayout. Missing params make the copy throw, and the change is
            // skipped.
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(layout.getLayoutParams());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(margin);
            layoutParams.width = width;
            layoutParams.height = height;
            if(inParent)
                layoutParams.gravity = Gravity.CENTER;
            layout.setLayoutParams(layoutParams);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void reSizeRelOnLin(RelativeLayout layout, int width, int height) {
        try {
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(layout.getLayoutParams());
            // LinearLayout params built this way keep only the margins and size, so weight and
            // gravity take their defaults.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
            layoutParams.width = width;
            layoutParams.height = height;
            layout.setLayoutParams(layoutParams);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /***
     * 替换广点通点击id
     */
    public static void replaceGDTClickID(AdModel adModel, String __CLICK_ID__) {
        // Substitutes the click id into all four tracking-URL lists of the model, in place; a null
        // model does nothing.
        if(adModel != null){
            replaceTKList(adModel.downloadtk, "__CLICK_ID__", __CLICK_ID__);
            replaceTKList(adModel.downloadedTk, "__CLICK_ID__", __CLICK_ID__);
            replaceTKList(adModel.installedTk, "__CLICK_ID__", __CLICK_ID__);
            replaceTKList(adModel.installTk, "__CLICK_ID__", __CLICK_ID__);
        }
    }

    /**
     * 替换url中的所有表达式
     */
    public static void replaceTKList(ArrayList<String> tkList, String regular, String value) {
        // Literal text replacement with String.replace, not a regex. For example,
        // "a=__CLICK_ID__&b=1" with value "abc" becomes "a=abc&b=1". A null value or pattern is
        // treated as "".
        if(tkList != null && tkList.size() > 0){
            for (int i = 0; i < tkList.size(); i++) {
                if(value == null)
                    value = "";
                if(regular == null)
                    regular = "";
                // Every occurrence in each entry is replaced, and the list is modified in place,
                // so callers holding the same list see the change.
                tkList.set(i, ((String) tkList.get(i)).replace(regular, value));
            }
        }
    }

    /**
     * 保存oaid
     */
    public static void saveOAID(Context context, String oaid) {
        try {
            // Both flags are updated before the cache write, so the loading guard is released and
            // readiness is signaled even if the write then fails.
            ADSetting.getInstance().setOAIDReady(true);
            ADSetting.getInstance().oaidLoading = false;
            final ACache cache = ACache.get(context);
            if (ADStringUtil.isEmpty(oaid)) {
                ADLog.e("oaid为空,未获取到oaid");
                // An empty result is stored as the emptyValue marker rather than skipped, so
                // getOaidValue stops refetching. 60*60*24*30 is 2,592,000, the number of seconds
                // in thirty days.
                DeviceInfoUtil.saveStringValue(cache, "meryOaid", DeviceInfoUtil.emptyValue, 60*60*24*30);
            } else {
                DeviceInfoUtil.saveStringValue(cache, "meryOaid", oaid, 60*60*24*30);
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    public static void toggleHideyBar(Activity act) {
        try {
            int uiOptions = act.getWindow().getDecorView().getSystemUiVisibility();
            boolean isImmersiveModeEnabled =
                    ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions);
            ADLog.i((isImmersiveModeEnabled ? "Turning immersive mode mode off. " : "Turning immersive mode mode on."));

            int newUiOptions = uiOptions;
            // XOR flips the three flags one by one instead of setting them together. If only
            // fullscreen was on, for example, it turns off while hide-navigation and sticky turn
            // on.
            newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
            newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            act.getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

}
