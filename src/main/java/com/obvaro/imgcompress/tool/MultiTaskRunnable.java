/*
 * Bundles many unrelated small jobs into one Runnable. run() switches on taskType and casts target
 * to whatever that case needs, so a caller must pair each type with a matching target or the cast
 * throws ClassCastException. The single-argument constructor instead builds a y2.f_2 for an
 * Activity, fragment or dialog-fragment window, and the four bar methods act on that object
 * through the shared target field. destroyBar clears target, and after that every bar method's
 * null check makes it do nothing. Cases 6 and 5 chain: case 6 posts a new case-5 runnable that
 * wraps itself.
 */
package com.obvaro.imgcompress.tool;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.BarParams;
import com.gyf.immersionbar.OSUtils;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.connect.auth.l_2;
import com.tencent.connect.avatar.ImageActivity;
import com.tencent.connect.common.AssistActivity;
import com.tencent.open.TDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public final class MultiTaskRunnable implements Runnable {
  /**
   * Acts only while target is a y2.f_2 whose f is false and whose l is true with a non-null h. It
   * calls d() when OSUtils.b() and h.n both hold; otherwise it calls h() unless h.d is already
   * FLAG_SHOW_BAR.
   */
  public void restoreBar() {
    y2.f_2 contextView = (y2.f_2)target;
    if (contextView != null && !contextView.f) {
      if (contextView.l && contextView.h != null) {
        if (OSUtils.b() && contextView.h.n) {
          contextView.d();
        } else {
          BarHide flag = contextView.h.d;
          if (flag != BarHide.FLAG_SHOW_BAR) {
            contextView.h();
          }
        }
      }
    }
  }

  /**
   * Touches h only when l is set. The getClass() call has no effect beyond throwing
   * NullPointerException if h is null.
   */
  public void refreshBarLayout() {
    y2.f_2 contextView  = (y2.f_2)target;
    if(contextView !=null && contextView.l){
      contextView.h.getClass();
    }
  }

  /**
   * Chooses between c() and d(). d() runs only when OSUtils.b() holds, l is true, f is false and
   * h.m is true; every other combination calls c(). refreshBarLayout then runs after either
   * branch.
   */
  public void updateBarState() {
    y2.f_2 contextView = (y2.f_2)target;
    if (contextView != null) {
      if (!OSUtils.b()) {
        contextView.c();
      } else if (contextView.l && !contextView.f && contextView.h.m) {
        contextView.d();
      } else {
        contextView.c();
      }
      refreshBarLayout();
    }
  }

  /**
   * Teardown for the bar: it unregisters the bar, re-applies the parent's state in the g case,
   * then clears l and target. Call it last, because afterwards the other bar methods see a null
   * target and return.
   */
  public void destroyBar() {
    y2.f_2 contextView = (y2.f_2)target;
    if(contextView !=null){
      if(contextView.a != null){
        contextView.getClass();
        // Removes this bar from the static list y2.b.a.a when that list exists; removing an entry
        // that is not there leaves the list unchanged.
        ArrayList listeners = y2.b.a.a;
        if (listeners != null) {
          listeners.remove(contextView);
        }
        y2.h_2 navigationBarObserver = y2.g.a;
        contextView.h.getClass();
        navigationBarObserver.removeOnNavigationBarListener(null);
      }
      // When g is set, as the dialog-fragment constructors set it, the parent bar e_3 gets h()
      // unless its h.d is FLAG_SHOW_BAR, the same test restoreBar uses.
      if (contextView.g) {
        y2.f_2 parentBar = contextView.e_3;
        if (parentBar != null) {
          BarParams params = parentBar.h;
          params.getClass();
          if (params.d != BarHide.FLAG_SHOW_BAR) {
            parentBar.h();
          }
        }
      }
      contextView.l = false;
      target= null;
    }
  }

  /**
   * Selects the branch of run(). The value 17 comes from the single-argument constructor; it has
   * no case, so it falls to default.
   */
  public final int taskType;
  /**
   * Its type depends on taskType. It also holds the bar built by the single-argument constructor,
   * and destroyBar sets it to null.
   */
  public Object target;

  public MultiTaskRunnable(int t, Object c) {
    taskType = t;
    target = c;
  }

  @Override public void run() {
    switch (this.taskType) {
      case 0: {
        // Rebuilds the cache's size, count and per-file timestamps from the files now in dir. A
        // null listing leaves all three untouched.
        LruFileCache cache = (LruFileCache) this.target;
        File[] files = cache.dir.listFiles();
        if (files != null) {
          int totalSize = 0;
          int count = 0;
          int length = files.length;

          for (int index = 0; index < length; ++index) {
            File file = files[index];
            // Sizes are summed through long and cast back to int at each step. Example: files of
            // 100 and 250 bytes give currentSize 350 and fileCount 2.
            totalSize = (int) ((long) totalSize + file.length());
            ++count;
            cache.timestamps.put(file, file.lastModified());
          }
          cache.currentSize.set(totalSize);
          cache.fileCount.set(count);
        }
        return;
      }
      case 1: {
        RequestManager requestManager = (RequestManager) this.target;
        requestManager.c.f(requestManager);
        return;
      }
      case 2: {
        //noinspection ALL
        BaseQuickAdapter.access$500((BaseQuickAdapter) this.target);
        throw null;
      }
      case 3: {
        // Reloads the stored URL n into the dialog's view i.
        com.tencent.connect.auth.a_2 authDialog = ((l_2) this.target).a;
        authDialog.i.loadUrl(authDialog.n);
        return;
      }
      case 4: {
        // Crops the visible clip rectangle n out of source bitmap p, scales it to a 640 by 640
        // result and hands that to imageActivity.d.
        ImageActivity imageActivity = (ImageActivity) ((com.tencent.connect.avatar.a_2) this.target).b;
        float clipWidth = (float) imageActivity.n.width();
        Matrix imageMatrix = imageActivity.d.getImageMatrix();
        float[] values = new float[9];
        imageMatrix.getValues(values);
        float translateX = values[Matrix.MTRANS_X];
        float translateY = values[Matrix.MTRANS_Y];
        float scale = values[Matrix.MSCALE_X];
        // Maps clip-rectangle coordinates back into bitmap pixels by undoing translation and
        // scale, clamping at 0. Example: n.left 100, translateX 20 and scale 2 give left 40;
        // clipWidth 320 gives outputScale 2.
        float outputScale = 640.0F / clipWidth;
        int left = (int) ((float) (imageActivity.n.left - translateX) / scale);
        left = left < 0 ? 0 : left;
        int top = (int) ((float) (imageActivity.n.top - translateY) / scale);
        top = top < 0 ? 0 : top;
        Matrix matrix = new Matrix();
        matrix.set(imageMatrix);
        matrix.postScale(outputScale, outputScale);
        // The crop side is 650 divided by scale, trimmed so it never passes the bitmap's right or
        // bottom edge. Example: scale 2 gives 325; a bitmap 400 pixels wide with left 100 gives
        // cropWidth 300.
        int cropSize = (int) (650.0F / scale);
        int cropWidth = Math.min(imageActivity.p.getWidth() - left, cropSize);
        int cropHeight = Math.min(imageActivity.p.getHeight() - top, cropSize);

        try {
          Bitmap scaled = Bitmap.createBitmap(imageActivity.p, left, top, cropWidth, cropHeight, matrix, true);
          // The second crop takes the top-left 640 by 640 of the scaled bitmap. If scaled is
          // smaller, createBitmap throws IllegalArgumentException and the catch below reports the
          // error.
          Bitmap avatar = Bitmap.createBitmap(scaled, 0, 0, 640, 640);
          scaled.recycle();
          imageActivity.d(avatar);
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
          String errorText = "图片读取失败，请检查该图片是否有效";
          imageActivity.e(errorText, 1);
          imageActivity.c(-5, (Object) null, errorText, e.getMessage());
          imageActivity.g();
        }
        return;
      }
      case 5: {
        // Here target is the case-6 runnable, so the view sits one level down, in outer.target.
        MultiTaskRunnable outer = (MultiTaskRunnable) this.target;

        ((com.tencent.connect.avatar.c) outer.target).clearAnimation();
        com.tencent.connect.avatar.c clipView = ((com.tencent.connect.avatar.c) outer.target);
        int unusedStatic = com.tencent.connect.avatar.c.o;
        clipView.b();
        return;
      }
      case 6: {
        try {
          // Blocks the running thread for 300 ms before the follow-up is queued on the view with
          // post.
          Thread.sleep(300L);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        MultiTaskRunnable next = new MultiTaskRunnable(5, this);
        com.tencent.connect.avatar.c clipView = ((com.tencent.connect.avatar.c) this.target);
        // post queues the case-5 runnable to run on the view's UI thread; g is cleared after the
        // post is queued.
        clipView.post(next);
        clipView.g = false;
        return;
      }
      case 7: {
        // Removes the padding from the first child of the dialog's decor view. Each step stops
        // quietly if the window, decor view or child is missing, and the decor view is cast to
        // ViewGroup.
        Window window = ((TDialog) this.target).getWindow();
        if (window != null) {
          View decorView = window.getDecorView();
          if (decorView != null) {
            View childAt = ((ViewGroup) decorView).getChildAt(0);
            if (childAt != null) {
              childAt.setPadding(0, 0, 0, 0);
            }
          }
        }
        return;
      }
      case 8: {
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) this.target;
        e4.g finishTask = new e4.g(0, refreshLayout, false);
        // Schedules e4.g on u0 to run 2000 ms later instead of now.
        refreshLayout.u0.postDelayed(finishTask, 2000);
        return;
      }
      case 9: {
        e5.e cache = (e5.e) this.target;

        // The work is done under the e5.e monitor, and nothing happens when n is false or o is
        // true. A failure in F() only sets p; the rebuild step still runs.
        synchronized ((e5.e) this.target) {
          if ((!((e5.e) this.target).n | ((e5.e) this.target).o)) {
            break;
          }

          try {
            ((e5.e) this.target).F();
          } catch (IOException e) {
            ((e5.e) this.target).p = true;
          }

          try {
            // When h() holds, D() runs and l is reset to 0. If that throws, q is set and j is
            // replaced with an okio.l_2 that wraps a fresh okio.h_2.
            if (((e5.e) this.target).h()) {
              ((e5.e) this.target).D();
              ((e5.e) this.target).l = 0;
            }
          } catch (IOException e) {
            cache.q = true;
            okio.h_2 sink = new okio.h_2();
            cache.j = new okio.l_2(sink);
          }
        }
        return;
      }
      case 10:
        // Logs, then finishes the AssistActivity held in target.
        p4.a_2.k("openSDK_LOG.AssistActivity", "onActivityResult finish delay");
        ((AssistActivity) this.target).finish();
        return;
      case 11: {
        View view = (View) this.target;
        // Clears the pressed state; a null view is skipped.
        if (view != null) {
          view.setPressed(false);
        }
        return;
      }
      case 12:
        ((TaskCompletionSource) this.target).a.b();
        return;
      case 13: {
        BufferedOutputStream os = null;
        p4.a_2.n("AsynLoadImg", "saveFileRunnable:");
        // The target file is named share_qq_ plus q4.c.L of the URL plus .jpg, and it sits inside
        // directory c.g.
        com.tencent.open.utils.c task = (com.tencent.open.utils.c)this.target;
        String file = "share_qq_" + q4.c.L(task.a) + ".jpg";
        String sendPath = com.tencent.open.utils.c.g + file;
        File cachedFile = new File(sendPath);
        Message msg = task.d.obtainMessage();
        // An existing file counts as success: arg1 is 0, obj is the path, and nothing is
        // downloaded.
        if (cachedFile.exists()) {
          msg.arg1 = 0;
          msg.obj = sendPath;
          p4.a_2.n("AsynLoadImg", "file exists: time:" + (System.currentTimeMillis() -  task.c));
        } else {
          String imageUrl = task.a;
          p4.a_2.n("AsynLoadImg", "getbitmap:" + imageUrl);
          InputStream is = null;
          Bitmap bitmap = null;
          // Downloads and decodes the image. An OutOfMemoryError or IOException is only logged and
          // leaves bitmap null.
          try {
            URL url = new URL(imageUrl);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            p4.a_2.n("AsynLoadImg", "image download finished." + imageUrl);
          } catch (OutOfMemoryError e) {
            e.printStackTrace();
            p4.a_2.n("AsynLoadImg", "getbitmap bmp fail---");
          } catch (IOException e) {
            e.printStackTrace();
            p4.a_2.n("AsynLoadImg", "getbitmap bmp fail---");
          }

          if (bitmap != null) {
            String filepath = com.tencent.open.utils.c.g;
            try {
              File file1 = new File(filepath);
              // mkdir creates only the last directory level. If the directory still does not
              // exist, the FileOutputStream below throws and arg1 becomes 1.
              if (!file1.exists())
                file1.mkdir();
              String sendFile = filepath + file;
              p4.a_2.n("AsynLoadImg", "saveFile:" + file);
              File picfile = new File(sendFile);

              os = new BufferedOutputStream(new FileOutputStream(picfile));
              // Saves as JPEG at quality 80. Success sets arg1 to 0 and obj to the full path; an
              // IOException sets arg1 to 1 and leaves obj unset.
              bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
              os.flush();
              msg.arg1 = 0;
              msg.obj = sendPath;
            } catch (IOException e) {
              e.printStackTrace();
              p4.a_2.h("AsynLoadImg", "saveFile bmp fail---", e);
              msg.arg1 = 1;
            } finally {
              if (os != null) {
                try {
                  os.close();
                } catch (IOException e) {
                  e.printStackTrace();
                }
              }
            }

          } else {
            p4.a_2.n("AsynLoadImg", "saveFileRunnable:get bmp fail---");
            msg.arg1 = 1;
          }
          p4.a_2.n("AsynLoadImg", "file not exists: download time:" + (System.currentTimeMillis() - task.c));
        }
        // One message goes to handler d on both the cached path and the download path: arg1 0 with
        // obj set means success, 1 means failure.
        task.d.sendMessage(msg);
        return;
      }
      case 14:
        // Calls listener d while holding lock c, so it cannot run alongside other code
        // synchronized on c; a null listener is skipped.
        synchronized (((r3.a_2) this.target).c) {
          q3.b listener = (q3.b) ((r3.a_2) this.target).d;
          if (listener != null) {
            listener.a();
          }
        }
        return;
      case 15:
        // Sets the running thread's priority to 10 before running the wrapped Runnable, and the
        // thread keeps that priority afterwards.
        android.os.Process.setThreadPriority(10);
        ((Runnable) this.target).run();
        return;
      case 16: {
        okhttp3.d referenceCleaner = (okhttp3.d)this.target;
        referenceCleaner.getClass();

        // Returns only when interrupted. remove() blocks until a reference is queued, and each one goes to c.
        while(true) {
          try {
            referenceCleaner.c((v0.a_2) ((ReferenceQueue)referenceCleaner.d).remove());
          } catch (InterruptedException e) {
            // Re-sets the interrupt flag before returning, so code above this runnable can still
            // see it.
            Thread.currentThread().interrupt();
            return;
          }
        }
      }
      default: {
        // Reached by taskType 17 and any other value without a case. It acts only when target is a
        // y2.f_2 that has an Activity.
        y2.f_2 contextView = (y2.f_2)target;
        if (contextView != null && contextView.getActivity() != null) {
          Activity activity = ((y2.f_2)target).getActivity();
          new a4.a_2(activity, 1);
          throw null;
        }
      }
    }
  }

  /**
   * Builds the bar from obj's window and stores it in target, with taskType 17. An object of any
   * other type leaves target null, and every bar method then returns at once.
   */
  public MultiTaskRunnable(Object obj) {
    this.taskType = 17;
    if (obj instanceof Activity) {
      if ((y2.f_2)this.target == null) {
        Activity activity = (Activity)obj;
        y2.f_2 bar = new y2.f_2();
        bar.f = false;
        bar.g = false;
        bar.j = 0;
        bar.k = 0;
        new HashMap<>();
        bar.l = false;
        bar.a = activity;
        // Activity case: the bar wraps the activity's own window, and b() is not called.
        bar.e(activity.getWindow());
        this.target = bar;
      }
    } else if (obj instanceof Fragment) {
      if ((y2.f_2)this.target == null) {
        if (obj instanceof DialogFragment) {
          DialogFragment dialogFragment = (DialogFragment)obj;
          y2.f_2 bar = new y2.f_2();
          bar.f = false;
          bar.g = false;
          bar.j = 0;
          bar.k = 0;
          new HashMap<>();
          bar.l = false;
          // Dialog-fragment case: g is set, and the bar uses the dialog's window after b().
          // getDialog() must be non-null by then, or getWindow() throws.
          bar.g = true;
          bar.a = dialogFragment.getActivity();
          Dialog dialog = dialogFragment.getDialog();
          bar.b();
          bar.e(dialog.getWindow());
          this.target = bar;
        } else {
          Fragment fragment = (Fragment)obj;
          y2.f_2 bar = new y2.f_2();
          bar.f = false;
          bar.g = false;
          bar.j = 0;
          bar.k = 0;
          new HashMap<>();
          bar.l = false;
          // Plain-fragment case: f is set, and the bar uses the host activity's window, so the
          // fragment must already be attached.
          bar.f = true;
          Activity activity = bar.a = fragment.getActivity();
          bar.b();
          bar.e(activity.getWindow());
          this.target = bar;
        }
      }
    } else if (obj instanceof android.app.Fragment && (y2.f_2)this.target == null) {
      // Framework fragments get the same three-way split, with the same field settings as the
      // androidx branches.
      if (obj instanceof android.app.DialogFragment) {
        android.app.DialogFragment dialogFragment = (android.app.DialogFragment)obj;
        y2.f_2 bar = new y2.f_2();
        bar.f = false;
        bar.g = false;
        bar.j = 0;
        bar.k = 0;
        new HashMap<>();
        bar.l = false;
        bar.g = true;
        bar.a = dialogFragment.getActivity();
        Dialog dialog = dialogFragment.getDialog();
        bar.b();
        bar.e(dialog.getWindow());
        this.target = bar;
      } else {
        android.app.Fragment fragment = (android.app.Fragment)obj;
        y2.f_2 bar = new y2.f_2();
        bar.f = false;
        bar.g = false;
        bar.j = 0;
        bar.k = 0;
        new HashMap<>();
        bar.l = false;
        bar.f = true;
        Activity activity = bar.a = fragment.getActivity();
        bar.b();
        bar.e(activity.getWindow());
        this.target = bar;
      }
    }
  }
}
