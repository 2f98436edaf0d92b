// Stand-in for AppGallery Connect's default value cipher type, named when a setting is stored.
package com.huawei.agconnect.datastore.annotation;

public class DefaultCrypto {
}
