/*
 * Pairs a View interface and a Presenter interface that add nothing to their base types.
 */
package com.solraren.component.activity.base;

public interface EmptyContract {

    interface View extends BaseView {
    }

    interface Presenter {
    }
}
