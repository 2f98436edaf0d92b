/*
 * Maps layout resource ids to generated binding classes for androidx data binding. A static table
 * turns each of twelve layout ids into a small local code, and getDataBinder switches on that
 * code, checks the root view's tag against the expected "layout/<name>_0" string and builds the
 * matching binding. getLayoutId goes the other way, from a tag string to a resource id through
 * DataBindingLayoutIds, and convertBrIdToString reads names from DataBindingBrIds.
 * collectDependencies returns two more mappers, one from the androidx base adapters and one from
 * another package, for the framework to consult as well.
 */
package com.obvaro.imgcompress;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvaro.imgcompress.databinding.ActivityQuestionBindingImpl;
import com.obvaro.imgcompress.databinding.FragmentCompositionBindingImpl;
import com.obvaro.imgcompress.databinding.FragmentMeBindingImpl;
import com.obvaro.imgcompress.databinding.FragmentToolboxBindingImpl;
import com.obvaro.imgcompress.databinding.ItemExifBindingImpl;
import com.obvaro.imgcompress.databinding.ItemMeBindingImpl;
import com.obvaro.imgcompress.databinding.ItemMeOwnAppBindingImpl;
import com.obvaro.imgcompress.databinding.ItemToolIconBindingImpl;
import com.obvaro.imgcompress.databinding.ItemVipFunBindingImpl;
import com.obvaro.imgcompress.databinding.ItemVipPayTypeBindingImpl;
import com.obvaro.imgcompress.databinding.ItemVipPriceBindingImpl;
import com.obvaro.imgcompress.databinding.ItemZipImgBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean that the layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYQUESTION = 1;

  private static final int LAYOUT_FRAGMENTCOMPOSITION = 2;

  private static final int LAYOUT_FRAGMENTME = 3;

  private static final int LAYOUT_FRAGMENTTOOLBOX = 4;

  private static final int LAYOUT_ITEMEXIF = 5;

  private static final int LAYOUT_ITEMME = 6;

  private static final int LAYOUT_ITEMMEOWNAPP = 7;

  private static final int LAYOUT_ITEMTOOLICON = 8;

  private static final int LAYOUT_ITEMVIPFUN = 9;

  private static final int LAYOUT_ITEMVIPPAYTYPE = 10;

  private static final int LAYOUT_ITEMVIPPRICE = 11;

  private static final int LAYOUT_ITEMZIPIMG = 12;

  /**
   * Keyed by R.layout resource id and valued with the LAYOUT_ codes above. The capacity of 12
   * matches the twelve entries put in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Filled once when the class loads, so the table is complete before any getDataBinder call
    // reads it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvaro.imgcompress.R.layout.activity_question, LAYOUT_ACTIVITYQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvaro.imgcompress.R.layout.fragment_composition, LAYOUT_FRAGMENTCOMPOSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvaro.imgcompress.R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvaro.imgcompress.R.layout.fragment_toolbox, LAYOUT_FRAGMENTTOOLBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvaro.imgcompress.R.layout.item_exif, LAYOUT_ITEMEXIF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvaro.imgcompress.R.layout.item_me, LAYOUT_ITEMME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvaro.imgcompress.R.layout.item_me_own_app, LAYOUT_ITEMMEOWNAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvaro.imgcompress.R.layout.item_tool_icon, LAYOUT_ITEMTOOLICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvaro.imgcompress.R.layout.item_vip_fun, LAYOUT_ITEMVIPFUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvaro.imgcompress.R.layout.item_vip_pay_type, LAYOUT_ITEMVIPPAYTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvaro.imgcompress.R.layout.item_vip_price, LAYOUT_ITEMVIPPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvaro.imgcompress.R.layout.item_zip_img, LAYOUT_ITEMZIPIMG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that is not in the table yields 0, which skips the switch and reaches the
    // final return of null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose view has no tag fails at once with a RuntimeException instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYQUESTION: {
          // Only the "_0" tag is accepted, so a view for this layout tagged, for example,
          // "layout/activity_question_1" throws IllegalArgumentException. Every case below follows
          // the same pattern.
          if ("layout/activity_question_0".equals(tag)) {
            return new ActivityQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_question is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPOSITION: {
          if ("layout/fragment_composition_0".equals(tag)) {
            return new FragmentCompositionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_composition is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOOLBOX: {
          if ("layout/fragment_toolbox_0".equals(tag)) {
            return new FragmentToolboxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_toolbox is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXIF: {
          if ("layout/item_exif_0".equals(tag)) {
            return new ItemExifBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_exif is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMME: {
          if ("layout/item_me_0".equals(tag)) {
            return new ItemMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_me is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEOWNAPP: {
          if ("layout/item_me_own_app_0".equals(tag)) {
            return new ItemMeOwnAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_me_own_app is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOOLICON: {
          if ("layout/item_tool_icon_0".equals(tag)) {
            return new ItemToolIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tool_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIPFUN: {
          if ("layout/item_vip_fun_0".equals(tag)) {
            return new ItemVipFunBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_fun is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIPPAYTYPE: {
          if ("layout/item_vip_pay_type_0".equals(tag)) {
            return new ItemVipPayTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_pay_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIPPRICE: {
          if ("layout/item_vip_price_0".equals(tag)) {
            return new ItemVipPriceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_price is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMZIPIMG: {
          if ("layout/item_zip_img_0".equals(tag)) {
            return new ItemZipImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_zip_img is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for an unknown layout id, because every case in the switch either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout this only checks that the first view carries a tag. No binding is built
    // here, so every path through this method returns null or throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value that an unknown tag produces.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = DataBindingLayoutIds.layoutIds.get(tag);
    // Unboxes the stored id. For example, "layout/item_me_0" yields R.layout.item_me, while
    // "layout/item_me_1" is absent and yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id that was not put into DataBindingBrIds, where only id 0 is
    // registered.
    String tmpVal = DataBindingBrIds.brIdNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 fits the two mappers added below, and each call creates new instances of
    // both.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.solraren.component.DataBinderMapperImpl());
    return result;
  }
}
