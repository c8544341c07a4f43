/*
 * Runs a three-step wizard for publishing a reward. The step fragments share one container and
 * only the current one is shown, while a title button and indicator views track the step.
 * onPublish asks the current fragment's checkData, then either advances or, once the button reads
 * "发布", uploads the chosen images to Aliyun OSS through AliYunUtil. Upload callbacks report
 * through mHandler, which counts down the outstanding uploads and starts PostNewReward at zero, or
 * offers a retry for failed files. PostNewReward sends mJRewardInfo plus the image keys and, on
 * success, posts UpdateRewardListEvent and closes the screen.
 */
package com.dorteza.pe.reward.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.dorteza.pe.R;
import com.dorteza.pe.chat.util.AliYunUtil;
import com.dorteza.pe.fragment.BaseFragmentActivity;
import com.dorteza.pe.reward.api.HttpManager;
import com.dorteza.pe.reward.entity.JRewardInfo;
import com.dorteza.pe.reward.event.UpdateRewardListEvent;
import com.dorteza.pe.reward.fragment.BaseFragment;
import com.dorteza.pe.reward.fragment.EditRewardInfoFragment;
import com.dorteza.pe.reward.fragment.PublishRewardFragment;
import com.dorteza.pe.reward.fragment.RewardTypeChooseFragment;
import com.dorteza.pe.reward.store.JRewardNewResultStore;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.MD5;
import com.dorteza.pe.view.MyDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发布悬赏的页面
 * 
 */
public class NewRewardActivity extends BaseFragmentActivity {

	private static final String TAG = "NewRewardActivity";

	@InjectView(R.id.img_back)
	ImageView imgBack;
	@InjectView(R.id.lay_reward_container)
	LinearLayout layStepContainer;// 步骤中显示的固定
	@InjectView(R.id.txtTitleCenter)
	TextView txtTitleCenter;
	@InjectView(R.id.txtTitleRight)
	TextView txtTitleRight;// 步骤中显示的View

	@InjectView(R.id.txtChooseRewardType)
	TextView txtChooseRewardType;// 步骤一 选择悬赏类型
	@InjectView(R.id.txtEditRewardInfo)
	TextView txtEditRewardInfo;// 步骤二 编辑悬赏信息
	@InjectView(R.id.txtPublishReward)
	TextView txtPublishReward;// 步骤三 发布悬赏

	FragmentManager mFragmentManager;

	@InjectView(R.id.viewFirstStepIndicator)
	View viewFirstStep;
	@InjectView(R.id.viewSecondStepIndicator)
	View viewSecondStep;
	@InjectView(R.id.viewThirdStepIndicator)
	View viewThirdStep;
	@InjectView(R.id.viewThirdStepIndicatorLine)
	View viewThirdStepLine;

	/**
	 * Message codes sent from the upload callbacks to mHandler.
	 */
	private final static int MSG_UPLOAD_PIC_SUCCESS = 0x10;
	private final static int MSG_UPLOAD_PIC_FIALED = 0x11;

	/**
	 * Index of the visible step, from 0 to 2, and also the index into mFragments. showStepContent
	 * updates it.
	 */
	private int mCurrentStep = 0;

	/**
	 * Number of uploads still awaited in the current batch; PostNewReward starts when it reaches
	 * zero.
	 */
	private int mUplaodFileSize;

	/**
	 * Fragments for steps 0, 1 and 2, filled by initStepContent.
	 */
	BaseFragment[] mFragments = new BaseFragment[3];

	/**
	 * Local image paths to upload; setUploadFileList replaces the whole list.
	 */
	private List<String> mUploadFileList = new ArrayList<String>();
	private List<String> mImageKeys = new ArrayList<String>();// 上传到阿里云的文件的key
	private JRewardInfo mJRewardInfo = new JRewardInfo();

	private List<String> mFailedUploadList = new ArrayList<String>();// 上传失败的图片

	/**
	 * The Handler is created while the activity is constructed on the main thread, so messages are
	 * handled there and can touch the dialog and start the AsyncTask.
	 */
	private Handler mHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			// Each failure message closes the progress dialog and offers a retry for everything in
			// mFailedUploadList.
			case MSG_UPLOAD_PIC_FIALED:
				closeDialog();
				showRetryDialog();
				break;
			case MSG_UPLOAD_PIC_SUCCESS:

				// Example: with three paths and one missing file, the count is 2 after
				// upLoadRewardPics. The two success messages bring it to 0, and submission starts
				// once. Failures never decrement the count, so a batch with a failure only submits
				// through the retry dialog.
				synchronized (NewRewardActivity.this) {
					mImageKeys.add((String) msg.obj);

					mUplaodFileSize--;

					if (mUplaodFileSize == 0) {
						Log.d(TAG, "start sumit reward data!");
						new PostNewReward().execute();
					}
				}

				break;
			}
		}
	};

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, NewRewardActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward_publish);
		mFragmentManager = getSupportFragmentManager();
		// Injection needs the layout from setContentView, and initStepContent and goToStep use the
		// injected views, so this order is required.
		ButterKnife.inject(this);

		initStepContent();

		goToStep(mCurrentStep);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every step fragment receives every result, whatever its request code.
		for (BaseFragment fragment : mFragments) {
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}

	}

	@OnClick(R.id.txtTitleRight)
	public void onPublish() {
		// Nothing proceeds without a network. Otherwise the current step's fragment validates its
		// own input before anything else happens.
		if (!AppUtil.isNetworkAvailable(ctx)) {
			DialogBoxUtil.showDialog(ctx
					.getString(R.string.data_load_no_network));
		} else {
			if (mFragments[mCurrentStep].checkData()) {
				// The label set by updateStepTitle chooses the action: "发布" on step 2 starts the
				// upload, and "下一步" advances to the next step.
				if (txtTitleRight.getText().equals("发布")) {

					showDialog("发布悬赏中...");

					upLoadRewardPics(mUploadFileList);
				} else {
					int nextStep = mCurrentStep + 1;
					goToStep(nextStep);
					// goToStep has already stored the new step through showStepContent; this line
					// sets the same value.
					mCurrentStep = nextStep;
				}
			}

		}
	}

	@OnClick(R.id.img_back)
	public void onBackClick() {
		onBack();
	}

	public void onBackPressed() {
		onBack();
	};

	public JRewardInfo getJRewardInfo() {
		return mJRewardInfo;
	}

	public List<String> getUploadFileList() {
		return mUploadFileList;
	}

	public void setUploadFileList(List<String> uploadFileList) {
		this.mUploadFileList = uploadFileList;
	}

	private void onBack() {

		// Example: from step 2, back goes to step 1. From step 0, nextStep is -1 and the activity
		// finishes.
		int nextStep = mCurrentStep - 1;
		if (nextStep >= 0) {
			goToStep(nextStep);
		} else if (nextStep == -1) {
			finish();
		}
	}

	private void showRetryDialog() {
		final int size = mFailedUploadList.size();
		// Nothing is shown when no upload has failed.
		if (size > 0) {
			final MyDialog dialog = new MyDialog(this, "提示", "您有" + size
					+ "张图片上传失败,是否重试？");
			dialog.show();

			dialog.setOkBtnOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					// The failed paths are copied before the list is cleared, so new failures from
					// the retry collect in the emptied list.
					List<String> retryList = new ArrayList<String>(mFailedUploadList);
					mFailedUploadList.clear();
					upLoadRewardPics(retryList);

				}
			});

			dialog.setCancelBtnOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Cancelling submits the reward with only the keys that did upload.
					new PostNewReward().execute();
				}
			});
		}
	}

	/**
	 * Order: the indicators first, then the title button, then fragment visibility, which also
	 * records the step.
	 */
	public void goToStep(int step) {
		// 更新步骤显示效果
		setSelectStep(step);
		// 更新步骤固定显示的东西
		updateStepTitle(step);
		showStepContent(step);
	}

	/**
	 * Joins the keys with commas, so ["a","b"] gives "a,b". An empty list gives "", which makes
	 * PostNewReward leave out reward_image.
	 */
	private String getImageKeysForSubmit(List<String> list) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < list.size(); i++) {
			if (i == 0) {
				sb.append(list.get(i));
			} else {
				sb.append("," + list.get(i));
			}
		}

		return sb.toString();
	}

	private void upLoadRewardPics(final List<String> mUploadFileList) {
		// The counter starts at the full batch size; each missing file is subtracted in the loop,
		// and each success is subtracted in mHandler.
		mUplaodFileSize = mUploadFileList.size();

		if (mUploadFileList.size() > 0) {

			for (int i = 0; i < mUploadFileList.size(); i++) {
				final int pos = i;
				File file = new File(mUploadFileList.get(i));

				// A missing file is reported and skipped without any callback, so it has to be
				// subtracted here.
				if (!file.exists()) {

					Toast.makeText(getApplicationContext(),
							"图片" + file.getName() + "不存在", Toast.LENGTH_LONG)
							.show();
					mUplaodFileSize--;
					continue;


				} else {

					Log.d(TAG, "start upload file " + mUploadFileList.get(i));
					// The OSS object key is the MD5 of the path plus the current time, so
					// uploading the same path again on a retry gets a new key.
					String objectKey = MD5.Md5(mUploadFileList.get(i)
							+ System.currentTimeMillis());
					AliYunUtil.getIntance().uploadImage(
							mUploadFileList.get(i), objectKey,
							new AliYunUtil.SendCallback() {

								@Override
								public void onSuccess(String key) {
									Log.d(TAG, "upload file success key = "
											+ key);

									Message msg = new Message();
									msg.obj = key;
									msg.what = MSG_UPLOAD_PIC_SUCCESS;
									mHandler.sendMessage(msg);
								}

								@Override
								public void onProgress(String objectKey,
										int byteCount, int totalSize) {
								}

								@Override
								public void onFailure(String key,
										OSSException e) {
									Log.d(TAG, "submit pic failed !");

									// mUploadFileList here is the parameter, which shadows the
									// field, so on a retry pos indexes the retry copy.
									mFailedUploadList.add(mUploadFileList
											.get(pos));

									mHandler.sendEmptyMessage(MSG_UPLOAD_PIC_FIALED);
								}
							});

				}

			}

			// If every file was missing, no callback will ever come, so submission starts here. An
			// empty list submits at once below.
			if (mUplaodFileSize == 0) {
				new PostNewReward().execute();
			}
		} else {
			new PostNewReward().execute();
		}
	}

	private void updateStepTitle(int step) {
		switch (step) {
		case 0:
			// 设置title
			setRewardTitle("发布悬赏");
			// The right button is hidden on step 0, so onPublish cannot be tapped there.
			txtTitleRight.setVisibility(View.GONE);
			break;
		case 1:
			txtTitleRight.setVisibility(View.VISIBLE);
			txtTitleRight.setText("下一步");
			break;
		case 2:
			txtTitleRight.setText("发布");
			txtTitleRight.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void setRewardTitle(String title) {
		txtTitleCenter.setText(title);
	}

	private void setSelectStep(int step) {

		// Selection is cumulative: step n selects its own indicator and all earlier ones. The line
		// before the third indicator is selected only on step 2.
		switch (step) {
		case 0:
			txtChooseRewardType.setSelected(true);
			txtPublishReward.setSelected(false);
			txtEditRewardInfo.setSelected(false);
			viewFirstStep.setSelected(true);
			viewSecondStep.setSelected(false);
			viewThirdStep.setSelected(false);
			viewThirdStepLine.setSelected(false);
			break;
		case 1:
			txtChooseRewardType.setSelected(true);
			txtPublishReward.setSelected(false);
			txtEditRewardInfo.setSelected(true);
			viewFirstStep.setSelected(true);
			viewSecondStep.setSelected(true);
			viewThirdStep.setSelected(false);
			viewThirdStepLine.setSelected(false);
			break;
		case 2:
			txtChooseRewardType.setSelected(true);
			txtPublishReward.setSelected(true);
			txtEditRewardInfo.setSelected(true);
			viewFirstStep.setSelected(true);
			viewSecondStep.setSelected(true);
			viewThirdStep.setSelected(true);
			viewThirdStepLine.setSelected(true);
			break;
		default:
			Log.d(TAG, "error step" + step);
			break;
		}
	}

	private void showStepContent(int step) {

		// When step already equals mCurrentStep, no transaction runs. The first goToStep(0)
		// therefore only sets the indicators and title, and the initial visibility comes from
		// initStepContent.
		if (mCurrentStep != step) {
			FragmentTransaction ft = mFragmentManager.beginTransaction();

			for (int i = 0; i < mFragments.length; i++) {
				if (i == step) {
					ft.show(mFragments[i]);

				} else {
					ft.hide(mFragments[i]);
				}
			}

			// commitAllowingStateLoss does not throw if the activity's state has already been
			// saved.
			ft.commitAllowingStateLoss();
			mCurrentStep = step;
		} else {
			Log.d(TAG, "no need change step");
		}

	}

	/**
	 * Adds the three fragments to one container with the tags step1 to step3 and records them in
	 * mFragments in step order.
	 */
	private void initStepContent() {
		RewardTypeChooseFragment mFragmentStep1 = new RewardTypeChooseFragment();
		EditRewardInfoFragment mFragmentStep2 = new EditRewardInfoFragment();
		PublishRewardFragment mFragmentStep3 = new PublishRewardFragment();

		mFragments[0] = mFragmentStep1;
		mFragments[1] = mFragmentStep2;
		mFragments[2] = mFragmentStep3;

		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.add(R.id.lay_reward_container, mFragmentStep1, "step1");
		ft.add(R.id.lay_reward_container, mFragmentStep2, "step2");
		ft.add(R.id.lay_reward_container, mFragmentStep3, "step3");

		ft.addToBackStack(null);

		ft.commitAllowingStateLoss();

		ft.show(mFragmentStep1);
		ft.hide(mFragmentStep2);
		ft.hide(mFragmentStep3);
	}

	private class PostNewReward extends
			AsyncTask<String, Void, JRewardNewResultStore> {

		@Override
		protected JRewardNewResultStore doInBackground(String... params) {

			HashMap<String, String> map = new HashMap<String, String>();

			// Numeric fields are turned into strings by concatenating "".
			map.put("reward_type_id",
					mJRewardInfo.getReward_type_id() + "");
			map.put("reward_title", mJRewardInfo.getReward_title());
			map.put("reward_wa_money", mJRewardInfo.getReward_wa_money() + "");
			map.put("reward_title", mJRewardInfo.getReward_title());
			map.put("reward_mark", mJRewardInfo.getReward_mark());
			map.put("industrytypeStr", mJRewardInfo.getIndustrytypeStr());
			map.put("reward_day", mJRewardInfo.getReward_endday() + "");
			map.put("reward_cityid", mJRewardInfo.getReward_cityid()+"");
			String imageKeys = getImageKeysForSubmit(mImageKeys);

			if (!TextUtils.isEmpty(imageKeys)) {
				map.put("reward_image", imageKeys);
			} else {
				Log.d(TAG, "no images for this reward!");
			}

			// The query-string form is built only for the log line; postNewReward receives the
			// map.
			StringBuilder sb = new StringBuilder();
			for (String key : map.keySet()) {
				sb.append(key + "=" + map.get(key) + "&");
			}

			Log.d(TAG, "param is = " + sb.toString());

			return HttpManager.getIntance().postNewReward(map);
		}

		@Override
		protected void onPostExecute(JRewardNewResultStore result) {
			// The progress dialog closes in every case. When the result or its rows are null, the
			// activity stays open.
			closeDialog();
			if (result != null && result.getRows() != null) {
				Toast.makeText(NewRewardActivity.this, "发布悬赏成功！",
						Toast.LENGTH_SHORT).show();

				// UpdateRewardListEvent goes to the default EventBus, so its subscribers are
				// notified before this screen finishes.
				EventBus.getDefault().post(
						new UpdateRewardListEvent());
				finish();
			}
		}
	}
}
