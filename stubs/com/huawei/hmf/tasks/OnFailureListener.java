// Stand-in for the HMS tasks API (Huawei repository only, needs HMS Core on the device).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
