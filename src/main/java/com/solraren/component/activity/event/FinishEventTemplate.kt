/*
 * Template for the close-page event, with its data typed as Any.
 */
package com.solraren.component.activity.event

class FinishEventTemplate(desc: String = "关闭页面") : ActionEventTemplate<Any>(desc, Any::class.java)
