// Stand-in for the QQ SDK: the listener of a QQ request's outcome.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
