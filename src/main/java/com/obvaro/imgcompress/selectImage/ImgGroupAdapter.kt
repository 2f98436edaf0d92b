/*
 * Lists album folders, each row showing a cover thumbnail loaded with Glide and a label built as
 * the title followed by the count in parentheses. The whole list can be swapped through
 * notifyData, which rebinds every row. A tap on a row reports its index through the ImgGroupCall
 * given at construction, and the caller looks up the group.
 */
package com.obvaro.imgcompress.selectImage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvaro.imgcompress.R
import com.bumptech.glide.Glide
import java.util.ArrayList

class ImgGroupAdapter(
    private var groupTitles: ArrayList<ImgGroupTitle>?,
    private var context: Context?,
    private val call: ImgGroupCall
) :
    RecyclerView.Adapter<ImgGroupAdapter.ImgGroupViewHolder>() {

    override fun getItemCount(): Int {
        // groupTitles must be non-null whenever the RecyclerView asks for a count, or this throws.
        return groupTitles!!.size
    }

    fun notifyData(data: ArrayList<ImgGroupTitle>) {
        groupTitles = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ImgGroupViewHolder, position: Int) {
        // A position past the end of the current list leaves the row unbound.
        if (groupTitles != null && groupTitles!!.size > position) {
            val groupTitle = if (groupTitles != null) groupTitles!![position] else {
                null
            }
            if (groupTitle?.img != null && groupTitle.img!!.path != null && context != null) {
                Glide.with(context!!).load(groupTitle.img!!.path).into(holder.img)
            }
            val content = StringBuffer()
                .append(groupTitle?.title)
                .append("(")
                .append(groupTitle?.size ?: null)
                .append(")")
            holder.title.text = content
            holder.item.setOnClickListener {
                // The index is the one captured at bind time, so it refers to the list as of the
                // last bind.
                call.call(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImgGroupViewHolder {
        // Needs a non-null context, or inflation throws.
        val inflate = LayoutInflater.from(context!!).inflate(R.layout.img_group_item, parent, false)
        return ImgGroupViewHolder(inflate)
    }

    inner class ImgGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.title)!!
        var img: ImageView = itemView.findViewById(R.id.img)!!
        var item: LinearLayout = itemView.findViewById(R.id.item)!!
    }

    /**
     * A single-method fun interface, so callers can pass a lambda.
     */
    fun interface ImgGroupCall {
        fun call(position: Int)
    }
}
