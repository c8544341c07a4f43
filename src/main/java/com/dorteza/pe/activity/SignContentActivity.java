/*
 * Lets the user write a sign-in note about a target passed in by the launching screen, attach a
 * location and picture, and submit it. onCreate finds the views, wires the listeners, reads the
 * intent extras and starts the location client. The location listener and the address-list result
 * both write the shared lat, lng and address fields, which the location row and the submit task
 * read. Voice results are appended to the note text. SignTast posts the form through the API
 * manager; on success it returns the reward object as JSON in the result intent and closes the
 * screen.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.MeBoues;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.LoadingProDialog;
import com.dorteza.pe.view.MyDialog;
import com.dorteza.pe.view.filterview.SelectPicPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 添加工作签到内容
 */
public class SignContentActivity extends BaseActivity {
    private ImageButton signBackBtn;
    private ImageButton imageButton;
    private Button saveButton;
    private Context cxt;
    private ImageView uploadphotoImg;
    private static final String TAG = "SignContentActivity";
    /**
     * Read from the "befrom" extra (default 0) and sent unchanged as a string in the sign request.
     */
    private int befrom;
    private MyDialog exitLoginDialog;

    /**
     * Request codes that onActivityResult uses to tell the picture picker's result from the
     * address list's result.
     */
    private final int REST_UPLOAD = 1;
    private final int REST_ADDRESS = 2;

    private EditText contentEiditText;
    private TextView targetNameView;
    private RelativeLayout locatLayout;
    private TextView locatName;
    private LoadingProDialog loadProDialog;
    public LocationManager locationManager;
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    private String targetId;
    private TextView locItemTxt;
    private RecognizerDialog isrDialog = null;
    /**
     * Both stay null until the first location fix or an address pick with nonzero coordinates; the
     * location row only opens the address list once lat is set.
     */
    private Double lat = null, lng = null;
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
    private String uploadFile = null;
    private MeBoues boues = new MeBoues();
    /**
     * Starts non-null so the location row's null check passes; after that it holds the address
     * string of the latest fix.
     */
    private String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_content);
        cxt = this;
        loadProDialog = new LoadingProDialog(cxt);
        // Must run first: initListener, initValue and the save listener all dereference the views
        // this assigns, and loadProDialog above must already exist for the save path.
        initfindById();
        initListener();
        initValue();
        initLocation();
    }

    public void initValue() {
        Intent intent = getIntent();
        targetNameView.setText(intent.getStringExtra("targetName"));
        // If the extra is absent this stays null and is put into the request map as null.
        targetId = intent.getStringExtra("targetId");
        befrom = intent.getIntExtra("befrom", 0);
    }

    private void initLocation() {
         LocationManager locManager = (LocationManager)getSystemService(LOCATION_SERVICE);
         locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
         // Only the network provider's state decides whether the settings prompt appears; the
         // location client is started either way.
         boolean isEnableNTW=locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        
        mLocClient = new LocationClient(getApplicationContext());
        // The listener is registered before start() so the first fix reaches MyLocationListenner.
        mLocClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        // Asking for the address is what makes getAddrStr() return text, which fills the location
        // label and the address field.
        option.setIsNeedAddress(true);

        option.setLocationMode(tempMode);
        option.setOpenGps(true);//打开GPS

        option.setCoorType("bd09ll");

        mLocClient.setLocOption(option);
        mLocClient.start();
        
        if(!isEnableNTW)
        {
        	// The prompt is shown while the client is already running; choosing Settings does not
        	// restart it.
        	showExitLoginDialog(cxt.getString(R.string.location_permission));
        }
    }

    public void initfindById() {
        contentEiditText = (EditText) findViewById(R.id.sign_content_title_edit);
        signBackBtn = (ImageButton) findViewById(R.id.search_back_btn);
        saveButton = (Button) findViewById(R.id.sign_content_save_btn);
        uploadphotoImg = (ImageView) findViewById(R.id.uploadphoto_img);
        locatLayout = (RelativeLayout) findViewById(R.id.locat_Layout);
        locatName = (TextView) findViewById(R.id.locat_name_txt);
        imageButton = (ImageButton) findViewById(R.id.voice_input);
        targetNameView = (TextView) findViewById(R.id.sign_target_value);
        // The save listener is attached here, not in initListener, so it depends on this method
        // running first.
        saveButton.setOnClickListener(saveListener);
    }

    public void showEveryDay() {
    }

    public void initListener() {
        signBackBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });

        imageButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showIsrDialog();
            }

        });
        uploadphotoImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SignContentActivity.this,
                        SelectPicPopupWindow.class), REST_UPLOAD);
            }

        });
        locatLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only lat is tested; lng is always written together with it by both the listener
                // and the address-list result.
                if (lat != null && address != null) {
                    Intent intent = new Intent(cxt, LocaAddrListActivity.class);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lng", lng);
                    intent.putExtra("address", address);
                    startActivityForResult(intent, REST_ADDRESS);
                } else {
                    DialogBoxUtil.showDialog(cxt
                            .getString(R.string.internet_bad));
                }
            }
        });
    }

    /**
     * 语音输入
     */
    public void showIsrDialog() {

        // The recognizer dialog is rebuilt on every tap, using the app key held by MyApplication.
        isrDialog = new RecognizerDialog(this, "appid="
                + MyApplication.getInstance().getIflytekappKey());

        isrDialog.setListener(new RecognizerDialogListener() {

            @Override
            public void onResults(ArrayList<RecognizerResult> result,
                    boolean isLast) {
                // Every result is logged, but only the first entry's text is appended, so each
                // callback adds to the existing note instead of replacing it.
                int size = result.size();
                for (int i = 0; i < size; i++) {
                    Logger.Logd("result[" + i + "]=" + result.get(i).text);
                }
                String keyWord = result.get(0).text;
                contentEiditText.append(keyWord.toString());
            }

            @Override
            public void onEnd(SpeechError se) {

            }

        });

        isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
        isrDialog.setEngine("sms", "vad_bos=10000,vad_eos=10000", null);
        isrDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.e("TRACE", "resultCode=======" + resultCode);

        switch (requestCode) {
        case REST_UPLOAD:
            if (data != null) {
                // 通过Intent的data传递uri

                Uri mImageCaptureUri = data.getData();

                // 从剪切图片返回的数据
                String file = data.getStringExtra("path");
                // A "path" extra, returned by the crop step, takes priority: the file is decoded
                // with inSampleSize 2, so a 2000x1500 image is shown as 1000x750, and the method
                // returns without checking the URI or camera data.
                if (file != null) {
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    option.inSampleSize = 2;// 压缩比

                    uploadFile = file;
                    Bitmap photo = BitmapFactory.decodeFile(file, option); // 压缩后的图片
                    uploadphotoImg.setImageBitmap(photo);
                    break;
                }

                // For a gallery URI the DATA column is queried to get a file path, which is stored
                // as uploadFile. Only names ending in .png, .PNG, .jpg or .JPG get a preview, so
                // "photo.Jpg" is stored but not shown.
                if (mImageCaptureUri != null) {// 从相册返回

                    String[] pojo = { MediaStore.Images.Media.DATA };
                    Cursor cursor = managedQuery(mImageCaptureUri, pojo, null,
                            null, null);
                    if (cursor != null) {
                        ContentResolver cr = this.getContentResolver();
                        int colunm_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(colunm_index);
                        uploadFile = path;
                        // png、jpg 图片直接显示
                        if (path != null
                                && (path.endsWith(".png")
                                        || path.endsWith(".PNG")
                                        || path.endsWith(".jpg") || path
                                            .endsWith(".JPG"))) {
                            try {
                                Bitmap image = MediaStore.Images.Media
                                        .getBitmap(cr, mImageCaptureUri);
                                if (image != null) {
                                    uploadphotoImg.setImageBitmap(image);
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                    }
                    break;
                }

                // 从相机返回数据
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap image = extras.getParcelable("data");
                    if (image != null) {
                        uploadphotoImg.setImageBitmap(image);
                    }
                }

            }
            break;
        case REST_ADDRESS:
            // The chosen name is always shown. The coordinates are replaced only when a nonzero
            // "lat" comes back, since a missing extra reads as 0.
            if (resultCode == Activity.RESULT_OK) {
                locatName.setText(data.getStringExtra("name"));
                if (data.getDoubleExtra("lat", 0) != 0) {
                    lat = data.getDoubleExtra("lat", 0);
                    lng = data.getDoubleExtra("lng", 0);

                }

            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showEveryDay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client started in initLocation so it no longer calls back into this destroyed
        // activity.
        mLocClient.stop();
    }

    /**
     * 提醒打开定位服务
     * 
     * @param des
     */
    public void showExitLoginDialog(String des) {
        // A new dialog is created on each call, and the field keeps the latest one so both button
        // handlers can dismiss it.
        exitLoginDialog = new MyDialog(cxt);
        exitLoginDialog.show();
        exitLoginDialog.setCanceledOnTouchOutside(false);
        exitLoginDialog.setTitle(cxt.getString(R.string.add_double_contacts));
        exitLoginDialog.setMessage(des);
        exitLoginDialog.setOkBtnText(cxt.getString(R.string.setting));
        exitLoginDialog.setCancelBtnText(cxt.getString(R.string.check_cancel));
        exitLoginDialog.setCancelBtnOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLoginDialog.dismiss();
            }
        });
        
        exitLoginDialog.setOkBtnOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Opens the system location settings screen and closes the prompt.
                Intent mIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(mIntent);
                exitLoginDialog.dismiss();
            }
        });
        
    }

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each fix overwrites the label, address and coordinates, so a fix arriving after an
            // address pick replaces the user's choice.
            if (location != null) {
                locatName.setText(location.getAddrStr());
                address = location.getAddrStr();
                lat = location.getLatitude();
                lng = location.getLongitude();

                Log.e("TRACE lat=", ""+String.valueOf(lat));
                Log.e("TRACE lng=", ""+String.valueOf(lng));
            }

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }


    private class SignTast extends AsyncTask<String, Void, PostSuFail> {

        @Override
        protected PostSuFail doInBackground(String... arg0) {
            HashMap<String, String> map = new HashMap<String, String>();
            // Values are read straight from the views. If there is no fix, String.valueOf on a
            // null Double sends the text "null" for lat and lng.
            map.put("content", contentEiditText.getText().toString());
            map.put("lat",""+String.valueOf(lat));
            map.put("lng",""+String.valueOf(lng) );
            // The picture is not attached here; pictureId is always sent empty.
            map.put("pictureId", "");
            map.put("targetName", targetNameView.getText().toString());
            map.put("targetId", targetId);
            map.put("befrom", befrom + "");
            // The displayed location label is sent as the address, not the address field, so a
            // picked place name is what the server receives.
            map.put("address", locatName.getText().toString());
            return MyApplication.getApiManager().addSign(
                    map);
        }

        @Override
        protected void onPostExecute(PostSuFail result) {
            // When isStatus() is true the sign_fail message appears and the screen stays open for
            // another attempt. Otherwise the success message appears, the reward is serialized
            // into the "boues" extra with RESULT_OK, and the activity finishes. The loading dialog
            // is dismissed on both branches.
            if (result.isStatus()) {
                DialogBoxUtil.showDialog(getString(R.string.sign_fail));
                loadProDialog.dismiss();
            } else {
                DialogBoxUtil.showDialog(getString(R.string.sign_susses));
                boues = result.getBoues();
                Intent intent = new Intent();
                intent.putExtra("boues", JSON.toJSONString(boues));
                setResult(RESULT_OK, intent);

                loadProDialog.dismiss();
                finish();
            }
        }
    }

    private OnClickListener saveListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The note must be non-empty first, then the location label. Only when both pass is
            // the loading dialog shown and the task started; onPostExecute dismisses the dialog.
            if (!TextUtils.isEmpty(contentEiditText.getText())) {
            	if (!TextUtils.isEmpty(locatName.getText())) {
                loadProDialog.show();
                new SignTast().execute();
            }
            else {
                DialogBoxUtil.showDialog(getString(R.string.sign_postiton_dress_fail));
            }
                
            } else {
                DialogBoxUtil.showDialog(getString(R.string.sign_info_empty));
            }
        }
    };
}
