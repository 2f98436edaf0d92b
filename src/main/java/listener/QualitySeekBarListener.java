/*
 * Stores the raw bar value in qualityProgress and shows a percent. Only the gif theme with exactly
 * one image scales by ten, so progress 7 shows 70. m_2 applies the same factor when it turns
 * qualityProgress into quality.
 */
package listener;

import android.widget.SeekBar;

import com.obvaro.imgcompress.ui.zip.ZipActivity;

/**
 * ZipActivity 质量条：记录进度并显示百分比；单张 GIF 的质量条为 0..9，显示为十倍
 */
public final class QualitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final ZipActivity activity;

    public QualitySeekBarListener(ZipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.qualityProgress = progress;
        boolean singleGif = "gif".equals(activity.theme) && activity.imageInfos.size() == 1;
        activity.percentText.setText(activity.formatPercent(singleGif ? progress * 10 : progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
