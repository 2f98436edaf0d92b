/*
 * Declares an empty abstract base type that ChildComponent's type parameter is bound to.
 */
package com.solraren.component.activity;

public abstract class ChildComponentConfig {
}
