// Stand-in for an HMS IAP request/result type (Huawei repository only, needs HMS Core on the device).
package com.huawei.hms.iap.entity;

public class IsSandboxActivatedResult {
}
