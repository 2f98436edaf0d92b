package com.obvaro.imgcompress.ui.meinsidepage

/**
 * One FAQ entry; expand is whether its answer is shown.
 */
data class QuestionBean(val title: String, val content: String, var expand: Boolean = false)
