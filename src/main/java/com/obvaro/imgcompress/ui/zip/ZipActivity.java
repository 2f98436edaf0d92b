/*
 * Screen that shows the picked images with compression controls and, for a single GIF, runs a size
 * search over repeated compression passes. onCreate reads the image list and theme from the intent
 * and sets the controls for single-image, single-GIF or batch mode. For a GIF it starts
 * GifDecodeThread behind a loading dialog. Worker threads report back through ZipActivityHandler:
 * message 2 finishes decoding, and messages 1 and 3 judge an output file and then either accept it
 * or call startCompress for another pass. Passes and the handler share the frames, decodedBitmaps,
 * sampleRate, step and iterations fields. Accepted outputs collect in resultImages and are handed
 * to ResultActivity.
 */
package com.obvaro.imgcompress.ui.zip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solraren.component.BayesLogger;
import com.obvaro.admore.R;
import com.obvaro.imgcompress.giftool.GifFrame;
import com.obvaro.imgcompress.giftool.GifUtil;
import com.obvaro.imgcompress.selectImage.ImageInfo;
import com.obvaro.imgcompress.tool.GIFCompress;
import com.obvaro.imgcompress.tool.ImageTool;
import com.obvaro.imgcompress.tool.NormalUtils;
import com.obvaro.imgcompress.tool.StatusBarUtil;
import com.obvaro.imgcompress.ui.kt.BaseApplication;
import com.obvaro.imgcompress.ui.kt.LoadingDialog;
import com.obvaro.imgcompress.ui.preview.ViewPagerLayoutManger;
import com.obvaro.imgcompress.ui.zipresult.ResultActivity;

import j1.i_2;
import j1.j_2;
import j1.k_2;
import j1.l_2;
import j1.m_2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import listener.FrameSeekBarListener;
import listener.PageChangeListener;
import listener.QualitySeekBarListener;

/**
 * 作用：图片压缩页面
 */
public class ZipActivity extends AppCompatActivity {

    public RecyclerView recyclerView;

    public static final int ZERO = 0;

    /**
     * 图片队列
     */
    public ArrayList<ImageInfo> imageInfos;

    public final ArrayList<ImageInfo> pendingImages = new ArrayList<>();

    public TextView infoText;
    public ImageView prevButton;
    public ImageView nextButton;

    public SeekBar qualitySeekBar;  //图片质量压缩的seekBar
    public SeekBar frameSeekBar;    // 动图质量压缩的seekBar
    public TextView percentText;    //压缩百分比
    public TextView frameText;      //帧率
    /**
     * 存放处理完成的图片的集合
     */
    public final ArrayList<ImageInfo> resultImages = new ArrayList<>();
    public TextView actionButton;
    /**
     * Size that message 3 aims each GIF output at, accepting anything within 20% either side. It
     * is compared with NormalUtils.getFileSize, so both must use the same unit.
     */
    public int targetSize = 0;

    public LoadingDialog progressDialog;
    public TextView headerText;
    public TextView compressButton;
    public TextView qualityTab;
    public TextView titleText;
    public TextView frameLabel;
    public EditText sizeInput;
    public TextView resizePanel;

    public String theme;

    /**
     * When true, the next message 3 accepts the current output whatever its size.
     */
    public boolean finished = false;
    public String sourcePage;
    /**
     * 处理GIF解码和压缩结果的Handler
     */
    public ZipActivityHandler handler;

    /**
     * Both start from the seek bars' layout positions; for a single GIF, onCreate moves the
     * quality bar to 6 and re-reads it.
     */
    public int qualityProgress;
    public int frameProgress;

    /**
     * Bitmaps of the decoded GIF frames in frame order, filled by message 2. assignFrames puts
     * them back into the frames before every pass.
     */
    public final ArrayList<Bitmap> decodedBitmaps = new ArrayList<>();
    public boolean isQualityMode = true;

    /**
     * Set at the end of onCreate; message 1 appends it when no output file exists.
     */
    public String errorMessage;

    public String outputPath;
    /**
     * Index into imageInfos of the image whose details showImageInfo displays.
     */
    public int currentIndex = 0;
    /**
     * Size-search state used by message 3. step is halved on every message, and sampleRate moves
     * by the halved step toward the target. iterations counts passes so the search stops on the
     * sixth.
     */
    public double step;
    public double iterations;
    public double sampleRate;
    /**
     * Passed to GifUtil.processFrames on each pass; message 1 also uses it to set the size limit
     * for an output.
     */
    public int quality;

    /**
     * sourceFrames holds the decoded frames. frames is what a pass works on and is reset to point
     * at sourceFrames by assignFrames.
     */
    public GifFrame[] frames;
    public GifFrame[] sourceFrames;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zip);
        StatusBarUtil.setStatusBarLightMode(this);
        BaseApplication application = BaseApplication.Companion.getInstance();
        // The activity is added to the application's list only when it is not already there, so
        // the list holds no duplicates.
        if (!application.getActivities().contains(this)) {
            application.getActivities().add(this);
        }

        Intent intent = getIntent();
        sourcePage = intent.getStringExtra("sourcePage");
        theme = intent.getStringExtra("theme");
        // The instanceof check guards the unchecked cast. A missing or different extra leaves
        // imageInfos null, and the screen closes just below.
        if (intent.getSerializableExtra("selectImage") instanceof ArrayList<?>) {
            imageInfos = (ArrayList<ImageInfo>) intent.getSerializableExtra("selectImage");
        }
        // Returns before any view lookup when there is nothing to show or no theme is given.
        if (imageInfos == null || imageInfos.size() == 0 || TextUtils.isEmpty(theme)) {
            finishWithError();
            return;
        }
        NormalUtils.fillImageInfo(imageInfos);
        headerText = findViewById(R.id.zip_head);
        compressButton = findViewById(R.id.zip_act);
        qualityTab = findViewById(R.id.preview);
        titleText = findViewById(R.id.title);
        frameLabel = findViewById(R.id.title_frame);
        qualitySeekBar = findViewById(R.id.seek);
        frameSeekBar = findViewById(R.id.lrs);
        // Read before the mode setup below, which for a single GIF changes the quality bar again.
        qualityProgress = qualitySeekBar.getProgress();
        frameProgress = frameSeekBar.getProgress();
        percentText = findViewById(R.id.tv_progress);
        frameText = findViewById(R.id.tv_rate);
        percentText.setText(formatPercent(qualityProgress));
        sizeInput = findViewById(R.id.et);
        resizePanel = findViewById(R.id.ll_resize);
        ImageView actionIcon = findViewById(R.id.com_back);
        TextView addButton = findViewById(R.id.tv_action);
        actionButton = findViewById(R.id.nav_action);
        prevButton = findViewById(R.id.left);
        nextButton = findViewById(R.id.right);
        infoText = findViewById(R.id.tv_wh);
        if (imageInfos.size() == 1) {
            if ("gif".equals(theme)) {
                frameLabel.setVisibility(View.VISIBLE);
                frameSeekBar.setVisibility(View.VISIBLE);
                frameLabel.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.gif_compress_rate));
                headerText.setText(getString(R.string.tools_gif));
                qualityTab.setText(getString(R.string.preview));
                // A single GIF uses a 0–9 quality scale shown in tens, so the starting progress 6
                // displays as 60%.
                qualitySeekBar.setMax(9);
                applyIconPadding(actionButton);
                actionButton.setText(getString(R.string.tools_gif));
                qualitySeekBar.setProgress(6);
                qualityProgress = qualitySeekBar.getProgress();
                percentText.setText(formatPercent(qualityProgress * 10));
            } else {
                // A single still image and a batch share resetControls: frame controls hidden and
                // quality on a 0–100 scale.
                resetControls();
                actionButton.setText(getString(R.string.function_single_compression));
            }
        } else {
            resetControls();
            applyIconPadding(actionButton);
            // The previous and next arrows are shown only when several images were picked.
            nextButton.setVisibility(View.VISIBLE);
            prevButton.setVisibility(View.VISIBLE);
            actionButton.setText(getString(R.string.function_batch_compression));
        }

        prevButton.setOnClickListener(new i_2(this, 4));
        nextButton.setOnClickListener(new l_2(this, 8));
        addButton.setOnClickListener(new m_2(this, 10));
        actionIcon.setOnClickListener(new k_2(this, 9));
        compressButton.setOnClickListener(new j_2(this, 9));
        qualityTab.setOnClickListener(new s1.b_2(this, 3));
        qualitySeekBar.setOnSeekBarChangeListener(new QualitySeekBarListener(this));
        frameSeekBar.setOnSeekBarChangeListener(new FrameSeekBarListener(this));

        recyclerView = findViewById(R.id.img_stack);
        ViewPagerLayoutManger manger = new ViewPagerLayoutManger(this, RecyclerView.HORIZONTAL);
        //设置滚动监听
        manger.setOnViewPagerListener(new PageChangeListener(this));
        recyclerView.setLayoutManager(manger);
        ZipAdapter adapter = new ZipAdapter(imageInfos, this);
        recyclerView.setAdapter(adapter);
        // In the GIF theme, the file itself must be a GIF, or the screen closes. The handler is
        // created before the decode thread starts, and startCompress posts its results through it.
        if ("gif".equals(theme)) {
            String imgType = ImageTool.getImageType(imageInfos.get(0).getPath());
            if (imgType.equals("gif")) {
                progressDialog = new LoadingDialog(this, "解码中···", false);
                progressDialog.show();

                handler = new ZipActivityHandler(this);
                new GifDecodeThread(this).start();
            } else {
                finishWithError();
            }
        } else {
            // Non-GIF images show details at once. A GIF waits for message 2, because
            // showImageInfo then reads sourceFrames.length, which is set only by decoding.
            showImageInfo();
        }

        getString(R.string.zip_error);
        String errorMsg = getString(R.string.tip_unknown_error);
        // Kept for message 1, which shows it when a pass produced no file.
        this.errorMessage = errorMsg;
    }

    //开始压缩
    public final void startCompress() {
        // Each pass runs on a new worker thread and ends by posting message 3, which accepts the
        // file or starts the next pass with the adjusted sampleRate.
        new Thread() {
            @Override
            public final void run() {
                BayesLogger logUtils = BayesLogger.INSTANCE;
                BayesLogger.debug("GifUtil", "第" + iterations + "次循环");
                BayesLogger.debug("GifUtil", "采样率：" + sampleRate);
                // Resets frames to the decoded frames and their saved bitmaps, so the pass starts
                // from the decoded pixels.
                ZipActivity.assignFrames(ZipActivity.this);
                frames = GifUtil.processFrames(frames, quality);  //每张图片进行质量压缩，并且重新赋值给集合
                // Frames are scaled against the first image's width and height by the current
                // sampleRate.
                GIFCompress.scaleFrames(frames, getFirstImage().getWidth(), getFirstImage().getHeight(), sampleRate);
                // The output path goes into a shared field that message 3 reads after this thread
                // posts.
                outputPath = GIFCompress.compressGif(frames, 10, 100, imageInfos.get(0).getName());
                Handler handler2 = handler;
                handler2.sendMessage(handler2.obtainMessage(3, 3));
            }
        }.start();
    }

    public final void finishAndOpenResult(StringBuilder message) {
        progressDialog.dismiss();
        // "提示：" is exactly 3 characters, so a message made only of that prefix shows no toast.
        // Message 1 appends errorMessage when there is no output, and message 3 passes an empty
        // builder.
        if (message.length() > 3) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }

        // With no results, only the dialog is dismissed and the screen stays open.
        if (resultImages.size() > 0) {
            Intent intent = new Intent(this, ResultActivity.class);
            intent.putExtra("zipImage", resultImages);
            intent.putExtra("theme", theme);
            if ("gif".equals(theme)) {
                // The frame count comes from frames, which startCompress sets on every pass.
                intent.putExtra("FRAME", frames.length);
            }
            intent.putExtra("need_vip", true);
            intent.putExtra("sourcePage", "Gif压缩页面");
            startActivity(intent);
        }
    }

    public final void finishWithError() {
        finish();
        com.hjq.toast.e.INSTANCE.n(getString(R.string.open_fail));
    }

    public final void switchTab(TextView selected, TextView unselected) {
        selected.setTextColor(ContextCompat.getColor(this, R.color.black));
        selected.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        unselected.setTextColor(ContextCompat.getColor(this, R.color.color_909090));
        unselected.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f8f8f8));
        // Selection is decided by reference equality: the quality tab means quality mode, and any
        // other view means target-size mode. Frame controls are shown or hidden only in the GIF
        // theme.
        if (selected == qualityTab) {
            isQualityMode = true;
            qualitySeekBar.setVisibility(View.VISIBLE);
            percentText.setVisibility(View.VISIBLE);
            resizePanel.setVisibility(View.GONE);
            sizeInput.setVisibility(View.GONE);
            titleText.setText(getString(R.string.title_zip_level));
            if ("gif".equals(theme)) {
                frameSeekBar.setVisibility(View.VISIBLE);
                frameText.setVisibility(View.VISIBLE);
                frameLabel.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.gif_compress_rate));
            }
        } else {
            isQualityMode = false;
            resizePanel.setVisibility(View.VISIBLE);
            sizeInput.setVisibility(View.VISIBLE);
            titleText.setText(getString(R.string.title_zip_size));
            qualitySeekBar.setVisibility(View.GONE);
            percentText.setVisibility(View.GONE);
            if ("gif".equals(theme)) {
                frameSeekBar.setVisibility(View.GONE);
                frameText.setVisibility(View.GONE);
                frameLabel.setVisibility(View.GONE);
            }
        }
    }

    public final void showImageInfo() {
        StringBuilder sb = new StringBuilder();
        ImageInfo imageInfo = imageInfos.get(currentIndex);
        sb.append(getString(R.string.image_type));
        sb.append("：");
        sb.append(imageInfo.getType());
        sb.append(getString(R.string.image_size));
        sb.append("：");
        sb.append(ImageTool.formatSize(imageInfo.getSize()));
        sb.append(getString(R.string.image_resolution));
        sb.append("：");
        sb.append(getString(R.string.image_resolution2));
        sb.append(imageInfo.getWidth());
        sb.append("X ");
        sb.append(getString(R.string.image_resolution3));
        sb.append(imageInfo.getHeight());
        // Reads sourceFrames, so in the GIF theme this must run only after decoding has filled it.
        if ("gif".equals(theme)) {
            sb.append(getString(R.string.image_resolution4));
            sb.append(sourceFrames.length);
        }
        infoText.setText(sb);
    }

    public final void resetControls() {
        // The quality bar is set back to a 0–100 range, so its progress shows directly as a
        // percentage.
        frameLabel.setVisibility(View.GONE);
        frameSeekBar.setVisibility(View.GONE);
        frameLabel.setVisibility(View.GONE);
        titleText.setText(getString(R.string.title_zip_level));
        headerText.setText(getString(R.string.tools_zip));
        qualityTab.setText(getString(R.string.zip_image_quantity));
        qualitySeekBar.setMax(100);
    }

    public final ImageInfo getFirstImage() {
        return imageInfos.get(0);
    }

    public final String formatPercent(int value) {
        return value + "%";
    }

    public final void applyIconPadding(TextView textView) {
        Drawable drawable = getDrawable(R.mipmap.icon_sharp_down);
        // Converts 22 dp and 38 dp to rounded pixels. At density 3 the icon is 66.5, which becomes
        // 66 px, and the padding is 114.5, which becomes 114 px on the left and right.
        int iconSize = (int) (22 * getResources().getDisplayMetrics().density + 0.5f);
        drawable.setBounds(0, 0, iconSize, iconSize);
        textView.setCompoundDrawables(null, null, drawable, null);
        int textPadding = (int) (38 * getResources().getDisplayMetrics().density + 0.5f);
        textView.setPadding(textPadding, 0, textPadding, 0);
    }

    /**
     * Records an accepted output with its original path and display name; finishAndOpenResult
     * passes the whole list on.
     */
    public final void addResult(String outputPath, String oriPath, String imageName) {
        ImageInfo info = new ImageInfo();
        info.setPath(outputPath);
        info.setName(imageName);
        info.setOriPath(oriPath);
        resultImages.add(info);
    }

    /**
     * Points frames at sourceFrames and puts each saved bitmap back on the frame with the same
     * index. This relies on decodedBitmaps being no longer than sourceFrames, which holds after a
     * single message 2.
     */
    public static void assignFrames(ZipActivity activity) {
        activity.frames = activity.sourceFrames;
        int i = 0;
        for (Bitmap bitmap : activity.decodedBitmaps) {
            activity.frames[i].bitmap = bitmap;
            i++;
        }
    }

    /**
     * Holds the activity weakly, so queued messages do not keep a closed screen alive. It is built
     * in onCreate on the main thread, so worker results are handled there, where views and the
     * dialog live.
     */
    public static final class ZipActivityHandler extends Handler {
        public final WeakReference<ZipActivity> activityRef;
        public ZipActivityHandler(ZipActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public final void handleMessage(Message msg) {
            ZipActivity activity = activityRef.get();
            switch (msg.what) {
                case 1:
                    int code = ZipActivity.ZERO;
                    Objects.requireNonNull(activity);
                    StringBuilder message = new StringBuilder();
                    message.append("提示：");
                    String outputPath = activity.outputPath;
                    // False when the path is empty or the file is absent.
                    boolean exists = TextUtils.isEmpty(outputPath) ? false : new File(outputPath).exists();
                    if (exists) {
                        String outputPath2 = activity.outputPath;
                        // Limit is the original size times (100 − quality)/100 × 1.2. Quality 40
                        // gives 0.72, so an output from a 1,000,000-byte original passes at
                        // 720,000 bytes or less.
                        float qualityPercent = ((100 - activity.quality) / 100f) * 1.2f;
                        boolean pass = !(new File(outputPath2).length() > activity.getFirstImage().getSize() * qualityPercent);
                        if (pass) {
                            String oriPath = activity.imageInfos.get(0).getPath();
                            String outputPath3 = activity.outputPath;
                            String name = ImageTool.generateUniqueFileName(outputPath3, activity.imageInfos.get(0).getName(), false);
                            activity.addResult(outputPath3, oriPath, name);
                            activity.finishAndOpenResult(message);
                            break;
                        } else {
                            // An output that is too large triggers another pass with the same
                            // quality and sampleRate.
                            activity.startCompress();
                            break;
                        }
                    } else {
                        activity.finishAndOpenResult(message.append(activity.errorMessage));
                        break;
                    }
                case 2:
                    // Decoding has ended. Null or empty frames mean it failed, and the screen
                    // closes.
                    GifFrame[] decodedFrames = activity.sourceFrames;
                    if (decodedFrames == null || decodedFrames.length == 0) {
                        activity.finishWithError();
                        return;
                    }
                    // Saves each decoded bitmap so assignFrames can restore it before every pass.
                    for (GifFrame frame : activity.sourceFrames) {
                        activity.decodedBitmaps.add(frame.bitmap);
                    }
                    activity.progressDialog.dismiss();
                    activity.showImageInfo();
                    break;
                case 3:
                    // iterations is counted before the stop check, so the sixth message
                    // (iterations 6 > 5) accepts whatever was produced.
                    activity.iterations += 1.0;
                    double currentSize = NormalUtils.getFileSize(activity.outputPath);

                    BayesLogger logUtils = BayesLogger.INSTANCE;
                    BayesLogger.debug("GifUtil", "压缩后大小为：" + currentSize);

                    // A band of ±20% around the target: targetSize 500 accepts 400 through 600.
                    double targetSize = (double) activity.targetSize;
                    double offset = 0.2 * targetSize;
                    double upperBound = targetSize + offset;
                    double lowerBound = targetSize - offset;
                    // The step is halved on every message before it is used, so the first
                    // adjustment moves sampleRate by half the initial step.
                    double adjustedStep = activity.step * 0.5;
                    activity.step = adjustedStep;

                    if (activity.finished || activity.iterations > 5.0) {
                        String imagePath = activity.outputPath;
                        String oriPath = activity.imageInfos.get(0).getPath();
                        String fileName = ImageTool.generateUniqueFileName(imagePath, activity.imageInfos.get(0).getName(), false);
                        StringBuilder builder = new StringBuilder();
                        activity.addResult(imagePath, oriPath, fileName);
                        activity.finishAndOpenResult(builder);
                    } else if (!(currentSize >= lowerBound && currentSize <= upperBound)) {
                        if (currentSize < lowerBound) {
                            activity.sampleRate += adjustedStep;
                        } else {
                            activity.sampleRate -= adjustedStep;
                        }

                        BayesLogger.debug("GifUtil", "新调整的采样rate为：" + activity.sampleRate);
                        activity.startCompress();
                    } else {
                        // Inside the band, the output is accepted and the result screen opens.
                        String fileName = ImageTool.generateUniqueFileName(activity.outputPath, activity.imageInfos.get(0).getName(), false);
                        StringBuilder builder = new StringBuilder();
                        activity.addResult(activity.outputPath, activity.imageInfos.get(0).getPath(), fileName);
                        activity.finishAndOpenResult(builder);
                    }

                    break;
            }
        }
    }
}
