/*
 * Outcome of parseAdResponse, which fills either the parsed ad list or an ADError.
 */
package com.melsaro.sdk.core.model;

import com.melsaro.sdk.util.ADError;

import java.io.Serializable;
import java.util.ArrayList;

public class AdResult implements Serializable {
    public ArrayList<AdModel> adList;
    public ADError error;
}
