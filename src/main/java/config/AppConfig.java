/*
 * One eager AppConfig instance holds the fixed list of entries that MeActivity draws as its
 * function grid.
 */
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

    /**
     * Arrays.asList makes a fixed-size list: adding or removing entries at runtime throws
     * UnsupportedOperationException, so edit this literal instead. Keep the order, because
     * MeActivity numbers clicks by position and inserting an entry shifts every action after it.
     */
    public final List<MenuItem> menuItems = Arrays.asList(
            new MenuItem(R.string.me_tool_id_privacy, R.mipmap.me_tool_type_privacy_logo),
            new MenuItem(R.string.userInf, R.mipmap.bg_vip_icon),
            new MenuItem(R.string.me_tool_id_appraise, R.mipmap.me_tool_type_appraise_logo),
            new MenuItem(R.string.me_tool_id_connect_us, R.mipmap.me_tool_type_connect_us_logo),
            new MenuItem(R.string.me_about_us, R.drawable.ic_launcher_96),
            new MenuItem(R.string.me_tool_id_setting, R.mipmap.me_tool_type_setting_logo),
            new MenuItem(R.string.me_tool_id_share, R.mipmap.me_tool_type_share_logo));

    /**
     * Always returns the same instance, created when the class loads.
     */
    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * One grid entry: a string resource for the title and a drawable for the icon.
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
