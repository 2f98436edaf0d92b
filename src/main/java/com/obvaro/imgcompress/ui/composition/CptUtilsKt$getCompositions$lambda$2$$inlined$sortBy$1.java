/*
 * Orders File elements by lastModified, oldest first, comparing the boxed times with
 * compareValues; a non-File element throws ClassCastException.
 */
package com.obvaro.imgcompress.ui.composition;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class CptUtilsKt$getCompositions$lambda$2$$inlined$sortBy$1<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        return ComparisonsKt.compareValues(Long.valueOf(((File) t).lastModified()), Long.valueOf(((File) t2).lastModified()));
    }
}
