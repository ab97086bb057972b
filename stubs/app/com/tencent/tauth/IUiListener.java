/*
 * Stand-in for the QQ SDK (not served; it stands for the QQ app): the answer to a QQ request.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
