/*
 * Dialog holding a wheel picker over a list of PairItem. The WheelModeMain is built from the items
 * in the constructor and attached to the layout in onCreate. Confirm passes the left wheel's
 * current item to the registered OnOkBtnLintener and then dismisses; cancel only dismisses, and a
 * touch outside also closes it.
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
import com.dorteza.pe.view.wheelview.WheelModeMain;

import java.util.List;

public class ModeWheelDialog extends Dialog{

    private View wheelviewLayout;    
    private WheelModeMain wheelMain;
    
    private TextView titleTextView;
    
    /**
     * Must be set before confirm is pressed, since the confirm handler calls it without a null
     * check.
     */
    public OnOkBtnLintener mOkBtnLintener;
    
    public interface OnOkBtnLintener{
        public void onBack(PairItem pi);
    }
    
    public ModeWheelDialog(Context ctx,List<PairItem> items) {
        super(ctx,R.style.MyDialog);
        setCanceledOnTouchOutside(true);
        wheelMain = new WheelModeMain(ctx, items);        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.modewheeldialog);
        wheelviewLayout = findViewById(R.id.mode_wheelview_layout);
        wheelMain.init(wheelviewLayout);
        
        titleTextView = (TextView)findViewById(R.id.mode_title_text);
      
        Button okBtn = (Button)findViewById(R.id.confirm);
        Button cancelBtn = (Button)findViewById(R.id.cancel);
        
        okBtn.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
			    mOkBtnLintener.onBack(wheelMain.getLeftCurrentItem());
				ModeWheelDialog.this.dismiss();
			}
		});
        
        cancelBtn.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				ModeWheelDialog.this.dismiss();
			}
		});
    }
	
	/**
	 * @param pos
	 *            item index+1
	 */
	public void setLeftCurrentItem(int pos) {
		// pos is one-based: a pos of 3 selects index 2, and 0 or a negative value leaves the wheel
		// unchanged.
		if (pos > 0) {
			wheelMain.setLeftCurrentItem(pos-1);
		}
	}

	public void setLeftCurrentItem(String key) {
		wheelMain.setLeftCurrentItem(key);
	}
	
	public void setOkBtnLintener(OnOkBtnLintener l) {
		mOkBtnLintener = l;
	}
	
	public void setTitleTextView(String title){
		// titleTextView is assigned only in onCreate, so the title can be set only once the dialog
		// has been created; a null title is ignored.
		if(title!=null){
			titleTextView.setText(title);
		}
	}
}
