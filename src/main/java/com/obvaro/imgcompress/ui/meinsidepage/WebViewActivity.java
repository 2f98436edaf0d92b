/*
 * Shows a web page in a WebView, using the address from the "url" intent extra; a toast appears
 * and the activity closes when that extra is missing or empty. One fixed support address is posted
 * rather than loaded, with client details and the "ext" extra as the body. Only that page gets a
 * chrome client, which answers file-upload requests by launching an image picker. The picker's
 * result comes back through onActivityResult, which hands it to whichever callback is pending and
 * clears that callback. A WebViewClient keeps links inside the view and sends one custom scheme to
 * the system.
 */
package com.obvaro.imgcompress.ui.meinsidepage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obvaro.imgcompress.R;
import com.obvaro.imgcompress.tool.UrlConfig;
import com.tendcloud.tenddata.TalkingDataSDK;

public class WebViewActivity extends AppCompatActivity {

    public WebView webView;
    /**
     * Holds at most one pending callback of each kind: filePathCallback for onShowFileChooser and
     * uploadMessage for the single-Uri methods; each is nulled once answered.
     */
    public ValueCallback<Uri[]> filePathCallback = null;
    public ValueCallback<Uri> uploadMessage = null;
    /**
     * Matched in onActivityResult and handleFileChooserResult to recognise the picker's result.
     */
    public int fileChooserRequestCode = 123; // 定义一个请求码

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        webView = findViewById(R.id.web_view);
        //   支持缩放
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //启用js，使自己写的js代码可以运行在网页上
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置WebView可以触摸进行缩放
        webView.getSettings().setBuiltInZoomControls(true);
        // 设置此属性，可任意比例缩放。
        webView.getSettings().setUseWideViewPort(true);
        //设置WebView的加载模式。这个属性设置true后，WebView会根据其内容的大小自动调整大小，以适应其父容器的屏幕。
        // 如果设置为false，WebView将使渲染尺寸与原始HTML内容的大小相同，
        // 这可能导致页面滚动条的出现，从而妨碍用户的操作。
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setUseWideViewPort(true); //设置此属性，可任意比例缩放。大视图模式
        //设置webview 能够存储前端html的键值对
        webView.getSettings().setDomStorageEnabled(true);

        //获取传来的url和ext，判断是哪个网页
        String url = getIntent().getStringExtra("url");
        String ext = getIntent().getStringExtra("ext");

        // Without a usable address the activity closes, and the return skips the rest of the
        // setup.
        if (url == null || url.isEmpty()) {
            Toast.makeText(this, "无效链接", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        //如果是联系客服，要加载url和ext来区分的页面
        if(url.equals("https://support.qq.com/product/417336")){

            // Builds a form-style body: the clientInfo text, then "&", then ext. For example, ext
            // "nickname=A" gives "...device Model: M&nickname=A".
            String channel = "clientInfo= channel: "+ UrlConfig.getChannel() +", app version:1.2.6, android version:"+ Build.VERSION.RELEASE+", device Model: "+Build.MODEL;
            // Java string concatenation would insert the word "null", so a null ext is first
            // turned into empty text.
            if (ext == null || ext.isEmpty()) {
                ext = "";
            }

            channel +="&";

            channel +=ext;
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            webView.postUrl("https://support.qq.com/product/417336", channel.getBytes());


            webView.setWebChromeClient(new WebChromeClient() {
                // 旧式文件选择回调
                public void openFileChooserLegacy(ValueCallback<Uri> uploadMsg) {
                    // Stores the single-Uri callback so onActivityResult can answer it, then opens
                    // the same image picker.
                    uploadMessage = uploadMsg;
                    WebViewActivity.this.openFileChooser();
                }

                // 旧式文件选择回调（带类型与capture参数）
                public void openFileChooserWithCapture(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    uploadMessage = uploadMsg;
                    WebViewActivity.this.openFileChooser();
                }

                @Override
                public boolean onShowFileChooser(WebView webView,
                                                 ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    // Returning true means the page waits for an answer through this callback, so
                    // it is stored before the picker opens; onActivityResult later answers it.
                    WebViewActivity.this.filePathCallback = filePathCallback;
                    WebViewActivity.this.openFileChooser();
                    return true; // 返回true表示我们处理了文件选择
                }

                @Override
                public void onProgressChanged(WebView webView, int i) {
                    super.onProgressChanged(webView, i);

                }
            });
        }else {
            //传过来的url不是客服链接，就只加载url
            webView.loadUrl(url);
        }


        //设置web客户端
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL is left to the WebView's default handling.
                if (url == null) return false;

                try {
                    // This scheme is passed to the system. If no app can handle it, startActivity
                    // throws, and returning false lets the WebView deal with the link.
                    if (url.startsWith("weixin://")) //如果是微信Url
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return false;
                }

                //处理http和https开头的url
                view.loadUrl(url);
                return true;
            }
        });




    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        // Does nothing unless the request code matches and an array callback is pending.
        if (requestCode == fileChooserRequestCode && filePathCallback != null) {
            // results stays null on cancel or when data is missing, and that null is still
            // delivered to end the page's request.
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                // 处理选中的文件
                if (data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();

                    if (clipData != null) {
                        // With multiple selection, each ClipData item becomes one entry; for
                        // example, three picked images give an array of three.
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    // When the intent also carries a data string, the single parsed Uri replaces
                    // any array built above.
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            filePathCallback.onReceiveValue(results);
            // Cleared so that a later result with the same code is not delivered to a finished
            // request.
            filePathCallback = null;
        }
    }

    public static void startFileChooser(WebViewActivity activity) {
            // A static forwarder that opens the image picker for the given activity.
            activity.openFileChooser();

    }

    public final void openFileChooser() {
        // GET_CONTENT with CATEGORY_OPENABLE limits the choices to images that can be opened as a
        // stream.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), fileChooserRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == fileChooserRequestCode) {
            // A result with no waiting callback is dropped.
            if (uploadMessage == null && filePathCallback == null) {
                return;
            }

            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }

                // The array callback takes priority when both are set; handleFileChooserResult
                // reads the intent again instead of using result.
                if (filePathCallback != null) {
                    handleFileChooserResult(requestCode, resultCode, data);
                } else if (uploadMessage != null) {
                    // On cancel null is passed, so the page's request still completes.
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        initWebView();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Page timing ends here and starts again in onResume, under one fixed page name for this
        // activity.
        TalkingDataSDK.onPageEnd(this, "飞书云文档");
    }

    @Override
    public void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, "飞书云文档");
    }
}
