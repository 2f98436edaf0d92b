/*
 * Builds the personal center screen: a header with the cached user's avatar, name and VIP expiry,
 * a three-column grid of functions, a banner ad slot, and a list of other apps. onCreate wires the
 * views before anything else, because refreshUserInfo and refreshUserState write into the fields
 * that initViews fills. User data comes from UserSession's cached user. When the account is bound,
 * refreshUserState also fetches fresh info over the network under a progress dialog and redraws
 * the header on success. The "refresh" LiveEventBus channel re-runs the header and ad refresh when
 * login, logout, quit or a VIP payment is reported.
 */
package com.obvaro.imgcompress.ui.me;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvaro.imgcompress.R;
import com.obvaro.imgcompress.ad.AdvanceAD;
import com.obvaro.imgcompress.ad.constant.AdIdEnum;
import com.obvaro.imgcompress.net.NetApi;
import com.obvaro.imgcompress.tool.CustomDialog;
import com.obvaro.imgcompress.tool.JumpUtils;
import com.obvaro.imgcompress.tool.UrlConfig;
import com.obvaro.imgcompress.ui.kt.OwnAppModel;
import com.obvaro.imgcompress.ui.kt.SystemUtil;
import com.obvaro.imgcompress.ui.login.LoginActivity;
import com.obvaro.imgcompress.ui.login.UserInf;
import com.obvaro.imgcompress.ui.login.UserSession;
import com.obvaro.imgcompress.ui.meinsidepage.AboutUsActivity;
import com.obvaro.imgcompress.ui.meinsidepage.SettingActivity;
import com.obvaro.imgcompress.ui.vip.activity.VipPayActivity;
import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;
import kotlin.Unit;

public class MeActivity extends AppCompatActivity {

    /**
     * Header views filled by initViews; refreshUserInfo and refreshUserState use them without null
     * checks, except the headLayout check in refreshUserState.
     */
    public TextView nameView, expirationView;
    public ImageView avatarView;
    public Button vipButton;
    public View headLayout;

    /**
     * Observer for the "refresh" channel registered in onCreate. Each of the four listed events
     * redraws the header and reloads or clears the ad; any other string is ignored.
     */
    private void onRefreshEvent(String event) {
        switch (event) {
            case "quit":
            case "login":
            case "logout":
            case "pay_vip_success":
                refreshUserState();

                //刷新所有可见广告
                refreshAd();

                break;
            default:
                break;
        }
    }

    public final void setTextIcon(TextView textView, int id) {
        Drawable drawableRight = getDrawable(id);
        // Converts 25 dp to pixels, rounding to the nearest whole pixel; for example, at density
        // 3.0 this gives (int) 75.5 = 75 px.
        int size = (int) (25 * getResources().getDisplayMetrics().density + 0.5f);  //25：尺寸，根据自己定义
        drawableRight.setBounds(0, 0, size, size);  //这一步必须要做,否则在某些情况下图片是不显示的
        // Only the right-hand drawable is set and the other three sides are cleared, so a new icon
        // replaces the previous one instead of adding to it.
        textView.setCompoundDrawables(null, null, drawableRight, null);
    }

    /**
     * VIP users get an emptied ad container. Everyone else gets a fresh AdvanceAD banner on each call.
     */
    public final void refreshAd() {
        FrameLayout frameLayout = findViewById(R.id.me_ad);
        if (UserSession.isVip2()) {   //用户是会员，清除容器
            frameLayout.removeAllViews();
        } else { //用户不是会员，加载广告
            AdvanceAD ad = new AdvanceAD(this);
            ad.loadBanner(frameLayout, AdIdEnum.AD_ID_FUN);
        }
    }
    public final void initViews() {
        headLayout = findViewById(R.id.me_head);  //个人信息栏
        nameView = findViewById(R.id.me_head_no_1);   //用户名
        expirationView = findViewById(R.id.me_head_no_2);  //到期时间
        avatarView = findViewById(R.id.me_head_no_tx);  //头像

        vipButton = findViewById(R.id.btn_fm_vip_go);   //vip按钮
        View vip = findViewById(R.id.v_fm_vip_bg);      //vip背景

        // Tapping the header only leads to login when the account is unbound; the VIP background
        // and the VIP button both open the subscription page.
        headLayout.setOnClickListener(this::onHeadClick);  //点击头像
        vip.setOnClickListener(this::onVipBgClick);
        vipButton.setOnClickListener(this::onVipButtonClick);
    }

    public final void initFunctionGrid() {
        // 初始化应用config实例
        AppConfig appConfig = AppConfig.getInstance();

        // 初始化菜单
        RecyclerView rvAppList = findViewById(R.id.rv_fm_list);

        // 使用网格布局
        rvAppList.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter reports the tapped position to onFunctionClicked, so the order of
        // appConfig.menuItems must match the case numbers there.
        FunctionAdapter adapter = new FunctionAdapter(appConfig.menuItems, this, this::onFunctionClicked);
        rvAppList.setAdapter(adapter);
    }

    /**
     * Dispatches on grid positions 0 to 6, and any other position does nothing. Both URLs are read
     * on every tap, even when the chosen case uses neither.
     */
    public final void onFunctionClicked(int pos)  {
        String policyUrl = UrlConfig.getPolicyUrl();
        String protocolUrl = UrlConfig.getProtocolUrl();
        switch (pos) {
            case 0:
                // 隐私政策
                JumpUtils.openWebPage(policyUrl, "");
                break;
            case 1:
                // 用户协议
                JumpUtils.openWebPage(protocolUrl, "");
                break;
            case 2:
                // 去评分
                SystemUtil.INSTANCE.openMarket(this,getPackageName());
                break;
            case 3:
                // 应用反馈
                StringBuilder sb = new StringBuilder();
                // The feedback page receives a query-style string of nickname (with "(VIP)"
                // appended for members), avatar URL and openid; with no cached user the string is
                // empty.
                UserInf user_info = UserSession.loadCachedUser();
                if (user_info != null) {
                    String vipTag = user_info.isVip() ? "(VIP)" : "";
                    sb.append("nickname=").append(user_info.getName()).append(vipTag)
                            .append("&avatar=").append(user_info.getIconUrl())
                            .append("&openid=").append(user_info.getCid());
                }

                // WebViewActivity matches this exact address and posts its ext extra as the
                // request body instead of loading the page plainly.
                JumpUtils.openWebPage("https://support.qq.com/product/417336",sb.toString());

                break;
            case 4:
                // 关于我们
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case 5:
                // 系统设置
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case 6:
                //分享
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                // The chooser below lets the user pick any app that accepts plain text.
                textIntent.putExtra(Intent.EXTRA_TEXT,"https://a.app.qq.com/o/simple.jsp?pkgname=com.obvaro.imgcompress");
                textIntent.setType("text/plain");
                startActivity(Intent.createChooser(textIntent, "图片编辑"));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);

        initViews();  //初始化控件
        initFunctionGrid();  //初始化功能列表
        // refreshUserInfo draws the cached data at once. refreshUserState then draws it again and,
        // when the account is bound, starts the network refresh.
        refreshUserInfo();  //显示用户信息
        refreshUserState();  //如果从本地中读取收信息到对象成功，则刷新界面
        refreshAd();   //更新广告
        initAppList();  //初始化应用列列表

        // Passing this activity as the owner ties the subscription to its lifecycle, so events
        // stop reaching onRefreshEvent once the activity is destroyed.
        LiveEventBus.get("refresh", String.class).observe(this, this::onRefreshEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause ends the page timing that onResume starts, so each visible period is counted
        // under the same page name.
        TalkingDataSDK.onPageEnd(this, "个人中心");
    }

    @Override
    public void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, "个人中心");
    }

    //判断用户是否已经登录，未登录则转到登陆页
    public final void requireLogin() {
        //判断是已经登录
        if (!UserSession.isBound()) {
            // Nothing waits for this screen's result; the header is redrawn when a "login" event
            // arrives on the refresh channel.
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    public final void initAppList() {
        // 初始化其他应用列表
        ArrayList<OwnAppModel> appItemList = new ArrayList<>();
        // The list holds one fixed entry; tapping it opens the market page for its package name
        // through onAppClick.
        appItemList.add(new OwnAppModel("ImgMeta图片编辑助手",
                "集图片压缩、格式转换、尺寸修改等常用图片处理功能的一站式移动图片编辑器", "com.solraren.imgmeta", R.mipmap.imagemeta));


        RecyclerView rvAppList = findViewById(R.id.rv_m_apps);
        OwnAppAdapter adapter = new OwnAppAdapter(appItemList, app -> {
            onAppClick(app.getPkgName());
            // The adapter's callback is a Kotlin function type, so the Java lambda has to return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        rvAppList.setLayoutManager(new LinearLayoutManager(this));
        rvAppList.setAdapter(adapter);
    }

    //将用户信息从user类中显示到控件中
    public final void refreshUserInfo() {
        UserInf userInf = UserSession.loadCachedUser();
        // With no cached user nothing changes, and the views keep their layout defaults or
        // whatever was drawn before.
        if (userInf != null) {
            Glide.with(this)
                    .load(userInf.getIconUrl())
                    .into(avatarView);
            nameView.setText(userInf.getName());

            if (userInf.isVip()) {
                String expiration;
                // The fixed expiration string or vip type 100 shows the permanent-membership text.
                // Any other expiration is shown as the date followed by the me_vip_deadline
                // suffix.
                if (userInf.getExpiration().equals("2100-01-01 00:00:00") || userInf.getVipType() == 100) {
                    expiration = getString(R.string.vip_immortal);
                } else {
                    expiration = userInf.getExpiration() + getString(R.string.me_vip_deadline);
                }
                expirationView.setText(expiration);
                vipButton.setText(R.string.me_vip_renewal);
                setTextIcon(nameView, R.mipmap.icon_vip_logo);
            } else {
                expirationView.setText(getString(R.string.me_head_no_2));
                vipButton.setText(R.string.me_vip_subscribe);
                setTextIcon(nameView, R.mipmap.icon_vip_logo_unable);
            }
        }
    }

    //刷新用户状态界面显示，分为登录和未登录
    public final void refreshUserState() {
        UserInf userInf = UserSession.loadCachedUser();
        // Because of this early return, the logged-out defaults in the else branch apply only when
        // a cached user exists but is not bound.
        if (userInf == null) return;
        // headLayout is null until initViews runs, so a call that arrives before the views are
        // wired changes nothing.
        if (headLayout == null) return;
        //已登录
        if (UserSession.isBound()) {
            refreshUserInfo();
            if (!TextUtils.isEmpty(userInf.getIconUrl())) {
                Glide.with(this)
                        .load(userInf.getIconUrl())
                        .into(avatarView);
            }

            // The dialog stays up until the fetch callback dismisses it.
            CustomDialog dialog = new CustomDialog(this, "更新用户信息中", true);
            dialog.show();

            NetApi.INSTANCE.fetchUserInfo(userInf, success -> {
                // A page left before the answer came neither loads into its views nor touches its dialog.
                if (isDestroyed()) return Unit.INSTANCE;
                if (success) {
                    // On success the header is redrawn from UserSession.loadCachedUser() rather
                    // than from a value passed to this callback.
                    reloadUserInfo(MeActivity.this);
                }
                // The dialog is dismissed whether or not the fetch succeeded, as long as the
                // activity is still alive.
                dialog.dismiss();
                return Unit.INSTANCE;
            });
        }
        //未登录
        else {
            // The logged-out header: default avatar, placeholder name and expiry text, the
            // subscribe label and the greyed VIP icon.
            Glide.with(this)
                    .load(R.mipmap.icon_head_default)
                    .into(avatarView);
            nameView.setText(getString(R.string.me_head_no_1));
            expirationView.setText(getString(R.string.me_head_no_2));
            vipButton.setText(R.string.me_vip_subscribe);
            setTextIcon(nameView, R.mipmap.icon_vip_logo_unable);
        }
    }

    //打开会员订阅页
    public final void openVipPage() {

            startActivity(new Intent(this, VipPayActivity.class));


    }

    // region ========================================= 匿名内部类 =========================================

    public static void reloadUserInfo(MeActivity activity) {

        // A static forwarder to refreshUserInfo, used by the fetch callback to redraw the header.
        activity.refreshUserInfo();
    }

    // endregion

    // region ========================================= listener =========================================

    private void onHeadClick(View view) {
        requireLogin();
    }

    private void onVipBgClick(View view) {
        openVipPage();
    }

    private void onVipButtonClick(View view) {
        openVipPage();
    }

    // 其他应用点击事件
    private void onAppClick(String pkgName) {
        SystemUtil.INSTANCE.openMarket(this, pkgName);
    }

    // endregion
}
