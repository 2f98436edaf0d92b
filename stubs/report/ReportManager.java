// Stand-in for the QQ Connect SDK's event reporter (R8 placeholder name, used by
// com.hjq.toast.e): accepts the calls, records nothing outside the app.
package report;

public final class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public static void report(String openId, String appId, String action, String result) {
    }
}
