package com.solraren.sdk;

public final class BuildConfig {
}
