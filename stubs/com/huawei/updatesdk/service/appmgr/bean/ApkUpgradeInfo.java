// Stand-in for the Huawei update SDK's update description (Huawei repository only); the stand-in
// update check never reports one.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
