/*
 * Base fragment that inflates its layout through data binding and hands the binding to the
 * onBindBinding hook before returning the root view. It also caches the host activity when that
 * activity is a BasicActivity, so subclasses must allow mActivity to be null.
 */
package com.obvaro.imgcompress.ui.kt

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.solraren.component.BayesLogger
import com.solraren.component.activity.BasicActivity

open class BaseFragment<VB : ViewDataBinding>(@LayoutRes protected val layout_id: Int) : Fragment(layout_id) {
    var mActivity: BasicActivity? = null
    /**
     * Uses the runtime subclass's simple name, so each subclass gets its own page name unless it
     * reassigns it.
     */
    var pageName: String = javaClass.getSimpleName()
    open fun onBindBinding(binding: VB) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When the host is not a BasicActivity, mActivity stays null and only a debug log is
        // written.
        if (getActivity() is BasicActivity) {
            mActivity = getActivity() as BasicActivity?
        } else {
            BayesLogger.debug("bayes_log", "Activity 必须继承 BaseActivity")
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // onCreateView is overridden, so the layout passed to the Fragment constructor is inflated
        // here through data binding, not by Fragment's default path.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout_id, container, false)
        // An unchecked cast: layout_id must generate exactly the VB binding class, or a
        // ClassCastException appears later where a subclass uses the binding.
        onBindBinding(binding as VB)
        return binding.getRoot()
    }
}
