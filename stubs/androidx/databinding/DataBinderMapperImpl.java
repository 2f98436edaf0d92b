// Stand-in for the mapper that the data-binding build step generates for the app: the merged
// mapper of the app module com.obvaro.imgcompress (its DataBinderMapperImpl, found by name) and
// of every mapper that one depends on.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.obvaro.imgcompress");
    }
}
