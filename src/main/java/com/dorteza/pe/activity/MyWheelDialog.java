/*
 * Shows a wheel picker that WheelMain builds from a list of PairItem values, with a title and OK
 * and Cancel buttons. The caller sets the OK listener, and optionally a starting item, before OK
 * is pressed; OK hands WheelMain's current left item to that listener and closes the dialog.
 */
package com.dorteza.pe.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.PairItem;
import com.dorteza.pe.view.wheelview.WheelMain;

import java.util.List;

public class MyWheelDialog extends Dialog {
    private WheelMain wheelMain;
    private View wheelviewLayout;
    private TextView titleTextView;
    public OnOkBtnLintener mOkBtnLintener;

    public interface OnOkBtnLintener {
        void onBack(PairItem pairItem);
    }

    public MyWheelDialog(Context context, List<PairItem> list) {
        super(context, R.style.MyDialog);
        setCanceledOnTouchOutside(true);
        // Built in the constructor, before any layout exists; onCreate later binds it to the
        // inflated wheel layout.
        wheelMain = new WheelMain(context, list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wheeldialog);
        wheelviewLayout = findViewById(R.id.wheelview_layout);
        wheelMain.init(wheelviewLayout);
        titleTextView = (TextView) findViewById(R.id.title_text);
        Button okBtn = (Button) findViewById(R.id.confirm);
        Button cancelBtn = (Button) findViewById(R.id.cancel);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener with no null check, so setOkBtnLintener must be called before
                // the user can press OK.
                mOkBtnLintener.onBack(wheelMain.getLeftCurrentItem());
                dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Takes a 1-based position: 3 selects wheel index 2, while 0 or less leaves the wheel
     * unchanged.
     */
    public void setLeftCurrentItem(int currentItem) {
        if (currentItem > 0) {
            currentItem = currentItem - 1;
            wheelMain.setLeftCurrentItem(currentItem);
        }

    }

    public void setLeftCurrentItem(String code) {
        wheelMain.setLeftCurrentItem(code);
    }

    public void setOkBtnLintener(OnOkBtnLintener lintener) {
        mOkBtnLintener = lintener;
    }

    /**
     * The title view is only looked up in onCreate, so this must be called after the dialog has
     * been shown; a null title is ignored.
     */
    public void setTitleTextView(
            String titleTextView) {
        if (titleTextView != null) {
            this.titleTextView.setText(titleTextView);
        }
    }
}
