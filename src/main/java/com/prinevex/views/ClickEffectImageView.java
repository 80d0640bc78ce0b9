/*
 * Sets a tint list at construction. A state list picks its first matching entry, so the pressed
 * state gets black at 0x55 alpha and the empty set, which matches any other state, is fully
 * transparent.
 */
package com.prinevex.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.prinevex.Utlities.TintedImageView;

/**
 * Image button that darkens while it is pressed.
 */
public class ClickEffectImageView extends TintedImageView {

    public ClickEffectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageTintListCompat(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{0x55000000, 0x00000000}));
    }
}
