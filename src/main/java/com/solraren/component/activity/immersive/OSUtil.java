/*
 * Empty utility class that declares no fields or methods.
 */
package com.solraren.component.activity.immersive;

public class OSUtil {
}
