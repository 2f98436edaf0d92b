/*
 * Data binding mapper that creates no bindings: both `getDataBinder` overloads return null. Before
 * that, they throw if a layout marked in `tagRequired` comes with an untagged root view. Layout
 * ids and binding id names are read from the lookup tables `LayoutIdLookup` and `BrIdLookup`.
 * `collectDependencies` adds the base adapters mapper so the framework consults it too.
 */
package com.solraren.component;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lookup.LayoutIdLookup;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Created empty with capacity 0, so `get` returns 0 for every layout and the tag checks never
     * throw unless entries are added.
     */
    public static final SparseIntArray tagRequired = new SparseIntArray(0);

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        boolean checkTag = true;
        if (tagRequired.get(layoutId) > 0) {
            if (view.getTag() != null) {
                checkTag = false;
            }
            if (checkTag) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns before `views[0]` is read, which avoids an index error.
        if (views == null || views.length == 0 || tagRequired.get(layoutId) <= 0) {
            return null;
        }
        boolean checkTag = true;
        // Only the first view's tag is checked; the other views are ignored.
        if (views[0].getTag() != null) {
            checkTag = false;
        }
        if (checkTag) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        Integer tmpVal;
        // Assigns inside the condition. A null tag or an unknown tag both return 0.
        if (tag == null || (tmpVal = (Integer) LayoutIdLookup.keys.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override
    public final String convertBrIdToString(int localId) {
        return (String) lookup.BrIdLookup.keys.get(localId);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Sized for the single base adapters mapper added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
