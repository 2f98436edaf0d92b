/*
 * Supplies what resource lookup needs: an Android Context, identifier, package name,
 * configuration, string values with a default, and name resolution.
 */
package app.base;

import android.content.Context;

/**
 * 对资源定位提供支持的接口
 */
public interface ResourceContext {

    public String getIdentifier();

    public String getPackageName();

    public ResourceConfig getConfig();

    public Context getContext();

    public String getString(String key, String defaultValue);

    public String resolveName(String name);

}
