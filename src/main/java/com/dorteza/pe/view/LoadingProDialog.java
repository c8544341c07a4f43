/*
 * A loading dialog that shows one line of text and is not dismissed by outside touches. Text
 * passed to the constructor is kept until onCreate inflates the layout and sets it.
 */
package com.dorteza.pe.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dorteza.pe.R;

public class LoadingProDialog extends Dialog {
   
    private TextView message;
    private String smessage;
    
    public LoadingProDialog(Context context) {
        super(context, R.style.MyDialog);
        setCanceledOnTouchOutside(false);
    }

    public LoadingProDialog(Context context, String string) {
        super(context, R.style.MyDialog);
        smessage = string;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.loadingprodialog);
        message = (TextView) this.findViewById(R.id.textView_loading);
        message.setText(smessage);
    }

    /**
     * Only works after onCreate, since message stays null until then. scrollTo moves the text view
     * back to its start.
     */
    public void setMessage(String smessage) {
        message.setText(smessage);
        message.scrollTo(0, 0);
    }   
}
