/*
 * Lets the signed-in user view and edit their own profile, one row at a time. onCreate binds the
 * views, builds the avatar popup and starts queryInfo; its result becomes jPerson and is shown by
 * initValue, and until then most row handlers return without doing anything. Each picker or dialog
 * result is written into jPerson and then an ADD_SAVE message is sent to mHandler, which starts
 * editInfo to send jPerson as JSON; a successful save stores the reply and posts a MeEvent, which
 * onEventMainThread answers by loading the profile again. A new avatar is copied into the cache,
 * uploaded, and saved only from the upload's success callback. The name, company and shuoshuo rows
 * hand the person to MeInfoEditActivity instead of editing it here.
 */
package com.dorteza.pe.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.ContactSubLable;
import com.dorteza.pe.api.model.entity.DateItem;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JHotCity;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.chat.util.AliYunUtil;
import com.dorteza.pe.chat.util.PathUtils;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.chat.util.ProviderPathUtils;
import com.dorteza.pe.chat.util.Utils;
import com.dorteza.pe.event.MeEvent;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.BitmapHelper;
import com.dorteza.pe.util.DateUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.util.MD5;
import com.dorteza.pe.view.CircleImageView;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.filterview.ChooseData;
import com.dorteza.pe.view.filterview.SelectActivity;
import com.dorteza.pe.view.wheelview.WheelBirthDateDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 个人数据修改管理页面
 */
public class MeInfoActivity extends EventBaseActivity {

    /**
     * Filled by MeInfoActivity$$ViewInjector when ButterKnife.inject runs; these fields must stay
     * non-private for that class to assign them.
     */
    @InjectView(R.id.me_info_sex)
    TextView user_sex;
    @InjectView(R.id.me_info_user_name)
    TextView user_name;
    @InjectView(R.id.me_info_user_mobile)
    TextView user_mobile;
    @InjectView(R.id.me_info_user_email)
    TextView user_email;
    @InjectView(R.id.me_info_company)
    TextView user_company;
    @InjectView(R.id.activity_login_main)
    RelativeLayout parentRelative;
    @InjectView(R.id.me_info_birthday)
    TextView user_birthday;
    @InjectView(R.id.me_info_user_shuoshuo)
    TextView user_shuoshuo;
    @InjectView(R.id.me_info_city)
    TextView user_city;
    @InjectView(R.id.me_info_user_cir)
    CircleImageView user_img;
    @InjectView(R.id.me_info_profession)
    TextView user_profession;
    @InjectView(R.id.me_info_industry)
    TextView user_industry;

    /**
     * ll_popup is the animated panel inside the avatar popup; ll_popupSub, popSub and popSub's
     * layout are not set in this class.
     */
    private LinearLayout ll_popup, ll_popupSub;
    private PopupWindow pop = null, popSub = null;

    private MySingleChooseListDialog myListDialog;
    private WheelBirthDateDialog wheelDateDialog;

    /**
     * Null until queryInfo returns a person with a non-null id; every picker result below writes
     * into it, so those pickers are only opened once it is set.
     */
    JPerson jPerson;

    /**
     * Message code on mHandler meaning "send jPerson to the server".
     */
    private static final int ADD_SAVE = 111;


    /**
     * Request codes passed to startActivityForResult; each must differ from the others because
     * onActivityResult routes on them alone.
     */
    private static final int GALLERY_REQUEST = 104; // 从相册选择
    private static final int GALLERY_KITKAT_REQUEST = 103; // 从相册选择
    private static final int TAKE_CAMERA_REQUEST = 102; // 拍照
    private static final int REQUEST_SELECT_CITY = 100; // 选择城市
    private static final int RESULT_PROFESSION = 105;
    private static final int RESULT_INDUSTY = 106;

    /**
     * Sub-labels parsed from the profession picker's "sublable" JSON; only the first entry is
     * read.
     */
    private List<ContactSubLable> posSubLables;
    private String contactParLable;
    /**
     * Raw "sublable" JSON from the last profession result; it is sent back to ContactsPosActivity
     * on the next open and is null before any choice.
     */
    private String prefession;
    private String professionCode;

    /**
     * Fixed when the activity is created; the camera writes its photo to this file, and the result
     * handler reads it back from the same path.
     */
    private String localCameraPath = PathUtils.getTmpPath(); // 拍照路径
    private String imgTempPath = "";

    /**
     * Sex options from R.array.me_edit; the chosen index is stored as the sex value, so the array
     * order must match the 0/1/other mapping in initValue.
     */
    private String[] items = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.inject has to run right after setContentView, because the popup setup and
        // the query result both use the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_info);
        ButterKnife.inject(this);

        InitPopupWindow();
        items = getResources().getStringArray(R.array.me_edit);
        // Loads the profile off the main thread; onPostExecute fills the views, which exist by
        // now.
        new queryInfo().execute();
    }

    @OnClick(R.id.search_back_btn)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.relative_image)
    public void onClickRelativeImage() {
        if (jPerson == null) {
            return;
        }
        // The panel slides in as the popup opens; each popup button clears this animation when it
        // dismisses.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(ctx,
                R.anim.activity_translate_in));
        pop.showAtLocation(parentRelative, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.me_info_user_cir)
    public void onClickImage() {
        if (jPerson != null) {
            // Opens the current avatar URL in the image browser; nothing happens before the
            // profile has loaded.
            Intent intent = new Intent(ctx, ImageBrowserNewsPaper.class);
            intent.putExtra("imageUrls", jPerson.getHanderUrl());
            intent.putExtra("right_tip", true);
            startActivity(intent);
        }
    }

    @OnClick(R.id.layout_info_user_name)
    public void onClickLayoutName() {
        // Key 1 marks this row; the email, company and shuoshuo rows send keys 3, 4 and 5 with the
        // same person JSON.
        Intent intent = new Intent(ctx, MeInfoEditActivity.class);
        intent.putExtra("person", JSON.toJSONString(jPerson));
        intent.putExtra("key", 1);
        startActivity(intent);
    }

    @OnClick(R.id.layout_sex)
    public void onClickLayoutSex() {
        if (jPerson == null) {
            return;
        }
        // A new dialog is built on each tap, so the listeners below always point at the dialog
        // being shown.
        myListDialog = new MySingleChooseListDialog(ctx,
                ctx.getString(R.string.me_edit));
        myListDialog.show();

        myListDialog.listView.setAdapter(new ArrayAdapter<String>(ctx,
                R.layout.my_text_time_view, items));
        myListDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position doubles as the stored sex value: tapping the second entry shows
                // items[1] and sets sex to 1, which initValue later shows as male.
                String text = items[position];
                user_sex.setText(text);
                jPerson.setSex(position);
                mHandler.sendEmptyMessage(ADD_SAVE);
                myListDialog.dismiss();
            }
        });
        myListDialog.setCancelBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myListDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.layout_birthday)
    public void onClickLayoutBirthday() {
        if (jPerson == null) {
            return;
        }
        // The date dialog is built once and reused; its listener reads the jPerson field when it
        // fires, so a reload in between still updates the current person.
        if (wheelDateDialog == null) {
            wheelDateDialog = new WheelBirthDateDialog(ctx);
            wheelDateDialog
                    .setOkBtnLintener(new WheelBirthDateDialog.OnOkBtnLintener() {
                        @Override
                        public void onBack(DateItem items) {
                            user_birthday.setText(items.getYearMonthDay());
                            jPerson.setBirthday(items.getYearMonthDay());
                            mHandler.sendEmptyMessage(ADD_SAVE);
                        }
                    });
        }
        wheelDateDialog.show();
    }

    @OnClick(R.id.layout_mobile)
    public void onClickLayoutMobile() {
    }

    @OnClick(R.id.layout_email)
    public void onClickLayoutEmail() {

        // The editor opens only while no email is stored; once an email exists, tapping this row
        // does nothing.
        if (jPerson != null && TextUtils.isEmpty(jPerson.getEmail())) {
            Intent intent = new Intent(ctx, MeInfoEditActivity.class);
            intent.putExtra("person", JSON.toJSONString(jPerson));
            intent.putExtra("key", 3);
            startActivity(intent);
        }
    }

    @OnClick(R.id.layout_industry)
    public void onClickLayoutIndusty() {
        if (jPerson == null) {
            return;
        }
        // Opens the shared selector with request code RESULT_INDUSTY; its ChooseData result is
        // handled in onActivityResult.
        SelectActivity.startSelectActivity(this, RESULT_INDUSTY, 17);

    }

    @OnClick(R.id.layout_city)
    public void onClickLayoutCity() {
        if (jPerson == null) {
            return;
        }
        Intent intent = new Intent(ctx, ChooseCityActivity.class);
        // Asks the city picker to allow a nationwide choice; the picked city comes back under
        // "city" as JSON.
        intent.putExtra("nationwide", true);
        startActivityForResult(intent, REQUEST_SELECT_CITY);
    }

    @OnClick(R.id.layout_company)
    public void onClickLayoutCompany() {
        Intent intent = new Intent(ctx, MeInfoEditActivity.class);
        intent.putExtra("person", JSON.toJSONString(jPerson));
        intent.putExtra("key", 4);
        startActivity(intent);
    }

    @OnClick(R.id.layout_shuoshuo)
    public void onClickLayoutShuosho() {
        Intent intent = new Intent(ctx, MeInfoEditActivity.class);
        intent.putExtra("person", JSON.toJSONString(jPerson));
        intent.putExtra("key", 5);
        startActivity(intent);
    }

    @OnClick(R.id.layout_profession)
    public void onClickLayoutProfession() {
        if (jPerson == null) {
            return;
        }
        Intent intent = new Intent(ctx, ContactsPosActivity.class);
        intent.putExtra("befrom", 1);
        // Passing the previous sub-label JSON lets the picker receive the earlier selection; it is
        // null on first use.
        intent.putExtra("sublable", prefession);
        startActivityForResult(intent, RESULT_PROFESSION);
    }


    /**
     * pop is created only on the first call, but its content view is inflated and its listeners
     * set again on every call.
     */
    public void InitPopupWindow() {
        if (pop == null) {
            pop = new PopupWindow(this);
        }
        View mPopView = getLayoutInflater().inflate(
                R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) mPopView.findViewById(R.id.ll_popup);

        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // An empty drawable gives the popup a background, which together with focusable and
        // outside-touchable lets a touch outside it or the back key close it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(mPopView);

        RelativeLayout parent = (RelativeLayout) mPopView
                .findViewById(R.id.parent);
        Button bt1 = (Button) mPopView
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) mPopView
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) mPopView
                .findViewById(R.id.item_popupwindows_cancel);

        // Tapping the area around the panel closes the popup the same way the cancel button does.
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }

        });

        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker is started first and the popup dismissed afterwards; the picker's
                // result reaches onActivityResult either way.
                selectImageFromCamera();
                pop.dismiss();
                ll_popup.clearAnimation();
            }

        });
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectImageFromLocal();
                pop.dismiss();
                ll_popup.clearAnimation();
            }

        });
        bt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }

        });

    }

    public void selectImageFromLocal() {
        // Below API 19 the system chooser with ACTION_GET_CONTENT is used; from 19 on
        // ACTION_OPEN_DOCUMENT is used, whose URI grant is made persistent in onActivityResult.
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_picture)), GALLERY_REQUEST);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, GALLERY_KITKAT_REQUEST);
        }
    }

    public void selectImageFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo to this file rather than returning it, so the
        // result handler reads localCameraPath and ignores the returned Intent.
        Uri uri = Uri.fromFile(new File(localCameraPath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, TAKE_CAMERA_REQUEST);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SELECT_CITY:// 选择城市
                if (resultCode == Activity.RESULT_OK) {
                    // The picked city arrives as a JHotCity JSON string; its name is both shown
                    // and saved, and its city_id is saved.
                    String jCompany = data.getStringExtra("city");
                    JHotCity msginfo = JSON.parseObject(jCompany,
                            JHotCity.class);
                    user_city.setText(msginfo.getName());

                    jPerson.setCity(msginfo.getName());
                    jPerson.setCity_id(msginfo.getCity_id());
                    mHandler.sendEmptyMessage(ADD_SAVE);

                }
                break;
            case TAKE_CAMERA_REQUEST:// 拍照

                // A cancelled shot leaves an earlier photo at localCameraPath, so only RESULT_OK
                // counts.
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(localCameraPath)
                        && PathUtils.isImageExist(localCameraPath)) {
                    // The photo is copied into the cache under a fresh uuid name; the MD5 of that
                    // cache path becomes the avatar key, so each new picture gets a new key.
                    String newPath = PathUtils
                            .getCacheImage(Utils.uuid());
                    BitmapHelper.bitmapToString(localCameraPath, newPath);
                    Logger.Log("localCameraPath = " + localCameraPath);
                    Logger.Log("newPath = " + newPath);

                    if (newPath != null) {
                        jPerson.setHanderUrl(MD5.Md5(newPath));
                        imgTempPath = newPath;
                        PhotoUtils.displayImageCacheElseNetwork(user_img,
                                newPath, null);
                        // The profile save is not sent here; it waits for the upload callback, so
                        // the key is saved only once the upload has succeeded.
                        sendImage(imgTempPath, jPerson.getHanderUrl());
                    }

                }

                break;
            case GALLERY_REQUEST:
            case GALLERY_KITKAT_REQUEST:

                // Returning here also skips super.onActivityResult for a cancelled gallery pick.
                if (data == null) {
                    return;
                }
                Uri uri = null;
                if (requestCode == GALLERY_REQUEST) {
                    uri = data.getData();
                } else {
                    uri = data.getData();
                    // Only the read and write grant bits from the returned flags are kept, since
                    // takePersistableUriPermission accepts only those.
                    final int takeFlags = data.getFlags()
                            & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(uri, takeFlags);
                }
                // The content URI is turned into a file path; if none can be found or no image
                // exists there, an alert is shown and the profile is left unchanged.
                String localSelectPath = ProviderPathUtils.getPath(this, uri);
                Logger.Log("localSelectPath 1 = " + localSelectPath);

                if (!TextUtils.isEmpty(localSelectPath)
                        && PathUtils.isImageExist(localSelectPath)) {
                    String newPath = PathUtils
                            .getCacheImage(Utils.uuid());
                    BitmapHelper.bitmapToString(localSelectPath, newPath);
                    Logger.Log("localSelectPath = " + localSelectPath);
                    Logger.Log("newPath = " + newPath);

                    if (newPath != null) {
                        jPerson.setHanderUrl(MD5.Md5(newPath));
                        imgTempPath = newPath;
                        PhotoUtils.displayImageCacheElseNetwork(user_img,
                                newPath, null);
                        sendImage(imgTempPath, jPerson.getHanderUrl());
                    }

                } else {
                    DialogBoxUtil.showAlertDialog(ctx, "选择的图片路径不出在！");
                }
                break;

            case RESULT_PROFESSION:
                if (resultCode == Activity.RESULT_OK) {
                    prefession = data.getStringExtra("sublable");
                    contactParLable = data.getStringExtra("parlable");
                    // With a parent label the row shows "parent/first sub" and saves it, e.g.
                    // parent "IT" and first sub "Engineer" give "IT/Engineer" as post; without a
                    // parent label only the sub name is shown and nothing is saved.
                    if (prefession != null) {
                        posSubLables = JSON
                                .parseArray(prefession, ContactSubLable.class);
                        if (posSubLables != null && posSubLables.size() > 0
                                && contactParLable != null) {
                            user_profession.setText(contactParLable + "/"
                                    + posSubLables.get(0).getName());
                            // Keeps the code of the first sub-label chosen.
                            professionCode = posSubLables.get(0).getCode();
                            jPerson.setPost(user_profession.getText().toString());
                            mHandler.sendEmptyMessage(ADD_SAVE);
                        } else if (posSubLables != null
                                && posSubLables.size() > 0) {
                            user_profession.setText(posSubLables.get(0)
                                    .getName());
                        }
                    }
                }
                break;

            case RESULT_INDUSTY:
                if (resultCode == RESULT_OK) {
                    ChooseData chooseData = (ChooseData) data.getSerializableExtra("data");
                    if (chooseData != null) {
                        user_industry.setText(chooseData.getTypeName());
                        // The numeric type id is turned into a string because the profile stores
                        // the industry code as text.
                        jPerson.setIndustry_code(chooseData.getTypeId() + "");
                        jPerson.setIndustry_name(chooseData.getTypeName());
                        mHandler.sendEmptyMessage(ADD_SAVE);
                    }
                }
            default:

                break;
        }

        // Runs for every request code handled in this switch except a gallery pick with no data,
        // which returned earlier.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Needs a non-null jPerson; it is called only from queryInfo's onPostExecute after that check.
     */
    private void initValue() {
        PhotoUtils.displayUserNetwork(user_img, jPerson.getHanderUrl());

        user_name.setText(jPerson.getName());
        // 0为女士 1为先生 其他为保密
        if (jPerson.getSex() == 0) {
            user_sex.setText(R.string.female);
        } else if (jPerson.getSex() == 1) {
            user_sex.setText(R.string.male);
        } else {
            user_sex.setText(R.string.female_bao);
        }

        // The stored birthday passes through DateUtil.formatString before display, while the date
        // dialog stores getYearMonthDay as is.
        user_birthday.setText(DateUtil.formatString(jPerson.getBirthday()));
        user_mobile.setText(jPerson.getMobile());
        user_email.setText(jPerson.getEmail());
        user_industry.setText(jPerson.getIndustry_name());
        user_city.setText(jPerson.getCity());
        user_company.setText(jPerson.getCompany());
        user_profession.setText(jPerson.getPost());
        user_shuoshuo.setText(jPerson.getSig_mark());

    }


    /**
     * Created with the activity, this handler runs on the main thread, so saves asked for from the
     * upload callback are still started on the main thread as AsyncTask requires.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ADD_SAVE) {
                // With no network a message is shown and the change stays only in jPerson and on
                // screen until a later save succeeds.
                if (!AppUtil.isNetworkAvailable(ctx)) {
                    DialogBoxUtil.showDialog(ctx
                            .getString(R.string.data_load_no_network));
                } else {
                    // Every ADD_SAVE starts its own editInfo, so two quick edits send two
                    // requests, each carrying all of jPerson.
                    new editInfo().execute();
                }

            }
        }
    };

    private class queryInfo extends AsyncTask<Void, Void, JPerson> {

        @Override
        protected JPerson doInBackground(Void... params) {
            // The query is sent with an empty parameter map.
            HashMap<String, String> hashMap = new HashMap<>();

            return SocialModelManager.getIntance().queryInfo(hashMap);
        }

        @Override
        protected void onPostExecute(JPerson result) {

            // A null reply or a person with no id is ignored, leaving jPerson and the views as
            // they were.
            if (result != null && result.getId() != null) {
                jPerson = result;
                initValue();
            }
        }

    }


    /**
     * Uploads the cached image under uploadKey; the profile save waits for the success callback.
     */
    public void sendImage(final String localImagePath, final String uploadKey) {

        AliYunUtil.getIntance().uploadImage(localImagePath, uploadKey, new AliYunUtil.SendCallback() {

            @Override
            public void onProgress(String objectKey, int byteCount, int totalSize) {

            }

            @Override
            public void onSuccess(String key) {
                Logger.Log("上传人头成功");
                // Goes through mHandler so the save is started from the main thread.
                mHandler.sendEmptyMessage(ADD_SAVE);
            }

            @Override
            public void onFailure(String objectKey,
                                  OSSException ossExecption) {
                // Nothing is saved when the upload fails. The stored profile is loaded again, which
                // drops the new key under which no image was stored and shows the old avatar.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        new queryInfo().execute();
                    }
                });
                // Logged after the reload has been posted; the reload runs later on the main
                // thread.
                Logger.Log("上传人头失败");
            }
        });

    }


    // async task
    private class editInfo extends AsyncTask<Void, Void, JPerson> {

        @Override
        protected JPerson doInBackground(Void... params) {
            // jPerson is serialized when the task runs, so it carries every change made before
            // that moment.
            return SocialModelManager.getIntance().editInfo(JSON.toJSONString(jPerson));
        }

        @Override
        protected void onPostExecute(JPerson result) {
            // A null reply saves nothing and posts no event, so the screen keeps the local change
            // without reloading it.
            if (result != null) {
                // The server's copy replaces the stored person, and the MeEvent lets any screen
                // listening for it, this one included, refresh.
                ModelManager.getUserModel().saveJPerson(result);
                EventBus.getDefault().post(new MeEvent());
            }
        }

    }

    /**
     * EventBus calls this on the main thread for each MeEvent, including the one this screen posts
     * after its own save, and the reload then replaces jPerson with the server's copy.
     */
    public void onEventMainThread(MeEvent meEvent) {
        new queryInfo().execute();
    }


}
