/* Plain stand-in for the QQ share SDK, which no registry serves (see Tencent). */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
