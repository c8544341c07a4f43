/*
 * A title-bar dialog that exposes a MyViewGroup as the public field group, for the caller to fill
 * with label views. Touching outside does not close it. group, title and the cancel image are set
 * only in onCreate, so callers must show the dialog before filling group or setting the cancel
 * listener.
 */
package com.dorteza.pe.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.pe.R;

public class MyResouresLableDialog extends Dialog {
    public TextView title;
    public MyViewGroup group;
    Context context;
    private ImageView dialogCancelButton;
    private String stitle;

    public MyResouresLableDialog(Context ctx, String title) {
        super(ctx, R.style.MyDialog);
        this.context = ctx;
        this.stitle = title;
        // 设置点击屏幕Dialog不消失
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_resouces_lable);
        title = (TextView) this.findViewById(R.id.title);
        title.setText(stitle);
        dialogCancelButton = (ImageView) this.findViewById(R.id.ivCancel);
        group = (MyViewGroup) this.findViewById(R.id.contacts_search_group);
    }

    public void setCancelBtnOnClickListener(android.view.View.OnClickListener listener) {
        dialogCancelButton.setOnClickListener(listener);
    }


}
