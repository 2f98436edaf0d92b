/*
 * Has a single method, so a lambda can serve as DialogButtonListener's callback.
 */
package listener;

/**
 * RewardDialog 的按钮回调：which 为 0 表示确认，1 表示取消
 */
public interface DialogCallback {
    void onClick(int which);
}
