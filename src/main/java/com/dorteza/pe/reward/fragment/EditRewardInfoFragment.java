package com.dorteza.pe.reward.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.ChooseCityActivity;
import com.dorteza.pe.chat.entity.BaseEntity;
import com.dorteza.pe.chat.entity.JHotCity;
import com.dorteza.pe.reward.activity.IndustrySelectActivity;
import com.dorteza.pe.reward.activity.NewRewardActivity;
import com.dorteza.pe.reward.adatper.AddImageGridViewAdapter;
import com.dorteza.pe.reward.entity.JRewardInfo;
import com.dorteza.pe.reward.model.RewardModelManager;
import com.dorteza.pe.util.BitmapHelper;
import com.dorteza.pe.view.MyGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Step 2 of the publish wizard: the reward's title, amount of coins, description, industries, city
 * and up to 9 pictures. On "next" the input is checked and written into the wizard's JRewardInfo,
 * the server is asked whether the user's balance covers the amount, and only then the wizard moves
 * to step 3.
 * <p>
 * Pickers are started from the host activity, which hands every result to all step fragments, so
 * the request codes here must differ from the other steps' codes.
 */
public class EditRewardInfoFragment extends BaseFragment {

	private static final String TAG = "EditRewardInfoFragment";

	private static final int REQUEST_INDUSTRY = 0x201;
	private static final int REQUEST_CITY = 0x202;
	private static final int REQUEST_CAMERA = 0x203;
	private static final int REQUEST_GALLERY = 0x204;

	private static final int MAX_PICTURES = 9;

	private EditText edtTitle;
	private EditText edtMoney;
	private EditText edtContent;
	private TextView txtIndustry;
	private TextView txtCity;
	private MyGridView gridImages;

	private AddImageGridViewAdapter mImageAdapter;

	/**
	 * Where the camera writes the photo being taken.
	 */
	private Uri mCameraUri;
	private boolean mCheckingBalance = false;

	public EditRewardInfoFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_reward_info_edit, container, false);

		edtTitle = (EditText) root.findViewById(R.id.edtRewardKey);
		edtMoney = (EditText) root.findViewById(R.id.edtRewardAccout);
		edtContent = (EditText) root.findViewById(R.id.edtRewardInfo);
		txtIndustry = (TextView) root.findViewById(R.id.txtRewardEditIndustry);
		txtCity = (TextView) root.findViewById(R.id.txtRewardEditCity);
		gridImages = (MyGridView) root.findViewById(R.id.gridRewardEdit);

		txtIndustry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IndustrySelectActivity.startActivity(getActivity(), REQUEST_INDUSTRY);
			}
		});

		txtCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ChooseCityActivity.class);
				getActivity().startActivityForResult(intent, REQUEST_CITY);
			}
		});

		mImageAdapter = new AddImageGridViewAdapter(ctx);
		mImageAdapter.setOnAddImageClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				choosePictureSource();
			}
		});
		mImageAdapter.setOkBtnLintener(new AddImageGridViewAdapter.OnOkBtnLintener() {

			@Override
			public void onClick(int position) {
				syncUploadList();
			}
		});
		gridImages.setAdapter(mImageAdapter);

		return root;
	}

	/**
	 * Checks the input and stores it in the wizard's JRewardInfo. A valid form is not accepted at
	 * once: the balance check runs first and moves the wizard on when it passes, so this returns
	 * false either way.
	 */
	@Override
	public boolean checkData() {
		String title = edtTitle.getText().toString().trim();
		String money = edtMoney.getText().toString().trim();
		String content = edtContent.getText().toString().trim();

		if (TextUtils.isEmpty(title)) {
			showToast("请输入悬赏标题");
			return false;
		}

		int coins;
		try {
			coins = Integer.parseInt(money);
		} catch (NumberFormatException e) {
			coins = 0;
		}
		if (coins <= 0) {
			showToast("请输入正确的悬赏挖币数");
			return false;
		}

		if (TextUtils.isEmpty(content)) {
			showToast("请输入悬赏描述");
			return false;
		}

		JRewardInfo info = getRewardInfo();
		if (TextUtils.isEmpty(info.getIndustrytypeStr())) {
			showToast("请选择悬赏行业");
			return false;
		}
		if (info.getReward_cityid() == null) {
			showToast("请选择悬赏城市");
			return false;
		}

		info.setReward_title(title);
		info.setReward_wa_money(String.valueOf(coins));
		info.setReward_mark(content);
		syncUploadList();

		if (!mCheckingBalance) {
			mCheckingBalance = true;
			((NewRewardActivity) getActivity()).showDialog("正在检查挖币余额...");
			new CheckBalanceTask().execute(String.valueOf(coins));
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_INDUSTRY:
			if (resultCode == Activity.RESULT_OK && data != null) {
				setIndustries(data.getStringExtra("data"));
			}
			break;
		case REQUEST_CITY:
			if (resultCode == Activity.RESULT_OK && data != null) {
				String cityJson = data.getStringExtra("city");
				if (!TextUtils.isEmpty(cityJson)) {
					setCity(JSON.parseObject(cityJson, JHotCity.class));
				}
			}
			break;
		case REQUEST_CAMERA:
			if (mCameraUri != null) {
				if (resultCode == Activity.RESULT_OK) {
					new AddPictureTask().execute(mCameraUri);
				} else {
					// The empty entry made for the photo is dropped when no photo was taken.
					try {
						ctx.getContentResolver().delete(mCameraUri, null, null);
					} catch (Exception e) {
						Log.d(TAG, "could not delete unused photo entry " + mCameraUri);
					}
				}
				mCameraUri = null;
			}
			break;
		case REQUEST_GALLERY:
			if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
				new AddPictureTask().execute(data.getData());
			}
			break;
		default:
			break;
		}
	}

	private JRewardInfo getRewardInfo() {
		return ((NewRewardActivity) getActivity()).getJRewardInfo();
	}

	private void syncUploadList() {
		((NewRewardActivity) getActivity()).setUploadFileList(new ArrayList<String>(mImageAdapter.getImagePathList()));
	}

	private void showToast(String text) {
		Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * IndustrySelectActivity returns its choice as a JSON array of ChooseData, or JSON null when
	 * nothing was chosen. The ids go to the server comma-separated and the names are shown the
	 * same way.
	 */
	private void setIndustries(String json) {
		JRewardInfo info = getRewardInfo();
		JSONArray array = TextUtils.isEmpty(json) ? null : JSON.parseArray(json);

		if (array == null || array.isEmpty()) {
			info.setIndustrytypeStr(null);
			info.setRewardindustryname(null);
			txtIndustry.setText("");
			return;
		}

		List<String> ids = new ArrayList<String>();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < array.size(); i++) {
			JSONObject item = array.getJSONObject(i);
			ids.add(String.valueOf(item.getLongValue("typeId")));
			names.add(item.getString("typeName"));
		}
		info.setIndustrytypeStr(TextUtils.join(",", ids));
		info.setRewardindustryname(TextUtils.join(",", names));
		txtIndustry.setText(info.getRewardindustryname());
	}

	private void setCity(JHotCity city) {
		if (city == null || city.getCity_id() == null) {
			return;
		}
		JRewardInfo info = getRewardInfo();
		info.setReward_cityid(city.getCity_id().longValue());
		info.setRewardcityname(city.getName());
		txtCity.setText(city.getName());
	}

	private void choosePictureSource() {
		if (mImageAdapter.getImagePathList().size() >= MAX_PICTURES) {
			showToast("最多只能添加" + MAX_PICTURES + "张图片哦！");
			return;
		}

		new AlertDialog.Builder(getActivity()).setItems(new String[] { "拍照", "从相册选择" },
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (which == 0) {
							takePhoto();
						} else {
							pickFromGallery();
						}
					}
				}).show();
	}

	/**
	 * The camera writes into a new media store entry, whose content URI any camera app can be
	 * given.
	 */
	private void takePhoto() {
		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, "reward_" + System.currentTimeMillis());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			mCameraUri = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
			getActivity().startActivityForResult(intent, REQUEST_CAMERA);
		} catch (Exception e) {
			Log.d(TAG, "camera unavailable", e);
			mCameraUri = null;
			showToast("无法打开相机");
		}
	}

	private void pickFromGallery() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			getActivity().startActivityForResult(intent, REQUEST_GALLERY);
		} catch (Exception e) {
			Log.d(TAG, "gallery unavailable", e);
			showToast("无法打开相册");
		}
	}

	/**
	 * Copies the picture behind uri into the app's cache, as the upload reads a file, and returns
	 * the copy's path; null if it cannot be read.
	 */
	private String saveUploadCopy(Uri uri) throws IOException {
		InputStream in = ctx.getContentResolver().openInputStream(uri);
		if (in == null) {
			return null;
		}
		File file = new File(ctx.getCacheDir(), "reward_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
		return file.getPath();
	}

	/**
	 * Makes the upload copy and its thumbnail off the main thread, then adds both to the grid.
	 */
	private class AddPictureTask extends AsyncTask<Uri, Void, Object[]> {

		@Override
		protected Object[] doInBackground(Uri... params) {
			try {
				String path = saveUploadCopy(params[0]);
				if (path == null) {
					return null;
				}
				Bitmap thumbnail = BitmapHelper.compressBitmap(path);
				if (thumbnail == null) {
					return null;
				}
				return new Object[] { thumbnail, path };
			} catch (Exception e) {
				Log.d(TAG, "could not read picture " + params[0], e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(Object[] result) {
			if (!isAdded()) {
				return;
			}
			if (result == null) {
				showToast("图片读取失败");
				return;
			}
			mImageAdapter.AddImage((Bitmap) result[0], (String) result[1]);
			syncUploadList();
		}
	}

	/**
	 * Asks the server whether the user's coins cover the amount. On failure RewardModelManager
	 * shows the server's message and the wizard stays on this step.
	 */
	private class CheckBalanceTask extends AsyncTask<String, Void, BaseEntity> {

		@Override
		protected BaseEntity doInBackground(String... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("reward_wa_money", params[0]);
			return RewardModelManager.getIntance().queryBalance(map);
		}

		@Override
		protected void onPostExecute(BaseEntity result) {
			mCheckingBalance = false;
			if (!isAdded()) {
				return;
			}
			NewRewardActivity activity = (NewRewardActivity) getActivity();
			activity.closeDialog();
			if (result != null && "200".equalsIgnoreCase(result.getStatus())) {
				activity.goToStep(2);
			}
		}
	}
}
