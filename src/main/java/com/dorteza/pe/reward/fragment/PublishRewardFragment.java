package com.dorteza.pe.reward.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorteza.pe.R;
import com.dorteza.pe.reward.activity.NewRewardActivity;
import com.dorteza.pe.reward.adatper.ImageListAdapter;
import com.dorteza.pe.reward.api.HttpManager;
import com.dorteza.pe.reward.entity.JRewardInfo;
import com.dorteza.pe.view.MyDialog;
import com.dorteza.pe.view.MyGridView;
import com.dorteza.pe.view.filterview.ChooseData;
import com.dorteza.pe.view.filterview.SelectActivity;

import java.util.List;

/**
 * Step 3 of the publish wizard: shows the reward as entered in step 2 and takes its time limit
 * in days. Publishing needs a time limit and the user's confirmation of the coins it costs; the
 * confirmation then runs the host's publish.
 */
public class PublishRewardFragment extends BaseFragment {

	/**
	 * Distinct from the other steps' codes, since the host hands every result to all steps.
	 */
	private static final int REQUEST_LIMIT_DATE = 0x301;

	private TextView txtTitle;
	private TextView txtMoney;
	private TextView txtContent;
	private TextView txtIndustry;
	private TextView txtCity;
	private TextView txtLimitDate;
	private MyGridView gridImages;

	/**
	 * True only while the confirmed publish runs, so that checkData lets it through once.
	 */
	private boolean mConfirmed = false;

	public PublishRewardFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_reward_publish, container, false);

		txtTitle = (TextView) root.findViewById(R.id.txtConfirmTitle);
		txtMoney = (TextView) root.findViewById(R.id.txtConfirmMoney);
		txtContent = (TextView) root.findViewById(R.id.txtConfirmContent);
		txtIndustry = (TextView) root.findViewById(R.id.txtConfirmIndustry);
		txtCity = (TextView) root.findViewById(R.id.txtConfirmCity);
		txtLimitDate = (TextView) root.findViewById(R.id.txtLimitDate);
		gridImages = (MyGridView) root.findViewById(R.id.gridConfirmImage);

		LinearLayout layLimitDate = (LinearLayout) root.findViewById(R.id.lay_limit_date);
		layLimitDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SelectActivity.startSelectActivity(getActivity(), REQUEST_LIMIT_DATE,
						HttpManager.TYPE_REWARD_TIME_LIMIT);
			}
		});

		return root;
	}

	/**
	 * The wizard switches steps by showing and hiding them, so the summary is redrawn each time
	 * this step comes into view.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && getView() != null) {
			showSummary();
		}
	}

	@Override
	public boolean checkData() {
		JRewardInfo info = getRewardInfo();
		if (info.getReward_endday() == null) {
			Toast.makeText(ctx, "请选择悬赏期限", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (mConfirmed) {
			return true;
		}
		showConfirmDialog(info);
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_LIMIT_DATE && resultCode == Activity.RESULT_OK && data != null) {
			ChooseData limit = (ChooseData) data.getSerializableExtra("data");
			if (limit != null) {
				// The host sends the end day as the reward's number of days.
				int days = (int) limit.getTypeId();
				JRewardInfo info = getRewardInfo();
				info.setReward_day(days);
				info.setReward_endday(days);
				txtLimitDate.setText(limit.getTypeName());
			}
		}
	}

	private JRewardInfo getRewardInfo() {
		return ((NewRewardActivity) getActivity()).getJRewardInfo();
	}

	private void showSummary() {
		NewRewardActivity activity = (NewRewardActivity) getActivity();
		JRewardInfo info = activity.getJRewardInfo();

		txtTitle.setText(info.getReward_title());
		txtMoney.setText(info.getReward_wa_money() + "挖币");
		txtContent.setText(info.getReward_mark());
		txtIndustry.setText(info.getRewardindustryname());
		txtCity.setText(info.getRewardcityname());

		List<String> pictures = activity.getUploadFileList();
		if (pictures == null || pictures.isEmpty()) {
			gridImages.setVisibility(View.GONE);
		} else {
			gridImages.setAdapter(new ImageListAdapter(ctx, pictures));
			gridImages.setVisibility(View.VISIBLE);
		}
	}

	private void showConfirmDialog(JRewardInfo info) {
		final MyDialog dialog = new MyDialog(getActivity(), "发布悬赏", "发布此悬赏将支付" + info.getReward_wa_money()
				+ "挖币，确定发布吗？");
		dialog.show();
		dialog.setOkBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				mConfirmed = true;
				try {
					((NewRewardActivity) getActivity()).onPublish();
				} finally {
					mConfirmed = false;
				}
			}
		});
		dialog.setCancelBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
