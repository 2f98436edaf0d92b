package com.obvaro.imgcompress;

public final class BuildConfig {
}
