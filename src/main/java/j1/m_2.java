/*
 * Handles the compress button. It checks that the GIF is decoded, resets ZipActivity's search
 * state, picks quality and sample rate for the active mode, then shows a loading dialog and calls
 * startCompress. The fields written here (quality, sampleRate, targetSize, finished, iterations,
 * step) are what startCompress and the handler read, so all of them must be set before
 * startCompress runs.
 */
package j1;

import android.text.TextUtils;
import android.view.View;

import com.obvaro.imgcompress.R;
import com.obvaro.imgcompress.tool.NormalUtils;
import com.obvaro.imgcompress.ui.kt.LoadingDialog;
import com.obvaro.imgcompress.ui.zip.ZipActivity;

/**
 * ZipActivity click, case 10: start compressing the decoded GIF. Quality mode runs one pass at the
 * chosen quality; size mode turns the expected size (KB) into a starting quality and lets the
 * handler search the sample rate (message 3) until the output lands near it.
 */
public final class m_2 implements View.OnClickListener {
    public final ZipActivity activity;
    public final int type;

    public m_2(ZipActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // Nothing to compress until the GIF has been decoded.
        if (type != 10 || activity.sourceFrames == null) {
            return;
        }
        // Clears the outputs of an earlier run so they don't mix with this one.
        activity.resultImages.clear();
        // Starting values for the size search. Quality mode below overrides sampleRate with 1.0.
        activity.iterations = 1.0;
        activity.step = 0.5;
        activity.sampleRate = 0.51;
        if (activity.isQualityMode) {
            // One pass at full size; the handler takes its output as the result.
            activity.finished = true;
            boolean singleGif = activity.imageInfos.size() == 1;
            // Example: with one image, a bar value of 7 gives quality 70, matching the tenfold
            // display in QualitySeekBarListener. With several images the bar value is used as is.
            activity.quality = singleGif ? activity.qualityProgress * 10 : activity.qualityProgress;
            activity.sampleRate = 1.0;
        } else {
            String input = activity.sizeInput.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                com.hjq.toast.e.INSTANCE.n("请输入期望大小");
                return;
            }
            // KB to bytes; a target above the file's own size can't be reached by compressing.
            activity.targetSize = Integer.parseInt(input) * 1024;
            double fileSize = NormalUtils.getFileSize(activity.getFirstImage().getPath());
            if (activity.targetSize <= 0 || activity.targetSize > fileSize) {
                com.hjq.toast.e.INSTANCE.n(activity.getString(R.string.input_too_large));
                return;
            }
            double ratio = activity.targetSize / fileSize;
            // Example: an input of 300 gives targetSize 307200. Against a fileSize of 1024000 the
            // ratio is 0.3, which is at least 0.2 but below 0.5, so quality starts at 50.
            activity.quality = ratio >= 0.7 ? 10 : ratio >= 0.5 ? 30 : ratio >= 0.2 ? 50 : 60;
            activity.finished = false;
        }
        // Stored on the activity rather than in a local, so other ZipActivity code can dismiss it.
        activity.progressDialog = new LoadingDialog(activity, "玩命压缩中...", false);
        activity.progressDialog.show();
        activity.startCompress();
    }
}
