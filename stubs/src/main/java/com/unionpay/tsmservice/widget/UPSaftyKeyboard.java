// Stands in for UnionPay's safety keyboard widget: the listeners and hide hook its UPSaftyKeyboardCallback uses.
package com.unionpay.tsmservice.widget;

public class UPSaftyKeyboard {
    public interface OnShowListener { void onShow(); }
    public interface OnHideListener { void onHide(); }
    public interface OnEditorListener { void onEditorChanged(int editorId); }

    OnShowListener showListener;
    OnHideListener hideListener;
    OnEditorListener editorChangeListener;
    int editorId;

    void handleHidden() {}
}
