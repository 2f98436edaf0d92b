// Stand-in for the ToBid (WindMill) SDK custom-adapter API: no ToBid mediation runs here; the
// project's adapters subclass these bases without adding members.
package com.windmill.sdk.custom;

public class WMCustomNativeAdapter {
}
