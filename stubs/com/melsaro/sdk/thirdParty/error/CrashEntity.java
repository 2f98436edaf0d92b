// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: one recorded SDK crash (its time and trace), a row of the Aria downloader's database.
package com.melsaro.sdk.thirdParty.error;

import com.arialyy.aria.orm.DbEntity;

public class CrashEntity extends DbEntity {
    private String time;
    private String crashDetail;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCrashDetail() {
        return crashDetail;
    }

    public void setCrashDetail(String crashDetail) {
        this.crashDetail = crashDetail;
    }
}
