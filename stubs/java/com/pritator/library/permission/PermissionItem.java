/* Replacement for the maker's permission library, which can't be had (see PermissionRequest). */
package com.pritator.library.permission;

public class PermissionItem {
    public final String permission;
    public final String name;
    public final int iconRes;

    public PermissionItem(String permission, String name, int iconRes) {
        this.permission = permission;
        this.name = name;
        this.iconRes = iconRes;
    }
}
