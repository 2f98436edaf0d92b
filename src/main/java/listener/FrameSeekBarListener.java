/*
 * Stores the frame bar's raw value in ZipActivity.frameProgress and shows it in frameText through
 * formatPercent. Android also calls onProgressChanged for setProgress calls, so both stay in step
 * no matter who moves the bar.
 */
package listener;

import android.widget.SeekBar;

import com.obvaro.imgcompress.ui.zip.ZipActivity;

/**
 * ZipActivity 动图帧率条：记录进度并显示
 */
public final class FrameSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final ZipActivity activity;

    public FrameSeekBarListener(ZipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.frameProgress = progress;
        activity.frameText.setText(activity.formatPercent(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
