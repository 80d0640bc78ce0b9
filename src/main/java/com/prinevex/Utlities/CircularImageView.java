package com.prinevex.Utlities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Draws the view's drawable as a center-cropped circle, with an optional thin border and a tint
 * filter that follows the drawable state. setup turns the drawable into a bitmap and takes the
 * smaller padded side as the circle's diameter. It then builds a BitmapShader whose matrix
 * centers, scales and places the image, and onDraw fills a circle with that shader. setup reruns
 * after every layout and every invalidate, so changes to the image or size rebuild the shader.
 */
public class CircularImageView extends TintedImageView {

	private Paint       mPaint;
	private Bitmap      mImage;
	private int         mSize;
	private BitmapShader mShader;
	private Paint      mBorderPaint;

	public static final transient String TAG = CircularImageView.class.getName();


	/**
	 * setup needs the final width and height, so it runs after super.onLayout has assigned them.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		setup();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(mImage != null) {
			updatePaintFilter();

			final int centerX = this.getMeasuredWidth() / 2;
			final int centerY = this.getMeasuredHeight() / 2;
			// The radius is half of mSize; a 200x120 view without padding gets a circle of radius
			// 60 centred at (100, 60).
			canvas.drawCircle(centerX, centerY, mSize / 2, mPaint);
			if (mBorderPaint != null) {
				//draw border
				canvas.drawCircle(centerX, centerY, (mSize / 2), mBorderPaint);
			}
		}
	}

	// -- Construction

	public CircularImageView(final Context context) {
		super(context);
		init(null);
	}

	public CircularImageView(final Context context, final AttributeSet attrs){
		super(context, attrs);
		init(attrs);
	}

	public CircularImageView(final Context context, final AttributeSet attrs, final int defStyle){
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);

		if (attrs != null) {
			int borderColor = 0xffffff;

			if (Color.alpha(borderColor) > 0) {
				mBorderPaint = new Paint();
				// The stroke width equals the display density, which is one dp, such as 2 px on a
				// density-2 screen.
				mBorderPaint.setStrokeWidth(getContext().getResources()
						.getDisplayMetrics().density);
				mBorderPaint.setStyle(Paint.Style.STROKE);
				mBorderPaint.setColor(borderColor);
				mBorderPaint.setAntiAlias(true);
			}
		}
	}

	private Bitmap makeBitmap(Drawable drawable) {
		final Bitmap bitmap;
		if (drawable == null) {
			return null;
		}

		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			// Create the bitmap from the drawable; a color or shape with no size of its own (-1) takes one pixel
			bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// Without its callback the bounds change does not invalidate this view, whose invalidate runs setup again
			drawable.setCallback(null);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			drawable.setCallback(this);
		}

		return bitmap;
	}

	private void setup(){
		// Load the drawable and create bitmap from it
		mImage = makeBitmap(getDrawable());

		// Make a square crop in the center of the image with the proper size
		mSize = Math.min(
				this.getWidth()  - getPaddingLeft() - getPaddingRight(),
				this.getHeight() - getPaddingTop() - getPaddingBottom());

		// With no drawable, an empty bitmap or no room inside the padding, the shader from an
		// earlier run stays on mPaint.
		if(mImage != null && mImage.getWidth() > 0 && mImage.getHeight() > 0 && mSize > 0) {
			mShader = new BitmapShader(mImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			Matrix matrix = new Matrix();
			// Taking the larger ratio makes the shorter side fill mSize, so the circle is fully
			// covered: mSize 100 on a 200x400 bitmap gives max(0.5, 0.25) = 0.5.
			float scale = Math.max(
					(float) mSize / mImage.getWidth(),
					(float) mSize / mImage.getHeight());

			// Crop to center vertically rather than simply from the top
			int diff = (mImage.getHeight() - mImage.getWidth()) / 2;
			// diff is half the gap between height and width. A 200x400 bitmap shifts up 100, which
			// becomes 50 after the 0.5 scale, leaving its middle 100 px in the square. A wide
			// bitmap gets a negative diff and shifts left instead.
			if(diff > 0)
				matrix.postTranslate(0, -diff);
			else
				matrix.postTranslate(diff, 0);

			// Scale and set position of the resulting bitmap
			matrix.postScale(scale, scale);
			matrix.postTranslate(this.getMeasuredWidth() / 2 - mSize / 2, this.getMeasuredHeight() / 2 - mSize / 2);

			mShader.setLocalMatrix(matrix);
			mPaint.setShader(mShader);
			updatePaintFilter();
		}
	}

	private void updatePaintFilter() {
		// With a tint list, the paint takes the filter for the current state's color, or black if
		// the state has none; otherwise any earlier filter is removed.
		if(mTintColor != null) {
			int color =mTintColor.getColorForState(getDrawableState(), Color.BLACK);
			mPaint.setColorFilter(filterForColor(color));
		}
		else if(mPaint != null)
			mPaint.setColorFilter(null);
	}

	// -- Highlight color

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		updatePaintFilter();
	}

	// -- Image methods

	@Override
	public void invalidate(){
		super.invalidate();
		setup();
	}

	@Override
	public void invalidate(int l, int t, int r, int b){
		super.invalidate(l, t, r, b);
		setup();
	}

	@Override
	public void invalidate(Rect rect){
		super.invalidate(rect);
		setup();
	}
}
