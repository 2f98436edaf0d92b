package contract;

import com.solraren.component.activity.base.BaseView;

/**
 * The VIP purchase page as VipPayPresenter sees it.
 */
public interface PayView extends BaseView {

    /**
     * Shows the subscription agreement check box only while a subscription product is chosen.
     */
    void updateSubscriptionState(boolean isSubscription);
}
