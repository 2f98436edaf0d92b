/*
 * Pairs an Intent to launch with the callback that receives its result.
 */
package com.solraren.component.activity

import android.content.Intent
import androidx.activity.result.ActivityResult

data class AsyncActivityResult(
    val intent: Intent,
    val callback: (ActivityResult) -> Unit
)
