/*
 * Centralises the app's popups, alert dialogs and toast-style messages in static state so a page
 * never stacks several at once. The constructor inflates the shared popup layouts and the message
 * text view; initialize() creates that single instance and must run before showDialog or
 * showOtherLogin, which read popupLayout. Message text goes to one shared Toast through
 * showToastDialogInTime, and hideDialog cancels it along with both popup windows. A status of
 * "302" also schedules a jump to the login screen through the static handler. The loading toast
 * and the LoadingProDialog are managed separately from the message toast.
 */
package com.dorteza.pe.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.view.LoadingProDialog;

/**
 * 弹出框统一管理，防止一个页面存在多个dialog或者多个页面存在多个弹出框
 */
public class DialogBoxUtil {

    /**
     * Popup holding the loading layout; it is only ever dismissed here, in hideDialog.
     */
    private static PopupWindow loadingPopupWindow;
    private static PopupWindow popupWindow;
    /**
     * The popup window's own inflated layout. showDialog and showOtherLogin write their text into
     * it, so it must be set by the constructor before they run.
     */
    private static LinearLayout popupLayout;
    private static DialogBoxUtil instance;
    /**
     * Flag that hideDialog clears; nothing in this class sets it to true.
     */
    private static boolean loading = false;
    private static LoadingProDialog loadProDialog;
    private static Context loadProContext;
    private static TextView textView;
    /**
     * A second inflation of the popup layout, separate from popupLayout, used as the content of
     * showToast; textView is its text field.
     */
    private static View showView;
    /**
     * Created when the class is loaded, so MyApplication's context must already be available by
     * then; the same Toast object is reused for every message.
     */
    private static Toast showToast = new Toast(MyApplication.getCtx());
    private static View showViewLoading;
    /**
     * Separate Toast for the loading indicator, so cancelling a message toast does not hide the
     * loading one.
     */
    private static Toast showToastLoading = new Toast(MyApplication.getCtx());

    /**
     * 初始化弹出框与加载框
     */
    private DialogBoxUtil() {
        // The -2 sizes are ViewGroup.LayoutParams.WRAP_CONTENT, so each popup sizes itself to its
        // content.
        loadingPopupWindow = new PopupWindow((LinearLayout) LayoutInflater.from(MyApplication.getCtx())
                .inflate(R.layout.show_loading_dialog, null), -2, -2);

        popupLayout = (LinearLayout) LayoutInflater.from(MyApplication.getCtx()).inflate(
                R.layout.view_util_popwindow, null);
        popupWindow = new PopupWindow(popupLayout, -2, -2);
        showView = LayoutInflater.from(MyApplication.getCtx()).inflate(R.layout.view_util_popwindow, null);
        textView = (TextView) showView.findViewById(R.id.popwindow_text);
    }

    public static void dataErrorWindow(Context mContext, String msg) {
        // The context is cast to Activity, so callers must pass an Activity; nothing is shown once
        // that Activity is finishing.
        if (mContext == null || !((Activity) mContext).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(R.string.data_load_error).setMessage(msg)
                    .setPositiveButton(R.string.confirm, new AlertDialog.OnClickListener() {

                        // The listener is empty because AlertDialog already dismisses itself when
                        // the button is tapped.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            builder.show();
        }
    }

    /**
     * 统一隐藏弹出框
     */
    public static void hideDialog() {
        if (loadingPopupWindow != null && loadingPopupWindow.isShowing())
            loadingPopupWindow.dismiss();
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        if (loading) {
            loading = false;
        }
        hideToastDialog();
    }

    private static void hideToastDialog() {
        showToast.cancel();
    }

    /**
     * 实例化DialogBox对象， 如果已经存在，则直接返回其实例
     */
    public static DialogBoxUtil initialize() {
        if (instance == null) {
            instance = new DialogBoxUtil();
        }
        return instance;
    }

    /**
     * 显示alertDialog
     * 
     * @param title
     */
    public static void showAlertDialog(Context mContext, String title, String msg) {
        // A null title falls back to the generic tip title string; any other value, including an
        // empty string, is used as given.
        String titleStr = null;
        if (title == null) {
            titleStr = mContext.getString(R.string.tip_title);
        } else {
            titleStr = title;
        }
        if (mContext == null || !((Activity) mContext).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(titleStr).setMessage(msg)
                    .setPositiveButton(R.string.confirm, new AlertDialog.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            builder.show();
        }
    }

    /**
     * 显示alertDialog
     * 
     */
    public static void showAlertDialog(Context mContext, String msg) {
        showAlertDialog(mContext, null, msg);
    }

    /**
     * 显示alertDialog,带有修改button enable 的功能
     * 
     * @param btn
     */
    public static void showAlertDialog(Context mContext, String msg, final Button btn) {

        // Callers can disable a button before showing the message and pass it here so that the
        // button is enabled again.
        if (mContext == null || !((Activity) mContext).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(R.string.tip_title).setMessage(msg)
                    .setPositiveButton(R.string.confirm, new AlertDialog.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (btn != null) {
                                btn.setEnabled(true);
                            }
                        }
                    });

            AlertDialog aAlertDialog = builder.show();
            // The dismiss listener also re-enables the button when the dialog closes without the
            // confirm button, for example through back or an outside tap.
            aAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (btn != null) {
                        btn.setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * 显示提示信息
     * 
     * @param text
     */
    public static void showDialog(String text) {
        if (text == null) {
            text = "";
        }
        // The text goes into the popup layout and, through showToastDialog, into the toast's own
        // separate view. A null text becomes an empty string first.
        TextView mLoadBodyText = (TextView) popupLayout.findViewById(R.id.popwindow_text);
        mLoadBodyText.setText(text);
        showToastDialog(text);
    }

    /**
     * status must be non-null, because it is compared with equalsIgnoreCase. For "302",
     * showOtherLogin replaces the text with the other-device message, and two seconds later the
     * handler opens the login screen.
     */
    public static void showDialog(String text, final String status) {
        showOtherLogin(text, status);
        if (status.equalsIgnoreCase("302")) {
            // The delay runs on a background thread so the toast is visible before the login
            // screen replaces the current page. The wait is passed to the handler as an empty
            // message.
            Thread thread = new Thread() {
                public void run() {
                    try {
                        if (status.equalsIgnoreCase("302")) {
                            sleep(2000);
                            handler.sendEmptyMessage(0);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();

        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class, so
     * handleMessage runs there.
     */
    public static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intent = new Intent("com.dorteza.pe.login_action");
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance();
            MyApplication.getCtx().startActivity(intent);
            MyApplication.getInstance().restart();
        }
    };

    /**
     * The text is chosen in order: null becomes the network-disconnected message, then status
     * "302" overrides any text with the other-device message, then an empty string becomes the
     * no-data message. For example, ("", "200") shows no-data, and (null, "302") shows the
     * other-device message.
     */
    public static void showOtherLogin(String text, String status) {
        if (text == null) {
            text = "网络断开，请检查网络连接!";
        }
        if (status.equalsIgnoreCase("302")) {
            text = "你的账号在另一台设备上登陆或服务器响应异常!";
        }
        if (text.equalsIgnoreCase("")) {
            text = "无数据";
        }
        TextView mLoadBodyText = (TextView) popupLayout.findViewById(R.id.popwindow_text);
        mLoadBodyText.setText(text);

        showToastDialog(text);
    }

    /**
     * 显示提示信息
     * 
     * @param text
     */
    public static void showDialogInTime(String text) {
        showDialogInTime(text, 2000);
    }

    /**
     * 显示提示信息
     * 
     * @param text
     */
    public static void showDialogInTime(String text, int duration) {
        showToastDialogInTime(text, duration);
    }

    /**
     * A plain message passes 1000 as the duration, and showDialogInTime defaults to 2000; the
     * value goes straight to Toast.setDuration.
     */
    private static void showToastDialog(String text) {
        showToastDialogInTime(text, 1000);
    }

    private static void showToastDialogInTime(String text, int duration) {

        // Any exception while updating or showing the toast is swallowed, so a failure just shows
        // nothing.
        try {
            if (text == null) {
                text = "";
            }
            textView.setText(text);
            showToast.setView(showView);
            showToast.setDuration(duration);
            showToast.show();
        } catch (Exception e) {
        }

    }

    public static void showToastLoadingDialog(String text) {
        // A fresh loading view is inflated on each call, so text from an earlier call never
        // carries over.
        showViewLoading = LayoutInflater.from(MyApplication.getCtx()).inflate(R.layout.show_loading_dialog, null);
        TextView textPromptD = (TextView) showViewLoading.findViewById(R.id.loading_text);
        textPromptD.setText(text);
        showToastLoading.setView(showViewLoading);

        showToastLoading.setGravity(Gravity.CENTER, 0, 0);
        showToastLoading.setDuration(Toast.LENGTH_LONG);

        showToastLoading.show();
    }

    public static void hideToastLoadingDialog() {
        showToastLoading.cancel();
    }

    /**
     * 显示加载面板
     */
    public void showLoadingDialog(View parent) {
        // The parent view is not used; the loading toast is shown with null text.
        showToastLoadingDialog(null);
    }

    /***************************************************************************
     * 实例化dialog对象 : 通过dialog.show();和dialog.dismiss() 来使用dialog
     * 
     * @param mContext
     * @return
     */
    public static LoadingProDialog getInstanceDialog(Context mContext) {
        // The dialog is kept while callers pass the same context; a different context gets a new
        // dialog bound to it.
        if (loadProDialog == null || loadProContext != mContext) {

            loadProDialog = new LoadingProDialog(mContext);
            loadProContext = mContext;

        }

        return loadProDialog;
    }
}
