package com.prinevex.Utlities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * This is ImageView with support filter on image
 *
 */
@TargetApi(4)
public class TintedImageView extends ImageView {

    public static final transient String TAG = TintedImageView.class.getName();
    /**
     * Null means no tint, so any filter is cleared. A single color and a state list are both
     * stored here as a ColorStateList.
     */
    protected ColorStateList mTintColor = null;

    public TintedImageView(Context context) {
        super(context);
        init(context, null);
    }

    public TintedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TintedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, null);
    }

    /**
     * This is Filter on Image
     */
    private void filterDrawable() {
        // The native tint list is used only in the layout editor on API 21 and above. On a device
        // a color filter is always used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isInEditMode()) {
            setImageTintList(mTintColor);
        } else {
            if (mTintColor == null) {
                setColorFilter(null);
            } else {
                // Takes the color for the current drawable state, or Color.BLACK if the list has
                // no entry for that state.
                setColorFilter(filterForColor(mTintColor.getColorForState(getDrawableState(), Color.BLACK)));
            }
        }
    }

    /**
     * This is Filter for Color
     * @param color
     * @return ColorFilter
     */
    public static ColorFilter filterForColor(int color) {
        // SRC_ATOP paints the color only where the image has pixels, with the image's alpha. The
        // icon keeps its shape and takes the single color.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
    /**
     * Init Context
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        // At construction mTintColor is still null, so this only clears any color filter, or sets
        // a null tint list in the layout editor.
        if ((attrs != null)) {
            filterDrawable();
        }
    }
    
    /**
     * Reapplies the tint filter for the new drawable state
     */
    @Override
    protected void drawableStateChanged() {
        // Runs on every state change, such as pressed or focused, so a ColorStateList follows the
        // current state. The filter is set before the superclass handles the change.
        filterDrawable();
        super.drawableStateChanged();
    }
    
    /**
     * This method set Image Tint Color
     * @param color
     */
    public void setImageTintColor(int color) {
        mTintColor = ColorStateList.valueOf(color);
        // Called directly so the new tint shows at once, without waiting for the next state
        // change.
        drawableStateChanged();
    }
    
    
    /**
     * This method set image Tint List compatibility
     * @param tintList
     */
    public void setImageTintListCompat(ColorStateList tintList){
        // A null list removes the tint.
        mTintColor = tintList;
        drawableStateChanged();
    }
}
