// Stand-in for a QQ Connect SDK internal callback (results of a list request) that the app's
// PayHandler names.
package listener;

import java.util.ArrayList;

public interface ResultListener {
    void onItems(ArrayList<?> items);

    void onStatus(int status, Object result);
}
