/*
 * A title-bar dialog whose ListView and MyViewGroup are public fields, so the caller fills them
 * with its own adapters and children. Touching outside does not close it. The fields and the
 * cancel image are bound only in onCreate, so callers must show the dialog before using them.
 */
package com.dorteza.pe.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorteza.pe.R;

public class MyResChooseListDialog extends Dialog {
    public ListView listView;
    public TextView title;
    public MyViewGroup myGroup;
    Context context;
    private ImageView dialogCancelButton;
    private String stitle;

    public MyResChooseListDialog(Context ctx, String title) {
        super(ctx, R.style.MyDialog);
        this.context = ctx;
        this.stitle = title;
        // 设置点击屏幕Dialog不消失
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.res_choose_list);
        title = (TextView) this.findViewById(R.id.title);
        title.setText(stitle);
        dialogCancelButton = (ImageView) this.findViewById(R.id.ivCancel);
        listView = (ListView) this.findViewById(R.id.contacts_search_listView);
        myGroup = (MyViewGroup) this.findViewById(R.id.contacts_search_group);
    }

    /**
     * The cancel image has no default action; the caller decides what it does, for example calling
     * dismiss().
     */
    public void setCancelBtnOnClickListener(android.view.View.OnClickListener listener) {
        dialogCancelButton.setOnClickListener(listener);
    }


}
