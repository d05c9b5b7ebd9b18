/* Replacement for the maker's permission library, which can't be had (see PermissionRequest). */
package com.pritator.library.permission;

public interface PermissionCallback {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
