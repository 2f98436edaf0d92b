/*
 * Empty class; `DataBinderMapperImpl` resolves binding ids through `lookup.BrIdLookup` instead.
 */
package com.solraren.component;

public class BR {
}
