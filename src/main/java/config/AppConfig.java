package config;

import com.obvaro.imgcompress.R;

import java.util.Arrays;
import java.util.List;

/**
 * Entries of MeActivity's function grid, in the order MeActivity.onFunctionClicked numbers them:
 * privacy policy, user agreement, rating, feedback, about us, settings, share.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public final List<MenuItem> menuItems = Arrays.asList(
            new MenuItem(R.string.me_privacy, R.mipmap.icon_me_yinsizhengce),
            new MenuItem(R.string.me_user_inf, R.mipmap.icon_me_tiaokuan),
            new MenuItem(R.string.me_appraise, R.mipmap.icon_me_pingjia),
            new MenuItem(R.string.me_connect_us, R.mipmap.icon_me_lianxiwomen),
            new MenuItem(R.string.me_about_us, R.mipmap.ic_launcher),
            new MenuItem(R.string.me_setting, R.mipmap.icon_me_shezhi),
            new MenuItem(R.string.me_share, R.mipmap.icon_me_fenxiang));

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * One grid entry: a string resource for the title and a mipmap for the icon.
     */
    public static final class MenuItem {
        public final int title;
        public final int icon;

        public MenuItem(int title, int icon) {
            this.title = title;
            this.icon = icon;
        }
    }
}
