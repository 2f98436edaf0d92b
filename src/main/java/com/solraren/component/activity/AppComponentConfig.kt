/*
 * Holds startup switches and the app name given to AppComponent, which reads enableLog from it.
 */
package com.solraren.component.activity

class AppComponentConfig(
    //基础语言
    val enableLang: Boolean,
    //基础 Log日志 的打印输出开关
    val enableLog: Boolean,
    //当前App的命名
    private val appName: String,
    //是否开启曝光功能
    private val enableAuthority: Boolean = true,
    //是否开启H5
    private val enableAppEx: Boolean = false
) {
    private val kvStorage by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    }
}
