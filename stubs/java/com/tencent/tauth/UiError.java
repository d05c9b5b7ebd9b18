/* Plain stand-in for the QQ share SDK, which no registry serves (see Tencent). */
package com.tencent.tauth;

/**
 * Empty in this stub; the QQ SDK's UiError carries an error code, message and detail.
 */
public class UiError {
}
