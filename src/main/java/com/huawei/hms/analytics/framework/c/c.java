/*
 * Converts the custom event JSONs stored for an id into Event objects through a d collector,
 * returning null when nothing is fetched or converted.
 */
package com.huawei.hms.analytics.framework.c;

import com.huawei.hms.analytics.core.storage.Event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class c {
    public static List<Event> a(String hiAnalyticsId, String eventId, boolean flag) {
        // The same timestamp is used both to fetch the JSONs and to build the collector.
        long currentTimeMillis = System.currentTimeMillis();
        List<JSONObject> eventJsons = com.huawei.hms.analytics.framework.b.b.a().a(hiAnalyticsId)
                .getCustomEventJson(currentTimeMillis);
        if (eventJsons != null && eventJsons.size() > 0) {
            d collector = new d(hiAnalyticsId, eventId, eventJsons, currentTimeMillis);
            collector.a = flag;
            ArrayList<Event> result =  new ArrayList<>();
            for (JSONObject eventJson : eventJsons) {
                collector.a(result, eventJson);
            }
            // An empty conversion result is reported as null, like an empty fetch, so callers
            // never get an empty list.
            if (result.size()>0) {
                return result;
            }
        }
        return  null;
    }
}
