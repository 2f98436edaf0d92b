// Stand-in for the flayone OAID library (device identifiers): this host has no OAID provider, so the
// callback is never answered.
package com.flayone.oaid;

public interface ResultCallBack {
    void onResult(String oaid);
}
