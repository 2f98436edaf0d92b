// Stand-in for UMeng Share's share request: with no share board here, open() closes the board at
// once; share() reports an error when the platform's app is not installed, else a cancel (nothing
// is sent).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        return this;
    }

    public void open(ShareBoardConfig config) {
        final PopupWindow.OnDismissListener dismissed = config.getOnDismissListener();
        if (dismissed != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    dismissed.onDismiss();
                }
            });
        }
    }

    public ShareAction withMedia(UMWeb media) {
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
