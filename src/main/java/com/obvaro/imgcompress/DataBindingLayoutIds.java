/*
 * Maps each data-binding tag string of the form "layout/<name>_0" to its layout resource id. The
 * table is filled once in a static block and read by DataBinderMapperImpl.getLayoutId.
 */
package com.obvaro.imgcompress;

import java.util.HashMap;

public abstract class DataBindingLayoutIds {
  /**
   * Keys must match exactly the tag strings that DataBinderMapperImpl.getDataBinder tests.
   * Otherwise getLayoutId returns 0 for a tag that getDataBinder accepts. The capacity of 12
   * equals the number of entries put below.
   */
  public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(12);

  static {
    layoutIds.put("layout/activity_question_0", com.obvaro.imgcompress.R.layout.activity_question);
    layoutIds.put("layout/fragment_composition_0", com.obvaro.imgcompress.R.layout.fragment_composition);
    layoutIds.put("layout/fragment_me_0", com.obvaro.imgcompress.R.layout.fragment_me);
    layoutIds.put("layout/fragment_toolbox_0", com.obvaro.imgcompress.R.layout.fragment_toolbox);
    layoutIds.put("layout/item_exif_0", com.obvaro.imgcompress.R.layout.item_exif);
    layoutIds.put("layout/item_me_0", com.obvaro.imgcompress.R.layout.item_me);
    layoutIds.put("layout/item_me_own_app_0", com.obvaro.imgcompress.R.layout.item_me_own_app);
    layoutIds.put("layout/item_tool_icon_0", com.obvaro.imgcompress.R.layout.item_tool_icon);
    layoutIds.put("layout/item_vip_fun_0", com.obvaro.imgcompress.R.layout.item_vip_fun);
    layoutIds.put("layout/item_vip_pay_type_0", com.obvaro.imgcompress.R.layout.item_vip_pay_type);
    layoutIds.put("layout/item_vip_price_0", com.obvaro.imgcompress.R.layout.item_vip_price);
    layoutIds.put("layout/item_zip_img_0", com.obvaro.imgcompress.R.layout.item_zip_img);
  }
}
