package contract;

import com.solraren.component.activity.base.BaseView;

/**
 * The home page's VIP purchase page as VipPayHomePresenter sees it.
 */
public interface PayHomeView extends BaseView {

    /**
     * Shows the subscription agreement check box only while a subscription product is chosen.
     */
    void updateSubscriptionState(boolean isSubscription);
}
