/*
 * Declares an empty abstract base whose type parameter must be a ChildComponentConfig subclass.
 */
package com.solraren.component.activity;

public abstract class ChildComponent<Config extends ChildComponentConfig> {
}
