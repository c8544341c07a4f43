/*
 * Shows up to 20 customers as marker views on a map, plus one shared popup with the tapped
 * customer's details. The constructor adds the hidden popup and 20 empty slots.
 * buildingList2MapPoint clears every slot, inflates fresh markers from a customer list, and
 * re-places the popup if its customer is still listed. Tapping a marker fills the popup and
 * centres the map on it; tapping the popup opens the customer detail screen, and its image hands a
 * ContactPhone record to CallPhoneInsertUtil. Any touch on the map that is not a short tap hides
 * the popup.
 */
package com.dorteza.pe.map.baidu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Projection;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.CustomerDetailActivity;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.Role;
import com.dorteza.pe.util.ActivityUtil;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.CallPhoneInsertUtil;
import com.dorteza.pe.util.GeoUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomerMapOverlay {
	private static final String TAG = CustomerMapOverlay.class.getSimpleName();
	/**
	 * Margin in dp that setGeoxy keeps between the popup and the left or right screen edge.
	 */
	private final int POPPADDING = 10;
	/**
	 * Gap in dp that setGeoxy leaves between the marker and the popup.
	 */
	private int POP_MARKER_DISTANCE = 2;
	private Drawable _drawable;
	private EnhancedMapView mMapView;
	private Context mContext;
	private Projection mProjection;
	private View focusView;
	private View popView;
	private ArrayList<View> pointViewList = new ArrayList<View>();
	/**
	 * Number of marker slots; customers past this index in the list are not drawn.
	 */
	private int pointViewSize = 20;
	private ZoomControls zoomControls;

	/**
	 * Measured from the tapped marker and the popup on each marker click, then read by setGeoxy.
	 */
	private int mMarkerHeight = 0;
	private int mPopHeight = 0;
	private int mPopWidth = 0;

	/**
	 * Touch-down time and point, compared on touch-up to tell a tap from a drag.
	 */
	private long startTime;
	private int startX;
	private int startY;
	
	public CustomerMapOverlay(Drawable drawable, Context ctx, MapView mapView) {
		mContext = ctx;
		_drawable = drawable;
		// The map view must be an EnhancedMapView, or this cast throws ClassCastException.
		mMapView = (EnhancedMapView) mapView;
		mProjection = mMapView.getProjection();
		popView = View.inflate(mContext, R.layout.activity_warn_list, null);
		popView.setVisibility(View.GONE);
		// Filled with nulls so set(i) works for every slot index; null marks a slot that has no
		// view.
		for (int i = 0; i < pointViewSize; i++) {
			pointViewList.add(null);
		}
		// The popup is anchored bottom-centre and lifted by the marker drawable's minimum height,
		// so it sits above its marker.
		mMapView.addView(popView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null,
				0, -drawable.getMinimumHeight(), MapView.LayoutParams.BOTTOM_CENTER));

		zoomControls = (ZoomControls) mapView.getZoomControls();
		mMapView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int eventaction = event.getAction();
				switch (eventaction) {
				case MotionEvent.ACTION_DOWN:
					startTime=Calendar.getInstance().getTimeInMillis();
					startX = (int) event.getX();
					startY = (int) event.getY();

					break;
				case MotionEvent.ACTION_UP:
					// For example, a release after 250 ms and 6 px keeps the popup, while 400 ms
					// or 12 px hides it.
					long endTime=Calendar.getInstance().getTimeInMillis();
					int endX=(int)event.getX();
					int endY=(int)event.getY();
					// a short tap keeps the popup; anything else hides it
					if(!(endTime-startTime<300L&&
							Math.abs(endX-startX)<10
							&&Math.abs(endY-startY)<10)){
						if(focusView!=null){
							focusView.setSelected(false);
						}
						popView.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}
				// Returning false lets the map view still handle the event, so dragging and
				// zooming keep working.
				return false;
			}

		});
	}

	/**
	 * Returns true when point lies inside the box with startPoint as its top-left (latitude
	 * maximum, longitude minimum) and endPoint as its bottom-right, edges included. Returns false
	 * if either corner is null.
	 */
	private boolean checkMarkerPositon(GeoPoint point, GeoPoint startPoint,
			GeoPoint endPoint) {
		if (startPoint == null || endPoint == null) {
			return false;
		}
		// For example, with start latitude 40e6 and end latitude 39e6, a latitude of 39.5e6 passes
		// this check and 40.1e6 fails it.
		if (point.getLatitudeE6() > startPoint.getLatitudeE6()
				|| point.getLatitudeE6() < endPoint.getLatitudeE6()
				|| point.getLongitudeE6() < startPoint.getLongitudeE6()
				|| point.getLongitudeE6() > endPoint.getLongitudeE6()
				) {
			return false;
		}
		return true;
	}

	/**
	 * Takes every marker view off the map and nulls its slot, so the next build inflates all
	 * markers anew.
	 */
	private void removeViewBelowThePoint() {
		for (int i = 0; i < pointViewList.size(); ++i) {
			View view = pointViewList.get(i);
			pointViewList.set(i, null);
			mMapView.removeView(view);
		}
	}

	public void buildingList2MapPoint(List<Customer> mCus,
			GeoPoint startPoint, GeoPoint endPoint) {
		// Clearing first means a null or empty list leaves the map with no markers.
		removeViewBelowThePoint();
		if (mCus == null) {
			return;
		}
		List<Customer> list = new ArrayList<Customer>();
		list.addAll(mCus);
		int listSize = list.size();
		if (listSize == 0) {
			return;
		}
		int viewID = 0;
		// Only the first 20 customers are drawn.
		if (listSize > pointViewSize) {
			listSize = pointViewSize;
		}
		// Remembers the customer whose popup is open and hides the popup; the loop shows it again
		// if that customer is still listed. With no open popup viewID stays 0, so a customer with
		// id 0 takes the popup branch.
		if (popView.getVisibility() == View.VISIBLE && focusView != null) {
			CustomerOverlayItem collItem = (CustomerOverlayItem) focusView
					.getTag();
			viewID = collItem.id;
			popView.setVisibility(View.GONE);
		}
		View view;
		for (int i = 0; i < listSize; ++i) {
			Customer cus = list.get(i);
			view = pointViewList.get(i);
			// Skipped customers still use up their slot index, so fewer than 20 markers may
			// appear.
			if (!GeoUtil.isValidGeoValue(cus.getLat(), cus.getLng())) {
				continue;
			}
			// Degrees become microdegrees, truncated; for example 39.915 becomes 39915000.
			GeoPoint point = new GeoPoint((int) (cus.getLat() * 1e6),
					(int) (cus.getLng() * 1e6));
			MapView.LayoutParams mlp = new MapView.LayoutParams(
					MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
					point, 0, 0, 
					MapView.LayoutParams.BOTTOM_CENTER);
			mlp.point = point;
			CustomerOverlayItem coll = new CustomerOverlayItem();

			Integer cus_id=cus.getId();
			String cus_name=cus.getName();
			String cus_json=cus.getJson();
			coll.id=cus_id;
			coll.name = cus_name;
			coll.address = cus.getAddress();
			List<Contact> cs = cus.getContacts();
			// Only the first contact and that contact's first phone reach the popup.
			if (cs != null && cs.size() > 0) {
				Contact contact = cs.get(0);
				coll.contact = contact.getName();
				coll.contactId = contact.getId();
				Role role=contact.getRole();
				if(role!=null){
					coll.role = role.getName();
				}
				List<String> phones = contact.getPhones();
				if (phones != null && phones.size() > 0) {
					coll.phone = phones.get(0);
				}
			}
			coll.point = point;
			if (view == null) {
				view = View.inflate(mContext, R.layout.activity_warn_plan, null);
				view.setVisibility(View.VISIBLE);
				view.setTag(coll);
				mMapView.addView(view, mlp);
				pointViewList.set(i, view);
				final Customer c=cus;
				View.OnClickListener l=new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sizes are read at click time because by then the views have been laid
						// out; setGeoxy needs them.
						mMarkerHeight = v.getHeight();
						mPopHeight = popView.getHeight();
						mPopWidth = popView.getWidth();
						// Deselects the previous marker so only one marker is selected at a time.
						if (focusView != null) {
							focusView.setSelected(false);
						}
						focusView = v;
						focusView.setSelected(true);
						focusView.bringToFront();
						CustomerOverlayItem coll = (CustomerOverlayItem) v
								.getTag();
						MapView.LayoutParams p = (MapView.LayoutParams) popView
								.getLayoutParams();
						p.point = coll.point;
						setGeoxy(p);
						mMapView.updateViewLayout(popView,
								new MapView.LayoutParams(
										MapView.LayoutParams.WRAP_CONTENT,
										MapView.LayoutParams.WRAP_CONTENT, coll.point,
										0, -_drawable.getMinimumHeight(),
										MapView.LayoutParams.BOTTOM_CENTER));
						// Centres the map on the tapped marker, then raises the popup and the zoom
						// controls above the markers.
						mMapView.getController().animateTo(coll.point);
						popView.bringToFront();
						popView.setVisibility(View.VISIBLE);
						if (zoomControls != null) {
							zoomControls.bringToFront();
						}
						TextView t = (TextView) popView
								.findViewById(R.id.customer_name_tv);
						t.setText(coll.name);

						TextView phone_tv = (TextView) popView
								.findViewById(R.id.phone_tv);
						// A null or empty phone shows a string resource instead of a number.
						if (TextUtils.isEmpty(coll.phone)) {
							phone_tv.setText(R.string.sys_success);
						} else {
							phone_tv.setText((coll.phone != null ? coll.phone
									: "无"));
						}
						t = (TextView) popView.findViewById(R.id.contact_name_tv);
						// With no contact a resource is shown; contactId 0 shows the name alone,
						// and any other id adds the role in brackets, as "Name[role]".
						if (TextUtils.isEmpty(coll.contact)) {
							t.setText(R.string.me_money_succes);
						} else if(coll.contactId==0){
							t.setText(coll.contact);
						}else{
							t.setText(coll.contact+"["+coll.role+"]");
						}

						t = (TextView) popView.findViewById(R.id.customer_addr_tv);
						if (TextUtils.isEmpty(coll.address)) {
							t.setText(R.string.no_data);
						} else {
							t.setText(coll.address);
						}
						// Replaced on every click, so the popup opens details for the customer
						// tapped last, passing the JSON, the id and the name as strings.
						popView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								ActivityUtil
										.getInstance()
										.startActivity(
												mContext,
												CustomerDetailActivity.class,
												new String[]{
														"detailJson",
														"cus_id",
														"cus_name",},
												new String[]{cus_json,cus_id+"",cus_name});
							}});
						ImageView overlay_img=(ImageView) popView.findViewById(R.id.overlay_img);
						// Copied into finals so the image's click listener keeps this marker's
						// values.
						final String phone=coll.phone;
						final int contactId=coll.contactId;
						final String contactName=coll.contact;
						final int cusid=coll.id;

						View.OnClickListener listener2=new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Does nothing when the contact has no phone.
								if(!TextUtils.isEmpty(phone)){
									ContactPhone cPhone=new ContactPhone();
									cPhone.setContactName(contactName);
									cPhone.setContactId(String.valueOf(contactId));
									cPhone.setJson(c.getJson());
									cPhone.setPhone(phone);
									cPhone.setCusid(String.valueOf(cusid));
									// The record's time is the current local time as
									// year-month-day hour:minute:second.
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
									String createDateTime = sdf.format(new Date());
									cPhone.setTime(createDateTime);
									CallPhoneInsertUtil.CallPhoneInsert(cPhone,mContext);

								}
							}
						};
						overlay_img.setOnClickListener(listener2);
					}
				};
				view.setOnClickListener(l);
			} else {
				view.setTag(coll);
			}
			// The customer whose popup was open: re-anchor the popup if the marker lies within the
			// given bounds, otherwise keep it hidden but keep the marker as the focus.
			if (cus.getId() == viewID) {
				MapView.LayoutParams lp = (MapView.LayoutParams) popView
						.getLayoutParams();
				lp.point = ((CustomerOverlayItem) view.getTag()).point;
				if (checkMarkerPositon(lp.point, startPoint, endPoint)) {
					setGeoxy(lp);
					mMapView.updateViewLayout(popView, lp);
					popView.setVisibility(View.VISIBLE);
					focusView = view;
					focusView.setSelected(true);
				} else {
					popView.setVisibility(View.GONE);
					focusView = view;
					focusView.setSelected(false);
				}
			} else {
				// Every other marker is laid out at its point and deselected.
				mMapView.updateViewLayout(view, mlp);
				view.setSelected(false);
			}
		}

		// Keeps the zoom controls above the newly added markers.
		if (zoomControls != null) {
			zoomControls.bringToFront();
		}
	}

	/**
	 * Converts lp.point to screen pixels, then adjusts it in the units that AppUtil.px2dip
	 * returns. x is clamped so the popup fits the screen width with POPPADDING; y moves below the
	 * marker when there is no room above and above it otherwise. The result is converted back and
	 * written to lp.point as a map point.
	 */
	protected void setGeoxy(MapView.LayoutParams lp) {
		Point point = new Point();
		mProjection.toPixels(lp.point, point);
		int x = AppUtil.px2dip(mContext, point.x);
		int y = AppUtil.px2dip(mContext, point.y);
		// mContext must be an Activity for this cast.
		int width = ((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getWidth();
		width = AppUtil.px2dip(mContext, width);
		int popWidth = AppUtil.px2dip(mContext, mPopWidth);
		int popHeight = AppUtil.px2dip(mContext, mPopHeight);
		int markerHeight = AppUtil.px2dip(mContext, mMarkerHeight);

		// With popWidth 200 and width 360, x=50 becomes 110 and x=300 becomes 250.
		if (x < popWidth / 2) {
			x = popWidth / 2 + POPPADDING;
		}
		if (x > width - popWidth / 2) {
			x = width - (popWidth / 2 + POPPADDING);
		}
		// With markerHeight 30 and popHeight 80 the threshold is 122, so y=100 becomes 182 and
		// y=300 becomes 268.
		if (y < markerHeight + POPPADDING + popHeight + POP_MARKER_DISTANCE) {
			y = y + popHeight + POP_MARKER_DISTANCE;
		} else {
			y = y - markerHeight - POP_MARKER_DISTANCE;
		}
		x = AppUtil.dip2px(mContext, x);
		y = AppUtil.dip2px(mContext, y);
		lp.point = mProjection.fromPixels(x, y);
	}
}
