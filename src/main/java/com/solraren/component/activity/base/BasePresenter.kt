/*
 * Base presenter holding the view, context and activity references that BaseComActivity sets
 * during onCreate, plus an Rx subscription set that is released on destroy. init and onDestroy
 * push CREATE and DESTROY into a PublishSubject, which delivers each event only to subscribers
 * already attached.
 */
package com.solraren.component.activity.base

import android.content.Context

import androidx.fragment.app.FragmentActivity

import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

abstract class BasePresenter<T : BaseView> {


    var mView: T? = null

    var mContext: Context? = null

    var mActivity: BaseComActivity<*>? = null

    private var mOriginalActivity: FragmentActivity? = null

    private var mSubscriptions: CompositeSubscription? = CompositeSubscription()


    /**
     * Presenter与Activity生命周期绑定
     */
    private val lifecycleSubject = PublishSubject.create<ActivityLifeCycleEvent>()


    //进行初始化操作
    fun init(mView: T?) {
        this.mView = mView
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE)
    }


    fun getData() {

    }

    /**
     * Only the activity references are cleared; mView and mContext stay set. An unsubscribed
     * CompositeSubscription is final, so subscriptions added later are unsubscribed at once.
     */
    fun onDestroy() {
        mActivity = null
        mOriginalActivity = null
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY)
        if (mSubscriptions != null && mSubscriptions!!.hasSubscriptions()) {
            mSubscriptions?.unsubscribe()
        }
    }

    fun setActivity(activity: BaseComActivity<*>?) {
        this.mActivity = activity
    }

    fun showLoadingDialog(isLoadWhite: Boolean) {
        if (mActivity != null) {
            mActivity!!.isFinishing
        }
    }

    fun showLoadingDialog(msg: String?, isLoadWhite: Boolean) {
        if (mActivity != null) {
            mActivity!!.isFinishing
        }
    }

    fun dismissLoadingDialog() {
    }

    /**
     * Prefers the BaseComActivity from setActivity and falls back to the activity from
     * setOriginalActivity.
     */
    val activity: FragmentActivity?
        get() = if (mActivity != null) mActivity else mOriginalActivity

    fun setOriginalActivity(activity: FragmentActivity?) {
        this.mOriginalActivity = activity
    }
}
