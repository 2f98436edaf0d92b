/*
 * Holds one Context, fixed at construction, alongside publicly writable fields: a component type,
 * strings, an Intent, two ints, three maps, two lists and four counters that other code fills in
 * after creating the object.
 */
package com.huawei.appgallery.serviceverifykit.c;

import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.serviceverifykit.api.ServiceVerifyKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a_2 {
    public final Context r;
    public ServiceVerifyKit.Builder.ComponentType n;
    public String a;
    public String b;
    public Intent m;
    public String c;
    public int g;
    public String k;
    public Map d = new HashMap();
    public String l;
    public String s;
    public Map e = new HashMap();
    public Map f = new HashMap();
    public List h = new ArrayList();
    public List i = new ArrayList();
    public int j = 0;
    public int o = 0;
    public int p = 0;
    public int q = 0;

    /**
     * Only the context is set here; the maps and lists start empty and the four trailing counters
     * start at zero, so readers never see null collections.
     */
    public a_2(Context context) {
        this.r = context;
    }
}
