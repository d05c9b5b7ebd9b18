/*
 * Loads a drawable resource, gives it explicit bounds and attaches it as a compound drawable on
 * one side of a text view. The bounds must be set first, because setCompoundDrawables draws with
 * the bounds the drawable already has and does not apply the intrinsic size. The public methods
 * differ only in where the size comes from: the drawable's own minimum size or two dimension
 * resources. They then hand off to the private helpers, which pick the side and pass null for the
 * other sides.
 */
package com.pritator.zq.platform.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pritator.zq.platform.R;

public class DrawableHelper {

    /**
     * 给TextView或Button的文本上方添加Drawable
     *
     * @param context
     * @param textView
     * @param drawableId
     */
    public static void setTopDrawable(Context context, View textView, int drawableId) {
        // The bounds use the drawable's minimum width and height, so it draws at its natural size.
        Drawable drawable = context.getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Gravity 2 means the top side in the helper's mapping.
        setCompoundDrawableAt(textView, 2, drawable);
    }

    /**
     * 给TextView或Button的文本上方添加Drawable
     *
     * @param context
     * @param view
     * @param drawableId
     */
    public static void setTopDrawableSized(Context context, View view, int drawableId, int widthId, int heightId) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        // Width and height come from dimension resources, converted to whole pixels by
        // getDimensionPixelSize. The icon therefore gets a fixed size from the resources, not from
        // the image file.
        drawable.setBounds(0, 0, context.getResources().getDimensionPixelSize(widthId),
                context.getResources().getDimensionPixelSize(heightId));
        setCompoundDrawableAt(view, 2, drawable);
    }

    /**
     * Gravity 1 to 4 selects left, top, right or bottom. Any other value hits the helper's default
     * branch, so nothing is attached and no error is raised.
     */
    public static void setCompoundDrawable(Context context, View view, int drawableResId, int gravity, int widthId, int heightId) {
        Drawable drawable = context.getResources().getDrawable(drawableResId);
        drawable.setBounds(0, 0, context.getResources().getDimensionPixelSize(widthId),
                context.getResources().getDimensionPixelSize(heightId));
        setCompoundDrawableAt(view, gravity, drawable);
    }

    /**
     * gravity: 1 左, 2 上, 3 右, 4 下
     */
    private static void setCompoundDrawableAt(View view, int gravity, Drawable drawable) {
        // Every call passes null for the other three sides, so attaching a drawable on one side
        // removes any drawable set earlier on the others. A view that is none of the three checked
        // types is left unchanged.
        switch (gravity) {
            case 1:
                if (view instanceof Button)
                    ((Button) view).setCompoundDrawables(drawable, null, null, null);
                if (view instanceof TextView)
                    ((TextView) view).setCompoundDrawables(drawable, null, null, null);
                if (view instanceof CheckBox)
                    ((CheckBox) view).setCompoundDrawables(drawable, null, null, null);
                break;
            case 2:
                if (view instanceof Button)
                    ((Button) view).setCompoundDrawables(null, drawable, null, null);
                if (view instanceof TextView)
                    ((TextView) view).setCompoundDrawables(null, drawable, null, null);
                if (view instanceof CheckBox)
                    ((CheckBox) view).setCompoundDrawables(null, drawable, null, null);
                break;
            case 3:
                if (view instanceof Button)
                    ((Button) view).setCompoundDrawables(null, null, drawable, null);
                if (view instanceof TextView)
                    ((TextView) view).setCompoundDrawables(null, null, drawable, null);
                if (view instanceof CheckBox)
                    ((CheckBox) view).setCompoundDrawables(null, null, drawable, null);
                break;
            case 4:
                if (view instanceof Button)
                    ((Button) view).setCompoundDrawables(null, null, null, drawable);
                if (view instanceof TextView)
                    ((TextView) view).setCompoundDrawables(null, null, null, drawable);
                if (view instanceof CheckBox)
                    ((CheckBox) view).setCompoundDrawables(null, null, null, drawable);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the left and right drawables in a single call and clears top and bottom.
     */
    private static void setLeftAndRightDrawables(View view, Drawable leftDrawable, Drawable rightDrawable) {
        if (view instanceof Button)
            ((Button) view).setCompoundDrawables(leftDrawable, null, rightDrawable, null);
        if (view instanceof TextView)
            ((TextView) view).setCompoundDrawables(leftDrawable, null, rightDrawable, null);
    }

    /**
     * Puts the given drawable on the left and the fixed right-arrow resource on the right, both at
     * natural size.
     */
    public static void setTopAndArrowDrawables(Context context, View view, int leftDrawableId) {
        Drawable leftDrawable = context.getResources().getDrawable(leftDrawableId);
        Drawable rightDrawable = context.getResources().getDrawable(R.drawable.icon_arrow_right);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        setLeftAndRightDrawables(view, leftDrawable, rightDrawable);
    }
}
