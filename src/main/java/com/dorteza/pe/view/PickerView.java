package com.dorteza.pe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorteza.pe.view.filterview.ChooseData;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical text picker over a list of ChooseData. The selected entry is drawn large in the middle,
 * its neighbours smaller and fainter above and below. Dragging moves the selection one entry per
 * row height, and on release the list settles on the nearest entry and reports it.
 */
public class PickerView extends View {

	/**
	 * Distance between two rows, as a multiple of the smallest text size.
	 */
	public static final float MARGIN_ALPHA = 2.8f;
	/**
	 * Pixels the list moves back towards the centre on each settle step.
	 */
	public static final float SPEED = 2;

	private static final int MSG_SETTLE = 1;
	private static final long SETTLE_PERIOD = 10;

	private List<ChooseData> mDataList = new ArrayList<ChooseData>();
	private int mCurrentSelected;
	private Paint mPaint;

	private float mMaxTextSize = 80;
	private float mMinTextSize = 40;

	private float mMaxTextAlpha = 255;
	private float mMinTextAlpha = 120;

	private int mColorText = 0x333333;

	private int mViewHeight;
	private int mViewWidth;

	private float mLastDownY;
	/**
	 * Offset of the selected row from the centre while dragging or settling.
	 */
	private float mMoveLen = 0;
	private boolean isInit = false;
	private onSelectListener mSelectListener;

	private final Handler mSettleHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what != MSG_SETTLE) {
				return;
			}
			if (Math.abs(mMoveLen) < SPEED) {
				mMoveLen = 0;
				invalidate();
				performSelect();
				return;
			}
			mMoveLen = mMoveLen - mMoveLen / Math.abs(mMoveLen) * SPEED;
			invalidate();
			sendEmptyMessageDelayed(MSG_SETTLE, SETTLE_PERIOD);
		}
	};

	public PickerView(Context context) {
		super(context);
		init();
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}

	private void performSelect() {
		if (mSelectListener != null && !mDataList.isEmpty()) {
			mSelectListener.onSelect(mDataList.get(mCurrentSelected));
		}
	}

	/**
	 * Shows the given entries with the middle one selected. The list is copied.
	 */
	public void setData(List<ChooseData> datas) {
		mDataList = new ArrayList<ChooseData>();
		if (datas != null) {
			mDataList.addAll(datas);
		}
		mCurrentSelected = mDataList.size() / 2;
		mMoveLen = 0;
		invalidate();
	}

	/**
	 * The entry currently in the middle, or null while the picker is empty.
	 */
	public ChooseData getDefaultSelectedData() {
		if (mDataList.isEmpty()) {
			return null;
		}
		return mDataList.get(mCurrentSelected);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mViewHeight = getMeasuredHeight();
		mViewWidth = getMeasuredWidth();
		mMaxTextSize = mViewHeight / 8.0f;
		mMinTextSize = mMaxTextSize / 2f;
		isInit = true;
		invalidate();
	}

	private void init() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextAlign(Align.CENTER);
		mPaint.setColor(mColorText);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInit && !mDataList.isEmpty()) {
			drawData(canvas);
		}
	}

	private void drawData(Canvas canvas) {
		float scale = parabola(mViewHeight / 4.0f, mMoveLen);
		float size = (mMaxTextSize - mMinTextSize) * scale + mMinTextSize;
		mPaint.setTextSize(size);
		mPaint.setAlpha((int) ((mMaxTextAlpha - mMinTextAlpha) * scale + mMinTextAlpha));
		float x = (float) (mViewWidth / 2.0);
		float y = (float) (mViewHeight / 2.0 + mMoveLen);
		FontMetricsInt fmi = mPaint.getFontMetricsInt();
		float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
		canvas.drawText(textOf(mCurrentSelected), x, baseline, mPaint);

		for (int i = 1; mCurrentSelected - i >= 0; i++) {
			if (!drawOtherText(canvas, i, -1)) {
				break;
			}
		}
		for (int i = 1; mCurrentSelected + i < mDataList.size(); i++) {
			if (!drawOtherText(canvas, i, 1)) {
				break;
			}
		}
	}

	/**
	 * Draws the entry {@code position} rows above (type -1) or below (type 1) the selected one.
	 * Returns false once the row falls outside the view.
	 */
	private boolean drawOtherText(Canvas canvas, int position, int type) {
		float d = MARGIN_ALPHA * mMinTextSize * position + type * mMoveLen;
		if (d > mViewHeight / 2.0f + mMaxTextSize) {
			return false;
		}
		float scale = parabola(mViewHeight / 4.0f, d);
		float size = (mMaxTextSize - mMinTextSize) * scale + mMinTextSize;
		mPaint.setTextSize(size);
		mPaint.setAlpha((int) ((mMaxTextAlpha - mMinTextAlpha) * scale + mMinTextAlpha));
		float y = (float) (mViewHeight / 2.0 + type * d);
		FontMetricsInt fmi = mPaint.getFontMetricsInt();
		float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
		canvas.drawText(textOf(mCurrentSelected + type * position),
				(float) (mViewWidth / 2.0), baseline, mPaint);
		return true;
	}

	private String textOf(int index) {
		ChooseData data = mDataList.get(index);
		String name = data == null ? null : data.getTypeName();
		return name == null ? "" : name;
	}

	/**
	 * 1 at the centre, falling to 0 at {@code zero} pixels away.
	 */
	private float parabola(float zero, float x) {
		float f = (float) (1 - Math.pow(x / zero, 2));
		return f < 0 ? 0 : f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			doDown(event);
			break;
		case MotionEvent.ACTION_MOVE:
			doMove(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			doUp();
			break;
		}
		return true;
	}

	private void doDown(MotionEvent event) {
		mSettleHandler.removeMessages(MSG_SETTLE);
		mLastDownY = event.getY();
	}

	private void doMove(MotionEvent event) {
		if (mDataList.isEmpty()) {
			return;
		}
		mMoveLen += (event.getY() - mLastDownY);
		float row = MARGIN_ALPHA * mMinTextSize;

		// Dragging down brings earlier entries to the middle, dragging up later ones. At either
		// end the list stops at the first or last entry.
		while (mMoveLen > row / 2 && mCurrentSelected > 0) {
			mCurrentSelected--;
			mMoveLen -= row;
		}
		while (mMoveLen < -row / 2 && mCurrentSelected < mDataList.size() - 1) {
			mCurrentSelected++;
			mMoveLen += row;
		}
		if (mCurrentSelected == 0 && mMoveLen > row / 2) {
			mMoveLen = row / 2;
		}
		if (mCurrentSelected == mDataList.size() - 1 && mMoveLen < -row / 2) {
			mMoveLen = -row / 2;
		}

		mLastDownY = event.getY();
		invalidate();
	}

	private void doUp() {
		if (Math.abs(mMoveLen) < 0.0001) {
			mMoveLen = 0;
			performSelect();
			return;
		}
		mSettleHandler.removeMessages(MSG_SETTLE);
		mSettleHandler.sendEmptyMessageDelayed(MSG_SETTLE, SETTLE_PERIOD);
	}

	@Override
	protected void onDetachedFromWindow() {
		mSettleHandler.removeMessages(MSG_SETTLE);
		super.onDetachedFromWindow();
	}

	/**
	 * Told the entry the picker settled on after each drag or tap.
	 */
	public interface onSelectListener {
		void onSelect(ChooseData data);
	}
}
