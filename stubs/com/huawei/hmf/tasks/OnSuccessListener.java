// Stand-in for the HMS tasks API (Huawei repository only, needs HMS Core on the device).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
