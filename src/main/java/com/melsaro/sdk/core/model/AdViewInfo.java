/*
 * Ties an ad model to its click handler and view, with a selection flag that starts false and a
 * tag map.
 */
package com.melsaro.sdk.core.model;

import android.view.View;

import com.melsaro.sdk.core.AdClickHandler;

import java.io.Serializable;
import java.util.HashMap;

public class AdViewInfo implements Serializable{
    public AdModel adModel;
    public AdClickHandler adCore;
    public View view;
    public boolean isSelected = false;
    public HashMap<String, Integer> tagMap;
}
