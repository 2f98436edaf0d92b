/*
 * ViewHolder that keeps its binding so bindItem can reach the row's views; the binding's root
 * serves as itemView.
 */
package com.obvaro.imgcompress.ui.kt

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

 class MyViewHolder<VB : ViewDataBinding>(binding: VB) : RecyclerView.ViewHolder(binding.getRoot()) {
    val binding: VB = binding
}
