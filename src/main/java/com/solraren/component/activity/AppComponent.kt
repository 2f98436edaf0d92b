/*
 * Building it only starts a ComponentDependenciesProcessor with the configured log flag.
 */
package com.solraren.component.activity

class AppComponent(config: AppComponentConfig, private val components: List<Any>) {
    companion object {}

    init {
        ComponentDependenciesProcessor(config.enableLog)
    }
}
