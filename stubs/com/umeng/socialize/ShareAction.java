// Stand-in for UMeng Share's share request: with no share board here, open() taps the platform a
// run puts in boardChoice (none: nothing is tapped), then closes the board; share() records the
// platform and link in `shared`, then reports an error when the platform's app is not installed,
// else a cancel (nothing is sent).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareAction {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The platform a run taps on the next share boards; null taps none. */
    public static volatile SHARE_MEDIA boardChoice;
    /** What was shared, in order: "PLATFORM link". */
    public static final List<String> shared = new CopyOnWriteArrayList<>();

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private ShareBoardlistener boardListener;
    private UMWeb media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        // The list is ignored here, whereas the library's share board shows only these platforms.
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        final PopupWindow.OnDismissListener dismissed = config.getOnDismissListener();
        final ShareBoardlistener tapped = boardListener;
        final SHARE_MEDIA choice = boardChoice;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (tapped != null && choice != null) {
                    tapped.onclick(new SnsPlatform(), choice);
                }
                if (dismissed != null) {
                    dismissed.onDismiss();
                }
            }
        });
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        shared.add(target + " " + (media == null ? "" : media.toUrl()));
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                if (!UMShareAPI.isAppInstalled(activity, target)) {
                    listener.onError(target, new Throwable("the " + target + " app is not installed"));
                } else {
                    listener.onCancel(target);
                }
            }
        });
    }
}
