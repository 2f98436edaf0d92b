// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: the SDK's text screen for an app's description (extra "desc") or its permission list
// (extra "pList"), under the titles "title" and "titleSecond".
package com.melsaro.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melsaro.sdk.core.model.MercuryDownloadInfModel;

import java.util.List;

public class TextInfActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        String titleSecond = getIntent().getStringExtra("titleSecond");
        setTitle((title == null ? "" : title + " ") + (titleSecond == null ? "" : titleSecond));
        StringBuilder text = new StringBuilder();
        String desc = getIntent().getStringExtra("desc");
        if (desc != null) {
            text.append(desc);
        }
        Object list = getIntent().getSerializableExtra("pList");
        if (list instanceof List) {
            for (Object item : (List<?>) list) {
                if (item instanceof MercuryDownloadInfModel.DownloadPermissionModel) {
                    MercuryDownloadInfModel.DownloadPermissionModel p = (MercuryDownloadInfModel.DownloadPermissionModel) item;
                    text.append(p.title).append('\n').append(p.desc).append("\n\n");
                }
            }
        }
        TextView textView = new TextView(this);
        textView.setText(text);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
