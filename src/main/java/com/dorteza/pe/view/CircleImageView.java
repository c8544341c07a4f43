/*
 * Draws the view's image as a circle. Each image setter turns its input into a Bitmap, and setup()
 * wraps that bitmap in a BitmapShader on a shared Paint and derives the circle's radius from the
 * view's size. onDraw then fills a circle centred in the view with that paint. setup() runs after
 * every image change and every size change, so the shader matrix follows the current bitmap and
 * bounds. The scale type is fixed because the matrix does the centre-crop itself.
 */
package com.dorteza.pe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its picture cropped to a circle, centre-cropped to fill it.
 */
public class CircleImageView extends ImageView {

	private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;
	private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
	/**
	 * Side of the bitmap made for a ColorDrawable, and the smallest side used for drawables that
	 * report no intrinsic size (-1).
	 */
	private static final int COLORDRAWABLE_DIMENSION = 2;

	private final RectF mDrawableRect = new RectF();

	private final Matrix mShaderMatrix = new Matrix();
	private final Paint mBitmapPaint = new Paint();

	private Bitmap mBitmap;
	private BitmapShader mBitmapShader;

	private float mDrawableRadius;

	/**
	 * mReady stays false until init() runs, so setup() calls made from the super constructor only
	 * set mSetupPending. Those calls would otherwise reach fields whose initialisers have not run
	 * yet.
	 */
	private boolean mReady;
	private boolean mSetupPending;

	public CircleImageView(Context context) {
		super(context);
		init();
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		super.setScaleType(SCALE_TYPE);
		mReady = true;
		if (mSetupPending) {
			setup();
			mSetupPending = false;
		}
	}

	@Override
	public ScaleType getScaleType() {
		return SCALE_TYPE;
	}

	/**
	 * The picture is always centre-cropped into the circle, so other scale types are ignored.
	 */
	@Override
	public void setScaleType(ScaleType scaleType) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until setup() has built a shader, so a view without an image stays
		// blank.
		if (getDrawable() == null || mBitmapShader == null) {
			return;
		}
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mDrawableRadius, mBitmapPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setup();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		mBitmap = bm;
		setup();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		mBitmap = getBitmapFromDrawable(drawable);
		setup();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		mBitmap = getBitmapFromDrawable(getDrawable());
		setup();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		mBitmap = getBitmapFromDrawable(getDrawable());
		setup();
	}

	private Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		try {
			Bitmap bitmap;
			if (drawable instanceof ColorDrawable) {
				bitmap = Bitmap.createBitmap(COLORDRAWABLE_DIMENSION, COLORDRAWABLE_DIMENSION, BITMAP_CONFIG);
			} else {
				int w = Math.max(drawable.getIntrinsicWidth(), COLORDRAWABLE_DIMENSION);
				int h = Math.max(drawable.getIntrinsicHeight(), COLORDRAWABLE_DIMENSION);
				bitmap = Bitmap.createBitmap(w, h, BITMAP_CONFIG);
			}
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * Rebuilds the shader and the circle. Calls made while the constructor is still running
	 * are deferred until init().
	 */
	private void setup() {
		if (!mReady) {
			mSetupPending = true;
			return;
		}
		if (mBitmap == null) {
			mBitmapShader = null;
			invalidate();
			return;
		}

		mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		mBitmapPaint.setAntiAlias(true);
		mBitmapPaint.setShader(mBitmapShader);

		int bitmapHeight = mBitmap.getHeight();
		int bitmapWidth = mBitmap.getWidth();

		mDrawableRect.set(0, 0, getWidth(), getHeight());
		// The circle is as large as the shorter side allows; for example, a 200×120 view gives a
		// radius of 60.
		mDrawableRadius = Math.min(mDrawableRect.height() / 2f, mDrawableRect.width() / 2f);

		updateShaderMatrix(bitmapWidth, bitmapHeight);
		invalidate();
	}

	private void updateShaderMatrix(int bitmapWidth, int bitmapHeight) {
		float scale;
		float dx = 0;
		float dy = 0;

		mShaderMatrix.set(null);

		// Compares aspect ratios without dividing. A bitmap that is relatively wider than the view
		// is scaled to the view's height and centred horizontally; otherwise it is scaled to the
		// width and centred vertically. For a 400×200 bitmap in a 100×100 view, 400×100 > 100×200,
		// so scale = 0.5 and dx = (100 − 200) × 0.5 = −50.
		if (bitmapWidth * mDrawableRect.height() > mDrawableRect.width() * bitmapHeight) {
			scale = mDrawableRect.height() / (float) bitmapHeight;
			dx = (mDrawableRect.width() - bitmapWidth * scale) * 0.5f;
		} else {
			scale = mDrawableRect.width() / (float) bitmapWidth;
			dy = (mDrawableRect.height() - bitmapHeight * scale) * 0.5f;
		}

		mShaderMatrix.setScale(scale, scale);
		// Each offset gets 0.5 added and is then cast to int, which makes it a whole number of
		// pixels.
		mShaderMatrix.postTranslate((int) (dx + 0.5f) + mDrawableRect.left,
				(int) (dy + 0.5f) + mDrawableRect.top);

		mBitmapShader.setLocalMatrix(mShaderMatrix);
	}

}
