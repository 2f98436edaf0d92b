// Stand-in for a QQ Connect SDK internal (its request dispatcher, under the package name R8 gave
// it) that the app's PayHandler names: two executors the queued work runs on.
package dispatch;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Dispatcher {
    public final Executor firstExecutor = Executors.newSingleThreadExecutor();
    public final Executor secondExecutor = Executors.newSingleThreadExecutor();
}
