/*
 * RecyclerView adapter base that inflates one data-binding layout per row, wraps it in
 * MyViewHolder and passes each holder, position and list item to the subclass's bindItem. The list
 * is held by reference, so changes to it show up only after the caller notifies the adapter.
 */
package com.obvaro.imgcompress.ui.kt

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRvAdapter<T, B : ViewDataBinding>(open var list: MutableList<T>, @LayoutRes private val layoutId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var mContext: Context

    /**
     * Each position is its own view type, so holders are never reused across positions and every
     * row is created separately.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // mContext is set only on the first holder creation; reading it before any row is created
        // throws UninitializedPropertyAccessException.
        mContext = parent.context
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: B? = DataBindingUtil.inflate(layoutInflater,layoutId,parent,false)
        // Throws NullPointerException if layoutId is not a data-binding layout.
        return MyViewHolder(binding!!)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An unchecked cast that holds because onCreateViewHolder only ever builds MyViewHolder.
        val mHolder = holder as MyViewHolder<B>
        bindItem(mHolder,position,list[position])
    }

    protected abstract fun bindItem(holder: MyViewHolder<B>, position: Int, item: T)
}
