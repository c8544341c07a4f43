/*
 * Lets the user pick a price range from a fixed list, enter a product name and type, and return
 * all three to the caller as text extras. The search button sends the three values back with
 * RESULT_OK and closes the screen. The back button closes without a result, and the reset label
 * clears all three fields.
 */
package com.dorteza.pe.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.util.Logger;

public class SearchProductCondition extends BaseActivity {

    private ImageButton backBtn;
    private Button Btn;
    private TextView pro_price_text;
    private Button search_pro_btn;
    private TextView pro_name_text;
    private TextView pro_type_text;
    private TextView recoverDefault;

    private static final String TAG = "SearchProductCondition";

    /**
     * The label text of the chosen entry, not its index, is what ends up in the price extra.
     */
    private String[] prices = new String[]{"￥100以下", "￥100-￥200", "￥200以上"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product);
        initView();
        initListener();
    }

    private void initView() {
        Btn = (Button) findViewById(R.id.btn_price);
        backBtn = (ImageButton) findViewById(R.id.search_back_btn);
        pro_price_text = (TextView) findViewById(R.id.pro_price_text);
        search_pro_btn = (Button) findViewById(R.id.search_pro_btn);
        pro_name_text = (TextView) findViewById(R.id.pro_name_text);
        pro_type_text = (TextView) findViewById(R.id.pro_type_text);
        recoverDefault = (TextView) findViewById(R.id.recoverDefault);
    }

    private void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.Logd("backBtn onClick");

                // Finishing without setResult makes the caller receive RESULT_CANCELED, so its
                // filters stay as they were.
                finish();
            }
        });
        Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.Logd("Btn onClick");
                //创建AlertDialog.Builder对象，参数为当前Activity
                AlertDialog.Builder builder = new AlertDialog.Builder(SearchProductCondition.this);
                //设置标题
                builder.setTitle("价格范围列表");
                //setItems为构建一对话框的列表，第一个参数为列表项的内容，
                //第二个参数为点击列表项后触发的事件
                builder.setItems(prices, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //此处which为列表项的索引值，从0开始数
                        Logger.Logd("which:" + which);
                        // which is the zero-based index of the tapped item, in the same order as
                        // prices.
                        pro_price_text.setText(prices[which]);
                    }

                });
                //创建对话框对象并显示对话框
                builder.create().show();
            }
        });
        search_pro_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.Logd("search_pro_btn onClick");


                Intent t = new Intent();
                // The keys price, productName and productType must match those read in
                // SearchProductActivity.onActivityResult; an empty field is sent as an empty
                // string.
                t.putExtra("price", pro_price_text.getText().toString());
                t.putExtra("productName", pro_name_text.getText().toString());
                t.putExtra("productType", pro_type_text.getText().toString());

                setResult(RESULT_OK, t);
                finish();
            }
        });

        recoverDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.Logd("recoverDefault onClick");
                // Only clears the fields on screen; nothing is returned until search is pressed,
                // and the caller then receives empty strings as its filters.
                pro_price_text.setText("");
                pro_name_text.setText("");
                pro_type_text.setText("");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
