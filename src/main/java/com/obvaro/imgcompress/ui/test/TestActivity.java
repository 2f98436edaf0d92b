/*
 * Test screen that, when the test1 view is tapped, asks the Umeng share library for the user's QQ
 * platform info and logs the returned map. onActivityResult forwards activity results to
 * UMShareAPI, and onDestroy calls release on it.
 */
package com.obvaro.imgcompress.ui.test;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obvaro.imgcompress.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class TestActivity extends AppCompatActivity {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result of the QQ screen that the library launched back to the library, which
        // reports the outcome to the listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        TextView test1 = findViewById(R.id.test1);
        test1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestQqPlatformInfo();
            }

        });


    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
    public final void requestQqPlatformInfo() {
        // The listener's start, error and cancel callbacks do nothing, so only a completed request
        // leaves a trace.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> data) {
                // Logs the whole returned map at warning level.
                Log.w("TAG", "onComplete: "+data.toString() );
            }

            @Override
            public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int i) {

            }
        });
    }
}
