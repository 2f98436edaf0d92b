/*
 * type tells the two uses apart, and target holds the Activity or the loaded Properties. Link
 * callbacks save an inviter id to the app's shared preferences, record that install parameters
 * were answered, and send an install-time link back through onLink.
 */
package listener;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.obvaro.imgcompress.ui.kt.PrefUtil;
import com.solraren.component.BayesLogger;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

/**
 * Two jobs under one name, chosen by type:
 * 3 = U-link listener of MainActivity (target: the activity), 4 = system properties read from
 * /system/build.prop (target: the loaded Properties; the one-argument constructor).
 */
public final class OnViewPagerListener implements UMLinkListener {
    public final int type;
    public final Object target;

    /**
     * Reads build.prop synchronously. If the file can't be opened or read, the IOException
     * propagates and no object is created. try-with-resources closes the stream either way.
     */
    public OnViewPagerListener(int type) throws IOException {
        this.type = type;
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            properties.load(in);
        }
        this.target = properties;
    }

    public OnViewPagerListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onLink(String path, HashMap<String, String> queryParams) {
        BayesLogger.debug("initUMLink", "[initUMLink] onLink path:" + path + " params:" + queryParams);
        // The inviter of a share link (userId=, as the share builds it) goes out with the next login.
        String inviter = queryParams.get("userId");
        if (inviter != null) {
            // apply writes asynchronously. A later link carrying userId overwrites the stored
            // inviter, and a link without one leaves it as it was.
            PrefUtil.INSTANCE.getAppContext().getSharedPreferences(PrefUtil.prefName, Context.MODE_PRIVATE)
                    .edit().putString("invite_user_id", inviter).apply();
        }
    }

    /**
     * Install params are fetched once per install: the flag is kept after the first answer, and a
     * link that came with the install is handled like an opened link.
     */
    @Override
    public void onInstall(HashMap<String, String> installParams, Uri uri) {
        BayesLogger.debug("initUMLink", "[initUMLink] onInstall params:" + installParams + " uri:" + uri);
        // Saved on every install answer, whether or not a link came with the install.
        PrefUtil.INSTANCE.saveFlag("is_init_um_u_link");
        // Only an Activity target can handle the link, so the Properties form skips it. Passing
        // this sends the handled link back into onLink above.
        if (uri != null && !uri.toString().isEmpty() && target instanceof Activity) {
            MobclickLink.handleUMLinkURI((Activity) target, uri, this);
        }
    }

    @Override
    public void onError(String error) {
        BayesLogger.error("initUMLink", "[initUMLink] error:" + error);
    }
}
