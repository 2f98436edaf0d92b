/*
 * Adds no members to BaseView; it only names a distinct view type.
 */
package com.obvaro.imgcompress.ui.composition.opus;

import com.solraren.component.activity.base.BaseView;

public interface OpusView extends BaseView {

}
