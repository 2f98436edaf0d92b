// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: a small helper doing its plain job.
package com.melsaro.sdk.listener;

public interface SelectDialogListener {
    void ok();

    void cancel();
}
