/*
 * An empty class with no fields or methods.
 */
package com.melsaro.sdk.core.rewardvideo;

public class RewardUtil {
}
