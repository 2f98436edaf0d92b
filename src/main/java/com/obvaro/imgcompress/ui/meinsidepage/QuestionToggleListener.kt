/*
 * Toggles one FAQ entry on tap. The expand flag lives on the QuestionBean, and each tap flips it,
 * then shows or hides the answer text and swaps the arrow icon to match.
 */
package com.obvaro.imgcompress.ui.meinsidepage

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.obvaro.imgcompress.R

class QuestionToggleListener(
    private val question: QuestionBean,
    private val questionAdapter: QuestionAdapter,
    private val imgExpand: AppCompatImageView,
    private val tvContent: AppCompatTextView,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The flag is flipped first, so the branch below reads the new state.
        question.expand = !question.expand
        if (question.expand) {
            tvContent.visibility = View.VISIBLE
            imgExpand.setImageResource(R.drawable.ic_question_arrow_expand)
        } else {
            tvContent.visibility = View.GONE
            imgExpand.setImageResource(R.drawable.ic_question_arrow_spread)
        }
    }
}
