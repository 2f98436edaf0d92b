/*
 * Inflates activity_question through data binding, builds six question-and-answer pairs from
 * string resources and shows them in a vertical list. QuestionAdapter owns the expand state from
 * then on.
 */
package com.obvaro.imgcompress.ui.meinsidepage

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.solraren.component.activity.BasicActivity
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.databinding.ActivityQuestionBinding

/**
 * 常见问题: a list of questions whose answers open on tap.
 */
class QuestionActivity : BasicActivity() {

    lateinit var binding: ActivityQuestionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating with a null parent and then calling setContentView makes the binding root the
        // whole content view.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_question, null, false)
        setContentView(binding.root)
        mCurrentPage = "常见问题"

        // The list is built fresh in each onCreate, so after the activity is recreated every row
        // starts collapsed again.
        val list = arrayListOf(
            QuestionBean(getString(R.string.q0), getString(R.string.q0_detail)),
            QuestionBean(getString(R.string.q1), getString(R.string.q1_detail)),
            QuestionBean(getString(R.string.q2), getString(R.string.q2_detail)),
            QuestionBean(getString(R.string.q3), getString(R.string.q3_detail)),
            QuestionBean(getString(R.string.q4), getString(R.string.q4_detail)),
            QuestionBean(getString(R.string.q5), getString(R.string.q5_detail))
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = QuestionAdapter(list)
    }
}
