/*
 * Holds a file's name, storage path, type and size as strings, each defaulting to empty.
 */
package com.melsaro.sdk.core.model;

import java.io.Serializable;

public class FileModel implements Serializable {
    public String name = "";// 传入的文件名
    public String path = ""; // 传入的存储路径
    public String type = "";
    public String size = "";
}
