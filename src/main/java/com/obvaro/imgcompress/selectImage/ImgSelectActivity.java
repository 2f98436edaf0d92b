/*
 * Lets the user pick images from the device's MediaStore gallery in a three-column grid, with a
 * slide-down list of folders grouped by bucket name, then forwards the picks to an EXIF, GIF or
 * image-compression screen. onCreate builds the views and adapters, then checks storage permission
 * and passes the outcome to a StorageAccessAction. addImageFromCursor turns one cursor row into an
 * ImageInfo, appends it to the images list given to the grid adapter, and groups it through
 * addToFolder. The selection lives in the object returned by ImgSelectModel.getInstance(); the
 * bottom controls read it and onDestroy clears it. The theme extra decides both which images are
 * kept and which screen opens next.
 */
package com.obvaro.imgcompress.selectImage;

import util.PermissionResultCallback;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvaro.admore.R;
import com.obvaro.imgcompress.tool.NormalUtils;
import com.obvaro.imgcompress.tool.StatusBarUtil;
import com.obvaro.imgcompress.ui.exif.ExifActivity;
import com.obvaro.imgcompress.ui.zip.ZipActivity;
import com.obvaro.imgcompress.ui.zip.ZipImageActivity;
import com.obvaro.imgcompress.ui.zip.ZipModel;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.HashMap;

import app.storage.KvStore;
import picker.ImageSelectCallback;
import picker.StorageAccessAction;

public class ImgSelectActivity extends AppCompatActivity {

    public String type, theme;
    /**
     * Upper limit on selections, handed to ImageAdapter and shown as the denominator of the
     * counter in updateConfirmButton.
     */
    public int maxCount = 30;

    public TextView confirmButton, previewButton, folderToggle;
    public LinearLayout bottomBar;
    public View folderMask;

    public RecyclerView imageGrid;
    public ImageAdapter imageAdapter;
    /**
     * Filled in place by addImageFromCursor and passed to the grid adapter in onCreate, so it is
     * final and never replaced.
     */
    public final ArrayList<ImageInfo> images = new ArrayList<>();

    public RecyclerView folderList;
    public ImgGroupAdapter folderAdapter;

    /**
     * Folders keyed by bucket display name; addToFolder creates an entry on the first image of a
     * bucket and appends later ones.
     */
    public final HashMap<String, ImgGroupModel> folderMap = new HashMap<>();
    /**
     * Backing list of the folder adapter created in onCreate.
     */
    public final ArrayList<ImgGroupTitle> folders = new ArrayList<>();

    public boolean busy;
    public ImgGroupModel currentFolder = new ImgGroupModel();
    public TranslateAnimation slideAnimation;
    /**
     * True while the folder list is visible; prepareSlideAnimation reads it to choose the slide
     * direction.
     */
    public boolean folderPanelShown = false;
    public ImgSelectModel selection = ImgSelectModel.getInstance();

    /**
     * Order matters: addImageFromCursor looks up each column by its position here, so index 0 must
     * stay DATA and index 11 BUCKET_DISPLAY_NAME, matching the twelve-slot index table.
     */
    public final String[] projection = new String[]{
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.ImageColumns.DATE_MODIFIED,
            MediaStore.Images.ImageColumns.SIZE,
            MediaStore.Images.ImageColumns.TITLE,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT,
            MediaStore.Images.ImageColumns.ORIENTATION,
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
    };

    public static final int placeholder = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_select);
        StatusBarUtil.setStatusBarLightMode(this);

        // 获取 Theme
        Intent intent = getIntent();
        // A type of "multiple" turns on the selection counter; theme picks the image filter and
        // the next screen.
        type = intent.getStringExtra("type");
        theme = intent.getStringExtra("theme");

        // 初始化 UI 控件
        confirmButton = findViewById(R.id.bottom_confirm_tv);
        previewButton = findViewById(R.id.bottom_preview_tv);
        bottomBar = findViewById(R.id.bottom_bar);
        folderToggle = findViewById(R.id.top_center_title_tv);
        folderMask = findViewById(R.id.folder_background_view);

        // top title
        NormalUtils.setDrawableEndWithPadding(folderToggle, R.drawable.icon_img_select_pull_down);

        // bottom tips
        updateConfirmButton();

        // 监听
        folderMask.setOnClickListener(view -> toggleFolderPanel());
        folderToggle.setOnClickListener(view -> toggleFolderPanel());
        // All three bottom controls open the next screen with the current selection, even when it
        // is empty.
        previewButton.setOnClickListener(view -> openNextActivity(selection.selectedImg));
        bottomBar.setOnClickListener(view -> openNextActivity(selection.selectedImg));
        confirmButton.setOnClickListener(view -> openNextActivity(selection.selectedImg));

        // list view
        imageGrid = findViewById(R.id.single_image_grid);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        imageGrid.setLayoutManager(layoutManager);
        imageAdapter = new ImageAdapter(type, maxCount, selection, 0, new ImageSelectCallback(this));
        imageAdapter.setNewData(images);
        imageGrid.setAdapter(imageAdapter);

        // 目录列表
        folderList = findViewById(R.id.folder_item_grid);
        LinearLayoutManager layoutManager0 = new LinearLayoutManager(this);
        folderList.setLayoutManager(layoutManager0);
        folderAdapter = new ImgGroupAdapter(folders, this, new androidx.camera.core.i_2(this, 2));
        folderList.setAdapter(folderAdapter);

        // 请求权限 优化权限请求体验--一天判断一次
        StorageAccessAction permissionCall = new StorageAccessAction(this);
        String[] permission = Permission.Group.STORAGE;
        // 判断是否在1天以内
        long lastPermissionTime = KvStore.INSTANCE.getLong("last_permission_time", 0L);
        // First launch stores the current time, but the local lastPermissionTime stays 0, so below
        // the elapsed time equals the current epoch millis, exceeds the threshold, and the request
        // dialog is shown.
        if (lastPermissionTime == 0) {
            KvStore.INSTANCE.put(System.currentTimeMillis(), "last_permission_time");
        }

        // Already granted: the action is called with true right away, with no dialog.
        if (XXPermissions.isGranted(this, permission)) {
            permissionCall.call(true);
        } else {
            long time = System.currentTimeMillis() - lastPermissionTime;
            // Asks again only when more than 89400000 ms have passed since the stored time;
            // otherwise a reminder toast is shown and denial is reported by calling the action
            // with false.
            if (time > 89400000L) {
                XXPermissions.with(this).permission(permission).request(new PermissionResultCallback(permissionCall, this));
            } else {
                Toast.makeText(this, getString(R.string.str_permission_reminder), Toast.LENGTH_LONG).show();
                permissionCall.call(false);
            }
        }
    }

    /**
     * Reads the cursor's current row; getColumnIndex returns -1 for a column the cursor lacks, so
     * each guarded field is simply left unset instead of throwing. Path and original path both
     * come from DATA.
     */
    @SuppressLint("Range")
    public static void addImageFromCursor(ImgSelectActivity activity, Cursor cursor) {

        ImageInfo image = new ImageInfo();
        int[] indexs = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        // indexs[i] pairs with projection[i]; the loop runs over indexs, so projection must have
        // at least as many entries.
        for (int i = 0; i < indexs.length; i++) {
            indexs[i] = cursor.getColumnIndex(activity.projection[i]);
        }
        if (indexs[0] >= 0) {
            image.setPath(cursor.getString(indexs[0]));
            image.setOriPath(cursor.getString(indexs[0]));
        }

        if (indexs[1] >= 0) {
            image.setName(cursor.getString(indexs[1]));
        }
        if (indexs[2] >= 0) {
            image.setAddTime(cursor.getLong(indexs[2]));
        }
        if (indexs[3] >= 0) {
            image.setModifiedTime(cursor.getLong(indexs[3]));
        }
        if (indexs[4] >= 0) {
            image.setSize(cursor.getLong(indexs[4]));
        }
        if (indexs[5] >= 0) {
            image.setTitle(cursor.getString(indexs[5]));
        }
        if (indexs[6] >= 0) {
            image.setType(cursor.getString(indexs[6]));
        }
        if (indexs[7] >= 0) {
            image.setWidth(cursor.getLong(indexs[7]));
        }
        if (indexs[8] >= 0) {
            image.setHeight(cursor.getLong(indexs[8]));
        }
        if (indexs[9] >= 0) {
            image.setOrientation(cursor.getInt(indexs[9]));
        }
        if (indexs[10] >= 0) {
            image.setId(cursor.getLong(indexs[10]));
        }
        if (indexs[11] >= 0) {
            image.setDir(cursor.getString(indexs[11]));
        }

        // 只加 有效数据
        if (!TextUtils.isEmpty(image.getPath()) && !image.getPath().isEmpty() ) {
            // 只加符合要求的 目录数据
            if ("gif".equals(activity.theme)) {
                if ("image/gif".equals(image.getType())) {
                    activity.images.add(image);
                    activity.addToFolder(image);
                }
            } else {
                if (!"image/gif".equals(image.getType())) {
                    activity.images.add(image);
                    activity.addToFolder(image);
                }
            }
        }
    }

    // 加载有关目录的数据
    public final void addToFolder(ImageInfo image) {
        // Images with a null bucket name stay in the grid list but join no folder.
        if (image.getDir() != null && folderMap!= null) {
            if (folderMap.get(image.getDir()) == null) {
                // The first image seen for a bucket becomes its cover and the bucket name its
                // title; for example rows a then b from bucket Camera give one model titled Camera
                // with cover a and list [a, b].
                ImgGroupModel folder = new ImgGroupModel();
                folder.getImgList().add(image);
                folder.setHomeImg(image);
                folder.setTitle(image.getDir());
                folderMap.put(folder.getTitle(), folder);
            } else {
                ImgGroupModel folder = folderMap.get(image.getDir());
                folder.getImgList().add(image);
            }
        }
    }

    /**
     * prepareSlideAnimation must run before folderPanelShown flips, because it reads the old value
     * to pick the direction.
     */
    public final void toggleFolderPanel() {
        if (folderPanelShown) {
            prepareSlideAnimation();
            NormalUtils.setDrawableEndWithPadding(folderToggle, R.drawable.icon_img_select_pull_down);
            folderList.startAnimation(slideAnimation);
            // On hide the animation starts before the list goes GONE; on show the list is made
            // VISIBLE first and then animated.
            folderList.setVisibility(View.GONE);
            folderMask.setVisibility(View.GONE);
            folderPanelShown = false;
        } else {
            prepareSlideAnimation();
            NormalUtils.setDrawableEndWithPadding(folderToggle, R.drawable.icon_img_select_pull_up);
            folderList.setVisibility(View.VISIBLE);
            folderList.startAnimation(slideAnimation);
            folderMask.setVisibility(View.VISIBLE);
            folderPanelShown = true;
        }
    }

    public final void prepareSlideAnimation() {
        float fromYValue;
        float toYValue;

        // Y values are fractions of the list's own height: showing slides from -1, one full height
        // above, down to 0; hiding slides back from 0 to -1.
        if (!folderPanelShown) {
            fromYValue = -1.0f;
            toYValue = 0.0f;
        } else {
            fromYValue = 0.0f;
            toYValue = -1.0f;
        }

        slideAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, fromYValue,
                TranslateAnimation.RELATIVE_TO_SELF, toYValue);

        slideAnimation.setDuration(400);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    // 打开下一个页面
    public final void openNextActivity(ArrayList<ImageInfo> selectImage) {

        Intent intent;
        // "exif" sends the raw list to ExifActivity, "gif" sends it to ZipActivity with the theme,
        // and any other theme, null included, wraps it in a ZipModel for ZipImageActivity.
        if ("exif".equals(theme)) {
            intent = new Intent(this, ExifActivity.class);
            intent.putExtra("selectImage", selectImage);
        } else if ("gif".equals(theme)) {
            intent = new Intent(this, ZipActivity.class);
            intent.putExtra("selectImage", selectImage);
            intent.putExtra("theme", theme);
        } else {
            intent = new Intent(this, ZipImageActivity.class);
            ZipModel zipModel = new ZipModel();
            zipModel.setImageList(selectImage);
            intent.putExtra("zip_model", zipModel);
            intent.putExtra("theme", theme);
        }
        this.startActivity(intent);
        // Ending the picker leads to onDestroy, which clears the selection model.
        finish();
    }

    @SuppressLint("SetTextI18n")
    public final void updateConfirmButton() {
        // Nothing is updated until the selection list exists.
        if (selection.selectedImg == null) {
            return;
        }
        int resId;
        // Gray background while nothing is picked, theme color once at least one image is
        // selected.
        if (selection.selectedImg.size() == 0) {
            resId = R.color.grayF6;
        } else {
            resId = R.color.colorTheme;
        }
        confirmButton.setBackgroundColor(ContextCompat.getColor(this, resId));

        // Only multiple-select mode shows a counter; with 3 picked and maxCount 30 the text is the
        // complete string followed by (3/30).
        if ("multiple".equals(type)) {
            String num = "(" +
                    selection.selectedImg.size() +
                    "/" +
                    maxCount +
                    ")";
            confirmButton.setText(getString(R.string.complete) + num);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Empties the selection held by the model from ImgSelectModel.getInstance(), so a later
        // picker starts with nothing chosen, then stores false under "ad_reward".
        selection.selectedImg.clear();
        KvStore.INSTANCE.put(false, "ad_reward");
    }

}
