/*
 * Declares a view's source page name, its loading indicator control and its error display
 * callback.
 */
package com.solraren.component.activity.base;

public interface BaseView {

    String getSourcePage();

    void showLoading(String msg);
    void stopLoading();
    void showErrorMsg(String errorCode, String message);
}
