// Stand-in for HMS JOS's client (Huawei repository only, needs HMS Core on the device): init fails,
// there being no HMS Core here; the app only logs the outcome.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class JosAppsClient {
    JosAppsClient() {
    }

    public Task<Void> init(AppParams params) {
        return Task.fromException(new ApiException(new Status(-1, "HMS Core is not available")));
    }
}
