/*
 * Binds BasePresenter to EmptyContract's view type and adds no behavior of its own.
 */
package com.solraren.component.activity.base;

public final class EmptyPresenter
        extends BasePresenter<EmptyContract.View>
        implements EmptyContract.Presenter {
}
