/*
 * Empty Serializable base type, so subclasses can be written with Java serialization.
 */
package com.solraren.component.activity.base;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
