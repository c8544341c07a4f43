/*
 * Shows the steps of a route as a vertical list of rows. The route plan comes as a JSON string in
 * the "divRoute" intent extra and is parsed into a RoutePlan. When it has at least one route line,
 * the rows are, in order: a start row with the "address" extra, a summary row with duration and
 * distance, one row per route line, and an end row with the "cusName" extra. The back button
 * closes the activity.
 */
package com.dorteza.pe.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.RouteLine;
import com.dorteza.pe.api.model.entity.RoutePlan;

import java.util.List;

public class DetailRouteActivity extends BaseActivity{
	/**滚动view的容器*/
	private LinearLayout scroolViewlayout;
	//路由的路径
	private List<RouteLine> lines = null;
	
	private String jsonString;
	private String cusName;
	private String address;
	//路线
	private RoutePlan routePlan = null;
	private ImageButton route_back_button;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_route_detail);
		jsonString =  getIntent().getStringExtra("divRoute");
		address = getIntent().getStringExtra("address");
		cusName = getIntent().getStringExtra("cusName");
		// The "divRoute" extra must hold a route plan, because getRouteLines is called on the
		// result right away.
		routePlan = JSON.parseObject(jsonString, RoutePlan.class);
		lines = routePlan.getRouteLines();
		scroolViewlayout = (LinearLayout) findViewById(R.id.route_detail_layout);
		
		route_back_button = (ImageButton) findViewById(R.id.search_back_btn);
		
		route_back_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
				
			}
		});
		
		// With no route lines, no rows are added at all, not even the start and end rows.
		if(lines!=null && lines.size()>0){			
			RelativeLayout startitemLayout = (RelativeLayout) LayoutInflater.from(
					this).inflate(R.layout.view_route_detail_item, null);
			((ImageView)startitemLayout.findViewById(R.id.route_detail_item_img)).setImageResource(R.drawable.map_start_point);
			((TextView)startitemLayout.findViewById(R.id.route_detail_item_content)).setText(getString(R.string.route_detail_start_point_txt)+"("+address+")");
			scroolViewlayout.addView(startitemLayout);
			
			// The summary row keeps the image the layout gives it; only the other rows set an
			// image.
			RelativeLayout divitemLayout = (RelativeLayout) LayoutInflater.from(
					this).inflate(R.layout.view_route_detail_item, null);
			((TextView)divitemLayout.findViewById(R.id.route_detail_item_content)).setText(R.string.route_detail_least_time_txt);
			// The resource text set above is replaced in both branches. The duration is divided by
			// 60 and labelled as minutes. A distance of 2500 becomes 2.5 km through division by a
			// double, while 800 stays 800 m.
			if(routePlan.getDistance()>= 1000){		
				((TextView)divitemLayout.findViewById(R.id.route_detail_item_content)).setText(routePlan.getDuration()/60+"分钟"+"     "+routePlan.getDistance()/(double)1000+"公里");
			}else{
				((TextView)divitemLayout.findViewById(R.id.route_detail_item_content)).setText(routePlan.getDuration()/60+"分钟"+"     "+routePlan.getDistance()+"米");
			}
			scroolViewlayout.addView(divitemLayout);
			
			// One row per route line, showing that line's getValue text, in list order.
			for(int i=0 ; i<lines.size();i++){
				RelativeLayout normalitemLayout = (RelativeLayout) LayoutInflater.from(
						this).inflate(R.layout.view_route_detail_item, null);
				((ImageView)normalitemLayout.findViewById(R.id.route_detail_item_img)).setImageResource(R.drawable.map_general_point);
				((TextView)normalitemLayout.findViewById(R.id.route_detail_item_content)).setText(lines.get(i).getValue());
				scroolViewlayout.addView(normalitemLayout);
			}
			
			RelativeLayout enditemLayout = (RelativeLayout) LayoutInflater.from(
					this).inflate(R.layout.view_route_detail_item, null);
			((ImageView)enditemLayout.findViewById(R.id.route_detail_item_img)).setImageResource(R.drawable.map_end_point);
			((TextView)enditemLayout.findViewById(R.id.route_detail_item_content)).setText(cusName);
			scroolViewlayout.addView(enditemLayout);
			
		}
	}

	
	
}
