// Stand-in for an R8-outlined log helper of the Advance CSJ supplier: appends tag and message to the
// builder and logs the line.
package com.advance.supplier.csj;

import com.solraren.sdk.basic.util.BYLog;

public class LogHelper {
    public static void log(StringBuilder builder, String tag, String msg) {
        BYLog.d(builder.append(tag).append(msg).toString());
    }

    public static void appendAndLog(StringBuilder builder, String tag, String msg) {
        log(builder, tag, msg);
    }
}
