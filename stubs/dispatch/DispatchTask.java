// Stand-in for a QQ Connect SDK internal (the dispatcher's queued task): nothing is queued here,
// since the SDK's reporting doesn't run.
package dispatch;

public class DispatchTask implements Runnable {
    public DispatchTask(Dispatcher dispatcher, int queue) {
    }

    @Override
    public void run() {
    }
}
