/*
 * A dialog that shows a title and a star RatingBar, keeps the latest rating rounded to a whole
 * number, and offers optional OK and Cancel buttons. The constructor only stores the title and the
 * starting rating. onCreate, which Dialog runs on the first show(), binds the views and applies
 * those values. The setters that touch views therefore need show() to have run first. show() hides
 * both buttons after creating the views, so the button setters and showDefault helpers must be
 * called after show() for the buttons to stay visible.
 */
package com.dorteza.pe.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.util.Logger;

public class MyRateDialog extends Dialog implements android.widget.RatingBar.OnRatingBarChangeListener {
    private static final String TAG = "MyRateDialog";
    private Button dialogCancelButton;
    private Button dialogOkButton;
    private RatingBar message;
    private TextView title;
    private String stitle;
    /**
     * Starting rating from the constructor, applied as the star value in onCreate; it stays 0 with
     * the one-argument constructor.
     */
    private int smessage;
    /**
     * Latest rating rounded to a whole number, written by onRatingChanged and read back through
     * getRbarMessage.
     */
    private int rbarMessage;

    /**
     * Leaves stitle null and smessage 0, so onCreate shows an empty title and zero stars.
     */
    public MyRateDialog(Context ctx) {
        super(ctx, R.style.MyDialog);
        setCanceledOnTouchOutside(true);
    }

    public MyRateDialog(Context ctx, String title, int msg) {
        super(ctx, R.style.MyDialog);
        stitle = title;
        smessage = msg;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.myratedialog);

        dialogOkButton = (Button) this.findViewById(R.id.dialog_button_ok);
        dialogCancelButton = (Button) this.findViewById(R.id.dialog_button_cancel);

        title = (TextView) this.findViewById(R.id.title);
        message = (RatingBar) this.findViewById(R.id.message);
        // The listener is registered before setRating, so the starting rating also reaches
        // onRatingChanged and rbarMessage begins at the constructor's value.
        message.setOnRatingBarChangeListener(this);
        title.setText(stitle);
        message.setRating(smessage);
    }

    public void setCancelBtnOnClickListener(android.view.View.OnClickListener listener) {
        dialogCancelButton.setVisibility(View.VISIBLE);
        dialogCancelButton.setOnClickListener(listener);
    }

    public void setCancelBtnText(String text) {
        dialogCancelButton.setText(text);
    }

    /**
     * Changing the rating here also fires onRatingChanged, so rbarMessage follows this value.
     */
    public void setMessage(float msg) {
        message.setRating(msg);
        message.scrollTo(0, 0);
    }

    public void setOkBtnOnClickListener(android.view.View.OnClickListener listener) {
        dialogOkButton.setVisibility(View.VISIBLE);
        dialogOkButton.setOnClickListener(listener);
    }

    public void setOkBtnText(String text) {
        dialogOkButton.setText(text);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public int getRbarMessage() {
        return rbarMessage;
    }

    public void setRbarMessage(int rbarMessage) {
        this.rbarMessage = rbarMessage;
    }

    /**
     * Runs onCreate on the first call, then hides both buttons, which undoes any earlier call that
     * made a button visible.
     */
    public void show() {
        super.show();
        dialogOkButton.setVisibility(View.GONE);
        dialogCancelButton.setVisibility(View.GONE);
    }

    public void showDefaultCancelBtn() {
        dialogCancelButton.setVisibility(View.VISIBLE);
        dialogCancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showDefaultOkBtn() {
        dialogOkButton.setVisibility(View.VISIBLE);
        dialogOkButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Math.round rounds half up, so a rating of 3.5 stores 4 and 2.4 stores 2; only the bar with
     * id R.id.message updates rbarMessage.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Logger.Logd("" + Math.round(rating));
        ratingBar.getNumStars();
        switch (ratingBar.getId()) {

            case R.id.message:
                Logger.Logd("" + Math.round(rating));
                rbarMessage = Math.round(rating);

                break;

            default:
                break;
        }
    }


}
