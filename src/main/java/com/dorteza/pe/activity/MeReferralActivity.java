/*
 * Shows the user's referral rewards and lets them share an invitation through WeChat, Weibo, QQ or
 * SMS. Each onResume starts DataLoadTask, which fetches a MeReferral off the main thread and hands
 * it to initValues. initValues fills the text views and enables or disables the claim button. The
 * claim button runs finishLoadTask, which reloads the figures when it returns. The share button
 * opens a TabPicPopupWindow whose clickListener creates each share SDK client on first use and
 * then calls the matching share method, while a Timer and the Handler place a guide image over the
 * share button once per activity instance.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.MeReferral;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.util.ApiUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.filterview.TabPicPopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 推荐人
 *
 */
public class MeReferralActivity extends BaseActivity implements IWXAPIEventHandler, IWeiboHandler.Response {
    private static final String TAG = "MeReferralActivity";
    private Context ctx;
    /**
     * WeChat client, created in onCreate and used to send shares and to handle intents in onCreate
     * and onNewIntent; the null checks in clickListener recreate and register it only if it is
     * missing.
     */
    private IWXAPI api;
    /**
     * Current referral figures; it starts as an empty-constructed entity so initValues can run in
     * onCreate, and each accepted DataLoadTask result replaces it.
     */
    private MeReferral meReferral;

    private TextView rImoney, rSmoney, rWmoney, rNImoney, rNSmoney, rNWmoney, referralFinish, referralNoFinish, referralTotal, referralName, referralNameRule;
    private Button referralBtn, referral_mywallet;
    /**
     * Share popup, created on the first share-button tap and reused afterwards; it is dismissed
     * after every option click and in onDestroy.
     */
    TabPicPopupWindow menuWindow;
    /**
     * 微博分享
     */
    private IWeiboShareAPI mWeiboShareAPI = null;
    /**
     * Both values are read only once, when clickListener first creates the Weibo client, and
     * share() checks them; until then they stay false and 0, so share() would show the
     * not-installed dialog.
     */
    private boolean isInstalledWeibo = false;
    private int supportApiLevel = 0;
    /**
     * Tencent实例
     */
    public Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_referral);
        ctx = this;
       initGuide();
        meReferral = new MeReferral();
        // findViewsById must run before initListener and initValues, which dereference the view
        // fields it fills.
        findViewsById();
        initListener();
        initValues();
        // 初始化微信分享
        api = WXAPIFactory.createWXAPI(this, ApiUtil.getWeiXinAPIKey(), false);
        // Lets the WeChat SDK process any result carried by the launching intent, with this
        // activity receiving onReq and onResp.
        api.handleIntent(getIntent(), this);

    }

    public void initGuide() {
        int[] guideResId = new int[]{R.drawable.referral_items_01};
        setGuideResId(guideResId);
    }

    /**
     * isGuai lets the handler show the guide only once per activity instance; isGuaito makes the
     * timer skip one tick before it posts the message.
     */
    boolean isGuai = true;
    boolean isGuaito = true;

    /**
     * Runs on the main thread, where the guide overlay can be added; message 0 comes from the
     * timer started in getToXY.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (isGuai) {
                        getXY();
                        isGuai = false;
                        isGuaito = true;
                    }
            }
        }
    };

    /**
     * Entries 0 and 1 receive the share button's on-screen x and y from getLocationOnScreen, and
     * entries 2 and 3 its width and height; this four-value array is what addGuideImages gets.
     */
    public void getXY() {
        ImageButton search_share_btn = (ImageButton) findViewById(R.id.search_share_btn);
        List<int[]> locaList = new ArrayList<>();
        int[] loca1 = new int[4];
        search_share_btn.getLocationOnScreen(loca1);
        loca1[2] = search_share_btn.getWidth();
        loca1[3] = search_share_btn.getHeight();
        locaList.add(loca1);
        addGuideImages(3, locaList);
    }

    /**
     * Polls every 500 ms, starting at once. With isGuaito true, the first tick only clears it, and
     * the next tick posts message 0 and cancels the timer, so the button is measured about 500 ms
     * after onResume. The handler then sets isGuaito back to true, so later resumes also wait one
     * tick, but the handler ignores them because isGuai is false.
     */
    public void getToXY() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (!isGuaito) {
                    // The TimerTask runs on the timer's own thread, so the view work is handed to
                    // the main-thread handler instead of being done here.
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                    cancel();
                    timer.purge();
                    timer.cancel();
                }
                isGuaito = false;
            }
        }, 0, 500);
    }

    /**
     * Only errors are reported, as a long toast with the SDK's message; completion and cancel do
     * nothing.
     */
    private IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {

        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(ctx, e.errorMessage,
                    Toast.LENGTH_LONG).show();
        }
    };

    //为弹出窗口实现监听类
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Each branch creates its SDK client lazily before sharing; after any branch,
            // including an unknown id, the popup is dismissed.
            switch (v.getId()) {

                case R.id.share_weixin:
                    if (api == null) {
                        api = WXAPIFactory.createWXAPI(MeReferralActivity.this,
                                ApiUtil.getWeiXinAPIKey());
                        api.registerApp(ApiUtil.getWeiXinAPIKey());
                    }
                    wechatShare(0,ctx.getString(R.string.sms_share_body_weixin_msg));
                    break;
                case R.id.share_weixin_pengyou:
                    if (api == null) {
                        api = WXAPIFactory.createWXAPI(MeReferralActivity.this,
                                ApiUtil.getWeiXinAPIKey());
                        api.registerApp(ApiUtil.getWeiXinAPIKey());
                    }
                    wechatShare(1,ctx.getString(R.string.sms_share_body_weixin_msg));

                    break;
                case R.id.share_sms:
                    sendSMS(getString(R.string.sms_share_body_msg));
                    break;
                case R.id.share_weibo:
                    if (mWeiboShareAPI == null) {
                        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(ctx,
                                ApiUtil.getWeiBoAPIKey());
                        mWeiboShareAPI.registerApp();

                        isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
                        supportApiLevel = mWeiboShareAPI.getWeiboAppSupportAPI();
                        // 当 Activity 被重新初始化时（该 Activity 处于后台时，可能会由于内存不足被杀掉了），
                        // 需要调用 {@link IWeiboShareAPI#handleWeiboResponse} 来接收微博客户端返回的数据。
                        // 执行成功，返回 true，并调用 {@link IWeiboHandler.Response#onResponse}；
                        // 失败返回 false，不调用上述回调
                        mWeiboShareAPI.handleWeiboResponse(getIntent(),
                                MeReferralActivity.this);
                    }

                    share(ctx.getString(R.string.sms_share_body_msg));
                    break;
                case R.id.share_qq:
                    // Created on the first QQ share so that qqShare can call shareToQQ on it.
                    if (mTencent == null) {
                        mTencent = Tencent.createInstance(ApiUtil.getQQAPIKey(),
                                ctx);
                    }
                    qqShare(ctx.getString(R.string.sms_share_body_msg_qq));
                    break;
                default:
                    break;
            }
            menuWindow.dismiss();
        }

    };

    /**
     * 微信好友或朋友圈
     * @param shareway 0 表示微信好友，1表示朋友圈
     */
    public void wechatShare(int shareway,String msgs) {
        // Sends only when WeChat is installed and supports the API; otherwise a not-installed
        // dialog appears. A shareway of 0 picks the chat session, and any other value picks the
        // timeline.
        if (api.isWXAppInstalled()&&api.isWXAppSupportAPI()){
        Log.e("HQW", "wechatShare");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl ="http://a.app.qq.com/o/simple.jsp?pkgname=com.dorteza.pe";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "dorteza";
        msg.description =msgs;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher_shareloc);
        // The decoded launcher bitmap is recycled inside bmpToByteArray after compression, so it
        // must not be used afterwards.
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = shareway == 0 ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);}else {
            DialogBoxUtil.showDialog(ctx.getString(R.string.weixin_not_install));
        }
    }

    /**
     * Compresses the bitmap to PNG and returns the bytes; the quality value 100 has no effect on
     * PNG output. When needRecycle is true, the bitmap is recycled only after compress has already
     * written its pixels to the stream.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private void qqShare(String msg) {
        // Checks for the QQ app package before calling shareToQQ; mTencent must already exist,
        // which the share_qq branch ensures.
        if (isAvilible(this, "com.tencent.mobileqq")) {
            Bundle bundle = new Bundle();
            bundle.putInt("req_type", 1);
            bundle.putString("title", "分享wasowa");
            bundle.putString("summary", msg);
            bundle.putString("targetUrl",
                    "http://my.dorteza.cn/apk/qrcode.html");
            bundle.putString(
                    "imageUrl",
                    "http://a1.qpic.cn/psb?/d3331959-959d-4a5d-82c0-b3b8b81fd254/um3UIg46YRHiaw7o*JnIqiaVpULkIrvpxkG0qMDVo5o!/b/dOKnCnY9HwAA&bo=bABsAAAAAAADByI!&rf=viewer_4");
            bundle.putString("appName", "dorteza");
            bundle.putInt("cflag", 0);
            mTencent.shareToQQ(this, bundle, qqShareListener);
        } else {
            DialogBoxUtil.showDialog(ctx.getString(R.string.qq_not_install));
        }

    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context
     * @param packageName
     * @return
     */
    private boolean isAvilible(Context context, String packageName) {
        // Scans every installed package and compares names case-insensitively; it returns false
        // when nothing matches, including for an empty list.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    /**
     * 微博分享
     */
    public void share(String msg) {
        Log.e("HQW", msg);
        // Requires an installed Weibo app and a supported API level above 10352, both captured
        // when the Weibo client was created; otherwise the not-installed dialog is shown.
        if (isInstalledWeibo
                && supportApiLevel > 10352) {
            // 1. 初始化微博的分享消息
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            ImageObject imageObject = new ImageObject();
            // The image is decoded from the raw bytes of the share drawable and attached alongside
            // the text object.
            InputStream is = getResources().openRawResource(R.drawable.share);
            BitmapDrawable bmpDraw = new BitmapDrawable(is);
            Bitmap bmp = bmpDraw.getBitmap();
            imageObject.setImageObject(bmp);
            weiboMessage.imageObject = imageObject;

            // 2. 初始化从第三方到微博的消息请求
            TextObject textObject = new TextObject();
            textObject.text = msg;
            weiboMessage.mediaObject = textObject;
            SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
            // 用transaction唯一标识一个请求
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.multiMessage = weiboMessage;

            // 3. 发送请求消息到微博，唤起微博分享界面
            mWeiboShareAPI.sendRequest(this, req);
        } else {
            DialogBoxUtil.showDialog(ctx.getString(R.string.weibo_not_install));
        }

    }

    private void initValues() {
        // Appending an empty string turns each numeric amount into text for setText.
        rImoney.setText(meReferral.getNowimoney() + "");
        rSmoney.setText(meReferral.getNowsimoney() + "");
        rWmoney.setText(meReferral.getNowwimoney() + "");
        referralName.setText(meReferral.getNextname());
        rNImoney.setText(meReferral.getNextimoney() + "");
        rNSmoney.setText(meReferral.getNextsimoney() + "");
        rNWmoney.setText(meReferral.getNextwimoney() + "");
        referralFinish.setText(meReferral.getSreferral() + "");
        referralNoFinish.setText(meReferral.getUpreferral() + "");
        referralTotal.setText(meReferral.getCount() + "");
        // The claim button is enabled, with the login background, when any of the three current
        // amounts is above zero; if all are zero or less, it is disabled and given the referral
        // background.
        if (meReferral.getNowimoney() > 0 || meReferral.getNowsimoney() > 0 || meReferral.getNowwimoney() > 0) {
            referralBtn.setClickable(true);
            referralBtn.setBackgroundResource(R.drawable.login_icos_normal);
        } else {
            referralBtn.setClickable(false);
            referralBtn.setBackgroundResource(R.drawable.referral_btn_normal);
        }
    }

    private void findViewsById() {
        rImoney = (TextView) findViewById(R.id.referral_i_money);
        rSmoney = (TextView) findViewById(R.id.referral_s_money);
        rWmoney = (TextView) findViewById(R.id.referral_w_money);
        referralBtn = (Button) findViewById(R.id.money_referral_btn);
        referralName = (TextView) findViewById(R.id.referral_name);
        referralNameRule = (TextView) findViewById(R.id.referral_name_rule);
        rNImoney = (TextView) findViewById(R.id.referral_i_money_next);
        rNSmoney = (TextView) findViewById(R.id.referral_s_money_next);
        rNWmoney = (TextView) findViewById(R.id.referral_w_money_next);
        referralFinish = (TextView) findViewById(R.id.referral_finish);
        referralNoFinish = (TextView) findViewById(R.id.referral_no_finish);
        referral_mywallet = (Button) findViewById(R.id.referral_mywallet_btn);
        referralTotal = (TextView) findViewById(R.id.referral_total);
    }

    private void sendSMS(String smsBody) {
        // An smsto: URI with no number opens the SMS composer so the user can pick a recipient,
        // and the sms_body extra presets the message.
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        sendIntent.putExtra("sms_body", smsBody);
        startActivity(sendIntent);
    }


    private void initListener() {
        findViewById(R.id.search_back_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        findViewById(R.id.search_share_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is built once with clickListener and reused; it is anchored to
                        // the bottom centre of cus_detail_host.
                        if (menuWindow == null) {
                            menuWindow = new TabPicPopupWindow(ctx,
                                    clickListener);
                        }
                        //显示窗口
                        menuWindow.showAtLocation((View) findViewById(R.id.cus_detail_host), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                    }
                });

        // Claiming sends the finish request in the background, and the figures are reloaded from
        // its result.
        referralBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishLoadTask();
            }
        });

        findViewById(R.id.referral_name_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, RulesActivity.class);
                intent.putExtra("befrom", 1);
                startActivity(intent);
            }
        });

        referral_mywallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MeReferralActivity.this, MeMoneyActivity.class);
                startActivity(intent);
            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the WeChat client and dismisses the popup so that no window stays attached
        // to the destroyed activity.
        if (api != null) {
            api.unregisterApp();
        }
        if (menuWindow != null) {
            menuWindow.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The figures are reloaded and the guide timer is restarted on every resume, including the
        // first one after onCreate.
        new DataLoadTask().execute();
        getToXY();
    }

    private class DataLoadTask extends AsyncTask<Void, Void, MeReferral> {
        @Override
        protected MeReferral doInBackground(Void... arg0) {
            MeReferral list = ModelManager.getSearchCusModel().getMeReferral();
            return list;
        }

        @Override
        protected void onPostExecute(MeReferral list) {
            // Only a result whose isStatus() is false is applied; any other result leaves the
            // previous figures on screen.
            if (ctx != null && !list.isStatus()) {
                meReferral = list;
                initValues();
            }


        }
    }


    private void finishLoadTask() {
        new AsyncTask<Void, Void, PostSuFail>() {
            protected PostSuFail doInBackground(Void... args) {
                // The finish request is sent with an empty parameter map.
                HashMap<String, String> params = new HashMap<String, String>();
                PostSuFail isSC = ModelManager.getSearchCusModel().getFinishReferral(params);
                return isSC;
            }

            protected void onPostExecute(PostSuFail isSC) {
                // When isStatus() is false, a fresh DataLoadTask reloads the figures, so the claim
                // button state follows the new amounts.
                if (!isSC.isStatus()) {
                    new DataLoadTask().execute();
                }
            }

        }.execute();

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // WeChat share results arrive here; every result code leaves the screen unchanged.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                break;
            default:
                break;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo responses are handled only once the Weibo client exists, that is, after a Weibo
        // share was started from this instance.
        if (mWeiboShareAPI != null) {
            mWeiboShareAPI.handleWeiboResponse(intent, this); // 当前应用唤起微博分享后，返回当前应用
        }
        // setIntent makes later getIntent calls, such as the one in the Weibo setup, return this
        // intent; the same intent then goes to the WeChat SDK so that onResp can fire.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 分享回调
    @Override
    public void onResponse(BaseResponse baseResp) {
        // Weibo share results; none of the codes changes the screen.
        switch (baseResp.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                break;
        }
    }

}
