/*
 * A title-bar dialog holding a single ListView, which the caller fills and reacts to through
 * setListOnItemClickListener. Touching outside does not close it. The list and the cancel image
 * exist only after onCreate, so both listener setters must be called after the dialog has been
 * shown.
 */
package com.dorteza.pe.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorteza.pe.R;

public class MySingleChooseListDialog extends Dialog {
    public ListView listView;
    public TextView title;
    Context context;
    private ImageView dialogCancelButton;
    private String stitle;

    /**
     * msg becomes the dialog title, not body text.
     */
    public MySingleChooseListDialog(Context ctx, String msg) {
        super(ctx, R.style.MyDialog);
        this.context = ctx;
        this.stitle = msg;
        // 设置点击屏幕Dialog不消失
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.single_choose_list);
        title = (TextView) this.findViewById(R.id.title);
        title.setText(stitle);
        dialogCancelButton = (ImageView) this.findViewById(R.id.ivCancel);
        listView = (ListView) this.findViewById(R.id.itemList);
    }

    public void setCancelBtnOnClickListener(android.view.View.OnClickListener listener) {
        dialogCancelButton.setOnClickListener(listener);
    }

    /**
     * The dialog does not close on an item click; the listener has to call dismiss() itself.
     */
    public void setListOnItemClickListener(android.widget.AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }


}
