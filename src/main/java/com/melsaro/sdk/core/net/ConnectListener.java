package com.melsaro.sdk.core.net;

/**
 * 网络连接接口
 */
public interface ConnectListener {
    //断开
    void unConnect();

    //连接
    void connected();
}
