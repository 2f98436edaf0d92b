/*
 * Renders each QuestionBean into an item_question row and keeps whether its answer is open in the
 * bean itself, not in the view. Each row's click listener gets the bean, the adapter and the row's
 * arrow and answer views, so it can flip that state and update them.
 */
package com.obvaro.imgcompress.ui.meinsidepage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.obvaro.imgcompress.R

/**
 * FAQ list: each row shows a question; tapping it shows or hides the answer.
 */
class QuestionAdapter(private val list: List<QuestionBean>) : RecyclerView.Adapter<QuestionAdapter.Holder>() {

    /**
     * Looks the three views up once per row, so binding only sets values.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: AppCompatTextView = itemView.findViewById(R.id.tvTitle)
        val tvContent: AppCompatTextView = itemView.findViewById(R.id.tvContent)
        val ivExpand: AppCompatImageView = itemView.findViewById(R.id.ivExpand)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_question, parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val question = list[position]
        holder.tvTitle.text = question.title
        holder.tvContent.text = question.content
        // The row is drawn from the bean's state, so a recycled row shows this item's state.
        holder.tvContent.visibility = if (question.expand) View.VISIBLE else View.GONE
        holder.ivExpand.setImageResource(
            if (question.expand) R.drawable.ic_question_arrow_expand else R.drawable.ic_question_arrow_spread
        )
        // A new listener is attached on every bind and replaces the one from the row's previous
        // item, so a tap always acts on the bean now shown.
        holder.itemView.setOnClickListener(QuestionToggleListener(question, this, holder.ivExpand, holder.tvContent))
    }
}
