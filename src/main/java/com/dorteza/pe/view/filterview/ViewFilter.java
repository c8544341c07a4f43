/*
 * A drop-down filter panel for customer type, priority and status. The host must call
 * setOnSelectListener before init, because init copies the listener's saved ContentValues into the
 * radio groups, status text and fields only once, when the listeners are wired. Radio changes and
 * the status wheel dialog update the fields cusType, cusPriority, cusStatus and cusStatusVal. The
 * confirm button then writes those fields into cv, builds the summary label and passes both to the
 * listener.
 */
package com.dorteza.pe.view.filterview;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.activity.MyWheelDialog;
import com.dorteza.pe.api.model.entity.PairItem;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.util.Logger;

import java.util.List;

public class ViewFilter extends RelativeLayout implements ViewBaseAction {
	private static final String TAG = "ViewFilter";
	/**
	 * Kept from the constructor because init and the status dialog need a Context after
	 * construction.
	 */
	private Context mCtx;
	private OnSelectListener mOnSelectListener;
	private Button okButton;

	private RadioGroup cusTypeRadioGroup;
	/**
	 * Indexed by cusType in setShowText, so the checked type must be 0, 1 or 2.
	 */
	private RadioButton[] cusTypeRadioButton = new RadioButton[3];

	private RadioGroup priorityRadioGroup;
	/**
	 * Indexed by cusPriority in setShowText, so the checked priority must be 0 to 3.
	 */
	private RadioButton[] priorityRadioButton = new RadioButton[4];

	private RelativeLayout cusStatusLayout;
	private TextView cusStatusTextView;

	private String showText = "更多筛选";
	/**
	 * One map reused on every confirm, so keys written by earlier confirms or by the status dialog
	 * stay in it.
	 */
	private ContentValues cv = new ContentValues();
	private int cusType;
	/**
	 * The status key that is sent to the listener; cusStatusVal is the matching display text.
	 */
	private String cusStatus;
	private String cusStatusVal;
	private int cusPriority;

	private MyWheelDialog cusStatusWheelDialog;
	/**
	 * Static, so the status list is read from DBProvider once and shared by every instance.
	 */
	private static List<PairItem> items;

	public ViewFilter(Context context) {
		super(context);
		mCtx = context;
	}

	public ViewFilter(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCtx = context;
	}

	public ViewFilter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mCtx = context;
	}

	/**
	 * None of the constructors call this, so the owner must call it once after the view is built
	 * and after the listener is set.
	 */
	public void init() {
		LayoutInflater inflater = (LayoutInflater) mCtx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_filter, this, true);
		setBackgroundDrawable(getResources().getDrawable(
				R.drawable.choosearea_bg));
		okButton = (Button) findViewById(R.id.confirm);

		cusTypeRadioGroup = (RadioGroup) findViewById(R.id.filter_cus_type);
		cusTypeRadioButton[0] = (RadioButton) cusTypeRadioGroup
				.findViewById(R.id.cus_type0);
		cusTypeRadioButton[1] = (RadioButton) cusTypeRadioGroup
				.findViewById(R.id.cus_type1);
		cusTypeRadioButton[2] = (RadioButton) cusTypeRadioGroup
				.findViewById(R.id.cus_type2);

		priorityRadioGroup = (RadioGroup) findViewById(R.id.filter_from_priority);
		priorityRadioButton[0] = (RadioButton) priorityRadioGroup
				.findViewById(R.id.from_priority0);
		priorityRadioButton[1] = (RadioButton) priorityRadioGroup
				.findViewById(R.id.from_priority1);
		priorityRadioButton[2] = (RadioButton) priorityRadioGroup
				.findViewById(R.id.from_priority2);
		priorityRadioButton[3] = (RadioButton) priorityRadioGroup
				.findViewById(R.id.from_priority3);

		cusStatusLayout = (RelativeLayout) findViewById(R.id.cus_status_choose);
		cusStatusTextView = (TextView) cusStatusLayout
				.findViewById(R.id.search_cus_status);

		initListener();
	}

	/**
	 * Restoring runs before the change listeners are attached, so the check() calls below do not
	 * reach them; the fields are assigned directly instead.
	 */
	private void initListener() {
		if (mOnSelectListener != null) {
			ContentValues values = mOnSelectListener.getValues();
			String showTextStr = values.getAsString("showTextStr");
			if (!TextUtils.isEmpty(showTextStr)) {
				this.showText = showTextStr;
				Logger.Logd("showText: " + showText);
			}

			// The stored values must be numeric strings, because Integer.valueOf throws on any
			// other text; numbers outside 0 to 2 set the field but check no button.
			String cusType1 = values.getAsString("cusType");
			if (!TextUtils.isEmpty(cusType1)) {
				int cusType = Integer.valueOf(cusType1);
				this.cusType = cusType;
				if (cusType == 0) {
					cusTypeRadioGroup.check(R.id.cus_type0);
				} else if (cusType == 1) {
					cusTypeRadioGroup.check(R.id.cus_type1);
				} else if (cusType == 2) {
					cusTypeRadioGroup.check(R.id.cus_type2);
				}
			}
			String cusStatusVal1 = values
					.getAsString("cusStatusVal");
			if (!TextUtils.isEmpty(cusStatusVal1)) {
				cusStatusTextView.setText(cusStatusVal1);
				Logger.Logd("cusStatusVal1: " + cusStatusVal1);
				this.cusStatusVal = cusStatusVal1;
			}
			String cusStatus1 = values
					.getAsString("cusStatus");
			if (!TextUtils.isEmpty(cusStatus1)) {
				this.cusStatus = cusStatus1;
			}
			String cusPriority1 = values
					.getAsString("cusPriority");
			if (!TextUtils.isEmpty(cusPriority1)) {
				int cusPriority = Integer.valueOf(cusPriority1);
				this.cusPriority = cusPriority;
				if (cusPriority == 0) {
					priorityRadioGroup.check(R.id.from_priority0);
				} else if (cusPriority == 1) {
					priorityRadioGroup.check(R.id.from_priority1);
				} else if (cusPriority == 2) {
					priorityRadioGroup.check(R.id.from_priority2);
				} else if (cusPriority == 3) {
					priorityRadioGroup.check(R.id.from_priority3);
				}
			}
		}

		// Confirm copies the current fields into cv, rebuilds the label and only then adds it as
		// showTextStr, so the listener gets both the values and the text.
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.Logd("okButton onClick cusType=" + cusType
						+ ";cusStatus=" + cusStatus + ";cusPriority="
						+ cusPriority);

				cv.put("cusType", cusType);
				cv.put("cusStatus", cusStatus);
				cv.put("cusPriority", cusPriority);
				cv.put("cusStatusVal", cusStatusVal);

				setShowText();
				if (mOnSelectListener != null) {
					cv.put("showTextStr", showText);
					mOnSelectListener.setValues(cv, showText);
				}
			}
		});

		cusTypeRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						try {
							Logger.Logd("cusTypeRadioGroup checkedId="
									+ checkedId);
							// The selected value comes from the button's tag, not from its
							// position, so each tag in the layout must hold the number; a parse
							// failure is logged and the previous value is kept.
							cusType = Integer.parseInt(group
									.findViewById(checkedId).getTag()
									.toString());
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});

		priorityRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						try {
							Logger.Logd("priorityRadioGroup checkedId="
									+ checkedId);
							cusPriority = Integer.parseInt(group
									.findViewById(checkedId).getTag()
									.toString());
							Logger.Logd("priorityRadioGroup cusPriority="
									+ cusPriority);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});

		cusStatusLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list and the dialog are created on the first tap only; later taps reuse the
				// same dialog and its callback.
				if (items == null) {
					items = DBProvider.selectCusStatus();
				}
				if (cusStatusWheelDialog == null) {
					cusStatusWheelDialog = new MyWheelDialog(mCtx, items);
					cusStatusWheelDialog
							.setOkBtnLintener(new MyWheelDialog.OnOkBtnLintener() {
								@Override
								public void onBack(PairItem item) {
									cusStatusTextView.setText(item.getValue());
									// Picking an item changes only the fields and
									// cv["cusStatusVal"]; cusStatus reaches cv only when confirm
									// is pressed.
									cusStatus = item.getKey();
									cusStatusVal = item.getValue();
									cv.put("cusStatusVal",
											cusStatusVal);
								}
							});
				}
				cusStatusWheelDialog.show();
				// Re-selects the status last saved by the listener (by key); with no listener the
				// wheel starts at item 2.
				if (mOnSelectListener != null) {
					ContentValues values = mOnSelectListener.getValues();
					final String cusStatusValStr = values
							.getAsString("cusStatus");
					if (!TextUtils.isEmpty(cusStatusValStr)) {
						cusStatusWheelDialog
								.setLeftCurrentItem(cusStatusValStr);
					}
				} else {
					cusStatusWheelDialog.setLeftCurrentItem(2);
				}
			}
		});
	}

	/**
	 * All defaults (type 0, priority 0, no status) give the fixed default label. Otherwise the
	 * label is type text, a dash, priority text, a dash, and then the status text or the fixed
	 * placeholder. For example, type 1, priority 2 and no status gives "text of cus_type1-text of
	 * from_priority2-" followed by the placeholder.
	 */
	private void setShowText() {
		if (cusType == 0 && TextUtils.isEmpty(cusStatus) && cusPriority == 0) {
			showText = "更多筛选";
		} else {
			String cusTypeStr = cusTypeRadioButton[cusType].getText()
					.toString();
			String cusPriorityStr = priorityRadioButton[cusPriority].getText()
					.toString();

			if (TextUtils.isEmpty(cusStatus)) {
				showText = (new StringBuilder(String.valueOf(cusTypeStr)))
						.append("-").append(cusPriorityStr).append("-")
						.append("不限").toString();
			} else {
				showText = (new StringBuilder(String.valueOf(cusTypeStr)))
						.append("-").append(cusPriorityStr).append("-")
						.append(cusStatusVal).toString();
			}
		}
	}

	public String getShowText() {
		return showText;
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	/**
	 * The host stores the confirmed values through setValues and returns them from getValues,
	 * which init and the status dialog read back.
	 */
	public interface OnSelectListener {
		public void setValues(ContentValues cv, String showText);

		public ContentValues getValues();
	}
}
