package com.obvaro.imgcompress.config

import com.obvaro.imgcompress.R

/**
 * 首页工具箱的功能：theme 为功能类别，picType 为选图方式（single 单张 / multiple 多张），
 * funName 为名称的字符串资源，imgSrc 为图标，staticName 为统计用的名称。
 */
enum class ToolsType(
    val theme: String,
    val picType: String,
    val funName: Int,
    val imgSrc: Int,
    val staticName: String
) {
    //单张压缩
    TYPE_TOOL_ZIP1("zip", "single", R.string.tools_zip1, R.mipmap.ic_tool_1, "单张压缩"),

    //批量压缩
    TYPE_TOOL_ZIP("zip", "multiple", R.string.tools_zip, R.mipmap.ic_tool_2, "批量压缩"),

    //GIF压缩
    TYPE_TOOL_GIF("gif", "single", R.string.tools_gif, R.mipmap.ic_tool_3, "GIF压缩"),

    //EXIF信息
    TYPE_TOOL_EXIF("exif", "single", R.string.tool_exif, R.mipmap.ic_tool_4, "EXIF信息"),
}
