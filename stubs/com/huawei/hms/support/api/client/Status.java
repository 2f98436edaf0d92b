// Stand-in for HMS Core's call status (Huawei repository only, needs HMS Core on the device).
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.IntentSender;

public class Status {
    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    // No HMS screen can resolve a status here.
    public boolean hasResolution() {
        return false;
    }

    // Would start the HMS screen that resolves the status; there is none here.
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // Always throws SendIntentException with the message, unlike HMS Core, which launches the
        // resolution it holds.
        throw new IntentSender.SendIntentException("HMS Core is not available: " + statusMessage);
    }
}
