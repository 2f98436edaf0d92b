// Stand-in for the QQ Connect SDK's server-side switches (R8 placeholder name, used by
// com.hjq.toast.e): switches are kept per app id in the app's preferences; none is ever delivered
// here, so an unset switch reads false.
package serverconfig;

import android.content.Context;
import android.content.SharedPreferences;

public final class ServerConfig {
    private final SharedPreferences prefs;

    private ServerConfig(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static ServerConfig getInstance(Context context, String appId) {
        return new ServerConfig(context.getSharedPreferences("qq_server_config_" + appId, Context.MODE_PRIVATE));
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }
}
