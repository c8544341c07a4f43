/*
 * Acts as the app's home screen: a grid of shortcuts that open the customer, follow-up, product,
 * map, sign-in, plan, work and more screens, plus a city selector, voice search and a call-center
 * button. initView wires every shortcut to the single onClick switch, which turns each view id
 * into an activity launch. onResume refreshes the city label from the search model each time the
 * screen returns. Voice results flow from the listener in showIsrDialog into CustomerHostActivity
 * as a search keyword, and dispatchKeyEvent intercepts Back to ask before closing.
 */
package com.dorteza.pe.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.util.ActivityUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.util.NetworkUtils;
import com.dorteza.pe.util.PhoneCall;
import com.dorteza.pe.view.HomeMessageView;

import java.util.ArrayList;

public class HomePageActivity extends BaseActivity implements View.OnClickListener
{
	private static final String		TAG	= "HomePageActivity";
	private TextView				selectCityBtn;
	/**
	 * Request code passed with the SelectCityActivity launch.
	 */
	private int						CHANGECITY		= 1;
    /**
     * Compared with the result of NetworkUtils.getNetworkState to mean that no network is
     * available before sign-in.
     */
    private final int NET_WORK_NONE		= 0 ;
    private RecognizerDialog		isrDialog		= null;
    private Context ctx;
    HomeMessageView addCusview;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Logger.Logd("onCreate");
		ctx = this;
		setContentView(R.layout.activity_home_index);
		initView();

	}
	
	private void initView()
	{
		selectCityBtn = (TextView) findViewById(R.id.select_city_btn);
		selectCityBtn.setOnClickListener(this);
		addCusview=(HomeMessageView) findViewById(R.id.home_index_addcustomer);
		addCusview.makeTextView(R.style.HomeMessageView);
		addCusview.setOnClickListener(this);
		findViewById(R.id.home_index_nearbycustomermap).setOnClickListener(this);
		findViewById(R.id.home_index_addfollow).setOnClickListener(this);
		findViewById(R.id.home_index_searchcustomermap).setOnClickListener(this);
		findViewById(R.id.home_index_searchproduct).setOnClickListener(this);
		findViewById(R.id.home_index_bottom_voice_layout).setOnClickListener(this);
		findViewById(R.id.home_index_bottom_call_layout).setOnClickListener(this);
		findViewById(R.id.home_index_calllog).setOnClickListener(this);
		findViewById(R.id.home_index_sign).setOnClickListener(this);
		findViewById(R.id.home_index_more).setOnClickListener(this);
		findViewById(R.id.home_title_wrok).setOnClickListener(this);
		findViewById(R.id.home_planAlert).setOnClickListener(this);
	}

	@Override
	protected void onPause()
	{
		Logger.Logd("onPause");
		super.onPause();

	}


	@Override
	protected void onResume()
	{
		Logger.Logd("onResume");
		super.onResume();
		// Read on every resume rather than once in onCreate, so a city picked in
		// SelectCityActivity shows as soon as this screen is back in front.
		selectCityBtn.setText(ModelManager.getSearchCusModel().getCityName());
		
	}


	/**
	 * 显示语音识别的对话框
	 */
	public void showIsrDialog()
	{
		// A new dialog is built on each call, configured with the app key from MyApplication in
		// the form "appid=<key>".
		isrDialog = new RecognizerDialog(this, "appid=" + (MyApplication.getInstance().getIflytekappKey()));// 初始化对话框
		
		isrDialog.setListener(new RecognizerDialogListener()
		{
			/*
			 * 识别结果的回调
			 */
			@Override
			public void onResults(ArrayList<RecognizerResult> result, boolean isLast)
			{
				// Every result is logged, but only the text of the first entry is used as the
				// keyword.
				int size = result.size();
				for (int i = 0; i < size; i++)
				{
					/*result.get(i).text为识别结果*/
					Logger.Logd("result[" + i + "]=" + result.get(i).text);
				}

				String keyWord = result.get(0).text;
				if (!TextUtils.isEmpty(keyWord))
				{
					// The emptiness check runs before this removal, so text made only of this
					// token still launches the search, with an empty keyword.
					keyWord = keyWord.replace("锟斤拷", "");
					// Opens CustomerHostActivity with the key "seach" paired to the keyword; the
					// search shortcut in onClick uses the same key with an empty value.
					ActivityUtil.getInstance()
						.startActivity(HomePageActivity.this,
									   CustomerHostActivity.class,
									   new String[] { "seach" },
									   new String[] { keyWord });
				}
			}

			@Override
			public void onEnd(SpeechError se)
			{
			}
		});
		isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		isrDialog.setEngine("sms", "vad_bos=3000,vad_eos=700", null);
		// Returns at once; recognised text arrives later through onResults.
		isrDialog.show();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.select_city_btn:
				Intent intent = new Intent(ctx,
						SelectCityActivity.class);
				// Tells SelectCityActivity which class launched it.
				intent.putExtra("fromActivity",HomePageActivity.class.getName());
				startActivityForResult(intent, CHANGECITY);
				break;
			case R.id.home_index_addcustomer:
				ActivityUtil.getInstance()
					.startActivity(this, CustomerManageActivity.class);
				Logger.Logd("onClick");
				break;
			case R.id.home_index_addfollow:
				ActivityUtil.getInstance()
					.startActivity(this, FollowManageActivity.class);
				Logger.Logd("onClick");
				break;
			case R.id.home_index_searchcustomermap:
				Logger.Logd("onClick");
				ActivityUtil.getInstance()
					.startActivity(this,
								   CustomerHostActivity.class,
								   new String[] { "seach" },
								   new String[] { "" });
				Logger.Logd("onClick2");
				break;
			case R.id.home_index_searchproduct:
				ActivityUtil.getInstance()
					.startActivity(this, SearchProductActivity.class);
				Logger.Logd("onClick");
				break;
				
			case R.id.home_index_nearbycustomermap:
				ActivityUtil.getInstance().startActivity(this, NearByCustomerHostActivity.class);
				Logger.Logd("onClick home_index_nearbycustomermap");
				break;
			case R.id.home_index_calllog:
				ActivityUtil.getInstance().startActivity(this, OpptyCustomerHostActivity.class);
				break;
				
			case R.id.home_index_bottom_voice_layout:
				showIsrDialog();
				break;
			case R.id.home_index_bottom_call_layout:
				// The call center string has the "&#8211" token removed and surrounding spaces
				// trimmed before it is dialled.
				PhoneCall.call(getString(R.string.call_center).replace("&#8211", "").trim(), ctx);
				break;
				//点击后触发签到操作
			case R.id.home_index_sign:
				//判断定位当前的状态
				int netWork = NetworkUtils.getNetworkState(this);
				// With no network, shows the failure message and returns, so SignContentActivity
				// never opens.
				if (netWork == NET_WORK_NONE)
				{
					DialogBoxUtil.showDialog(getString(R.string.postion_location_fail));
					return;
				}

				Intent intent2 = new Intent(ctx, SignContentActivity.class);
				startActivity(intent2);
				break;
			case R.id.home_index_more:
				Intent intent3 = new Intent(ctx, MoreActivity.class);
				startActivity(intent3);
				
				break;
			case R.id.home_planAlert:
				Intent intent4=new Intent(ctx, PlanAlertActivity.class);
				startActivity(intent4);
				break;
			case R.id.home_title_wrok:
				Intent intent5=new Intent(ctx, WorkHostActivity.class);
				startActivity(intent5);
				break;
			default:
				break;
		}
	}


	// 点击按钮退出 程序
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Back is consumed by returning true for both its down and up events, so the framework
		// never finishes this activity on its own; only the dialog's confirm button does.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			// The dialog is built only on ACTION_DOWN, so the matching ACTION_UP of the same press
			// does not open a second one.
			if (event.getAction() == KeyEvent.ACTION_DOWN)
			{
				new AlertDialog.Builder(this).setTitle(R.string.exit_title)
					.setMessage(R.string.exit_msg)
					.setNegativeButton(R.string.cancel,
									   new DialogInterface.OnClickListener()
									   {
										   // Cancel adds no action; the dialog simply closes.
										   public void onClick(DialogInterface dialog,
															   int which)
										   {

										   }
									   })
					.setPositiveButton(R.string.confirm,
									   new DialogInterface.OnClickListener()
									   {
										   public void onClick(DialogInterface dialog,
															   int which)
										   {
											   HomePageActivity.this.finish();
										   }
									   })
					.show();
			}
			return true;
		}
		else
		{
			// All other keys keep their default handling.
			return super.dispatchKeyEvent(event);
		}
	}

}
