/*
 * Declares an empty class annotated with @BindingBuildInfo for data binding.
 */
package com.obvaro.imgcompress;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
