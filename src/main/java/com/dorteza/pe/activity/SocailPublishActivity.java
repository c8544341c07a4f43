/*
 * Composes a short text post with up to nine images and submits it. The draft text and the
 * selected images live in the shared static Bimp state, so they survive moves to the album,
 * gallery and camera screens. On publish, each image is saved to a file and uploaded. Every upload
 * callback adds an ItemKey to keys and messages mHandler. Once the callback count reaches
 * updateSize, PostNewsDataTask drops the failed images, joins the remaining keys and calls
 * addNews. A successful post clears the shared state and finishes the listed screens; a failed one
 * resets keys, uptemp and postAllowed so the user can retry.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.ImageMsg;
import com.dorteza.pe.api.model.entity.ItemKey;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JNews;
import com.dorteza.pe.chat.entity.JNewstagtype;
import com.dorteza.pe.chat.services.UserServices;
import com.dorteza.pe.chat.util.AliYunUtil;
import com.dorteza.pe.chat.util.PathUtils;
import com.dorteza.pe.event.MainEvent;
import com.dorteza.pe.photo.Bimp;
import com.dorteza.pe.photo.ImageItem;
import com.dorteza.pe.photo.PublicWay;
import com.dorteza.pe.photo.activity.AlbumActivity;
import com.dorteza.pe.photo.activity.GalleryActivity;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.BitmapHelper;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.MD5;
import com.dorteza.pe.view.LoadingProDialog;
import com.dorteza.pe.view.adapter.ImageViewAdapter;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 说说发布模块
 * 
 */
public class SocailPublishActivity extends BaseActivity {
	@InjectView(R.id.search_back_btn)
	ImageButton cancelBtn;
	@InjectView(R.id.picture_btn)
	ImageButton pictureBtn;
	@InjectView(R.id.title_text)
	TextView tvTitle;
	@InjectView(R.id.publish_content)
	EditText edContent;
	@InjectView(R.id.publish_relative)
	RelativeLayout publishLayout;
	@InjectView(R.id.range_btn)
	ImageButton subBtn;
	@InjectView(R.id.btsearch)
	Button publishBtn;
	GridView noScrollgridview;
	@InjectView(R.id.text_size)
	TextView text_size;
	private GridAdapter gridAdapter;
	private LinearLayout ll_popup;
	private LinearLayout ll_popupSub;
	private PopupWindow pop = null;
	private PopupWindow popSub = null;
	private View parentView;
	/**
	 * Message code sent to mHandler after each image upload ends, whether it succeeded or failed.
	 */
	private final int SAVE_NEWS = 100;
	private File file;
	private Context context;
	private final static int TAKE_PICTURE = 1;
	/**
	 * Message codes that the activity-level handler maps to showing pop or popSub.
	 */
	private final int POPUP_WINDOW_POP = 1001;
	private final int POPUP_WINDOW_SUB = 1002;
	private LoadingProDialog loadProDialog;
	private JNews jNews;
	private List<JNewstagtype> objects = new ArrayList<JNewstagtype>();
	private List<ImageMsg> msgs = null;
	/**
	 * When tagid is null, the request sends empty strings for both tagid and tagName.
	 */
	private Integer tagid;
	private String tagName;
	/**要上传的图片的KEY集合**/
	private Set<ItemKey> keys=new HashSet<ItemKey>();
	/**要上传的图片数据集合**/
	private List<ImageItem> uptemp=new CopyOnWriteArrayList<ImageItem>();
	/**要上传的图片的数量**/
	private int updateSize=0;
	private ImageViewAdapter imgAdapter;
	/**
	 * Decoded in onCreate from the add-picture icon and held in a static field.
	 */
	public static Bitmap bimap;
	/**
	 * Cleared just before a PostNewsDataTask starts and set back to true only when the post fails,
	 * so a second tap cannot start a second request while one is pending.
	 */
	private boolean postAllowed=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated root is kept because both popups anchor to it in showAtLocation.
		this.parentView =getLayoutInflater().inflate(R.layout.activity_social_publish, null); 
		setContentView(parentView);
		context = this;
		// Injection must come after setContentView, because the views are found in the content
		// that was just set.
		ButterKnife.inject(this);
		bimap = BitmapFactory.decodeResource(getResources(),R.drawable.icon_addpic_unfocused);
		// Registering here lets cearAcitvity finish this screen together with the other listed
		// ones.
		PublicWay.activityList.add(this);
		InitPopupWindow();
		initView();
		this.jNews = new JNews();
		initValue();		
		initListener();
		postAllowed=true;
	}
	
	/**
	 * Shows the current length against 140; for example, 12 characters gives "12/140". It also
	 * installs a 140-character length filter, which cuts longer insertions. The dialog appears
	 * only if the text was already longer than 140 when this method runs.
	 */
	private void changeTextSize(){
		String inputString = edContent.getText().toString();
		text_size.setText(inputString.length() + "/140");

		InputFilter[] filters = { new InputFilter.LengthFilter(140) };
		edContent.setFilters(filters);
		if(inputString.length() > 140){
			DialogBoxUtil.showDialog(ctx.getString(R.string.trends_msg_toolong));
		}
	}
	
	private void initListener(){
		edContent.setFilters(new InputFilter[]{emojiFilter});
		
		edContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(s.toString()!= null){
					// Each edit copies the text into Bimp.getNews(), and initValue reads it back
					// when the screen is created again, for example after returning from the
					// album.
					initContext();
					changeTextSize();
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	/**
	 * 初始化已填过的值
	 * 
	 * */

	protected void initValue() {
		if (Bimp.getNews().getContent() != null) {
			edContent.setText(Bimp.getNews().getContent());
		}
		Log.e("DEVLOG", "Content => " + Bimp.getNews().getContent());
		publishLayout.setFocusable(true);
		publishLayout.setClickable(true);
	}
	/**
	 * 处理软件盘
	 * 
	 * */
	protected void closeInputmanger(final int pop) { 
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			boolean isOpen = inputmanger.isActive();
			if (isOpen) {
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
				// 开启一个线程
				Timer timer = new Timer();
				TimerTask task = new TimerTask() { 
					public void run() {
						// The Timer runs on its own thread. The handler was created on the main
						// thread, so sending it a message moves the popup work back to the UI
						// thread.
						handler.sendEmptyMessage(pop);  
					}
				};
				timer.schedule(task, 200);
			}
		}
	}

	@OnClick(R.id.search_back_btn)
	protected void onBack() {
		// Clears the shared draft and selection and finishes every listed activity before setting
		// the result.
		cearAcitvity();
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * 选择图片
	 * */
	@OnClick(R.id.picture_btn)
	protected void onPicture() {
		closeInputmanger(POPUP_WINDOW_POP);
	}

	@OnClick(R.id.btsearch)
	protected void onSave() { 
		// Without a network, a dialog is shown and nothing is uploaded or posted.
		if (!AppUtil.isNetworkAvailable(ctx)) {
			DialogBoxUtil.showDialog(ctx.getString(R.string.data_load_no_network));
			return;
		}
		loadProDialog = new LoadingProDialog(ctx,ctx.getString(R.string.trends_saveing));
		loadProDialog.show();
		// uptemp takes a copy of the selection, and updateSize is the number of callbacks mHandler
		// must see before it posts.
		if (Bimp.tempSelectBitmap.size() > 0) {
			uptemp.addAll(Bimp.tempSelectBitmap);
			updateSize=Bimp.tempSelectBitmap.size();
			for (int i = 0; i < updateSize; i++) {
				if(Bimp.tempSelectBitmap.get(i).getBitmap()!=null){
				// The bitmap is written to a file named "wa" plus the current millis. The MD5 of
				// that path becomes the image key, used both as the upload object key and as the
				// value initKeys matches against.
				String path = BitmapHelper.saveBitmap(Bimp.tempSelectBitmap.get(i).getBitmap(), "wa"+System.currentTimeMillis());
				Bimp.tempSelectBitmap.get(i).setKey(MD5.Md5(path));
				final ImageItem item = Bimp.tempSelectBitmap.get(i);
			
				// Both the success and the failure callback add an ItemKey and send SAVE_NEWS, so
				// keys.size() reaches updateSize even when uploads fail.
				AliYunUtil.getIntance().uploadImage(path, Bimp.tempSelectBitmap.get(i).getKey(),
						new AliYunUtil.SendCallback() {
							@Override
							public void onSuccess(String key) {
								ItemKey item=new ItemKey();
								item.setKey(key);
								keys.add(item);
								mHandler.sendEmptyMessage(SAVE_NEWS);
								Log.e("ALIYUN", "上传成功" + key);
							}
							@Override
							public void onProgress(String objectKey,
									int byteCount, int totalSize) {
							}

							@Override
							public void onFailure(String objectKey,
									OSSException ossException) {
								ItemKey item=new ItemKey();
								item.setKey(objectKey);
								item.setStatus(false);
								keys.add(item);
								mHandler.sendEmptyMessage(SAVE_NEWS);
								Log.e("ALIYUN", "上传失败" + objectKey);
								
							}
						}

				);
			}else{
				// An item without a bitmap gets its index as key and is counted at once as a
				// failed upload, without any upload call.
				Bimp.tempSelectBitmap.get(i).setKey(String.valueOf(i));
				ItemKey item=new ItemKey();
				item.setKey(String.valueOf(i));
				item.setStatus(false);
				keys.add(item);
				mHandler.sendEmptyMessage(SAVE_NEWS);
			}
			}
		} else {
			// With no images, the post is sent directly, unless a post is already pending.
			if(postAllowed){
				postAllowed=false;
				new PostNewsDataTask().execute();
			}
		}
	}

	class PostNewsDataTask extends AsyncTask<Void, Void, JNews> {
		public PostNewsDataTask() {
		}

		@Override
		protected JNews doInBackground(Void... params) {
			// The request map carries uid, text, images, tagid and tagName.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("uid",UserServices.getLoadUserId());
			map.put("text", edContent.getText().toString());
			StringBuffer buffer=new StringBuffer();
			int i=0;
			// initKeys runs first, so images whose upload failed are left out of the joined key
			// list.
			initKeys();
			// Joins the keys with commas; for example, keys a and b give "a,b", and an empty
			// uptemp gives "".
			for(ImageItem key:uptemp){
				if(i!=0){
					buffer.append(",");
				}
				buffer.append(key.getKey());
				i++;
			}
			map.put("images", buffer.toString());
			Log.e("DEVLOG", "--------KEY ALL = " + buffer.toString());
			Log.e("DEVLOG", "--------text = " + edContent.getText().toString());
			if (tagid == null) {
				map.put("tagid", "");
				map.put("tagName", "");
			} else {
				map.put("tagid", "" + String.valueOf(tagid));
				map.put("tagName", tagName);
			}
			// addNews returns a JNews on success; onPostExecute treats a null result as failure.
			return SocialModelManager.getIntance().addNews(map);
		}

		@Override
		protected void onPostExecute(JNews result) {
			// On success, the listed screens are finished and the shared state is cleared. A
			// MainEvent is posted on the default EventBus before the result is set.
			if(result!=null){
				cearAcitvity();
				loadProDialog.dismiss();
				edContent.setText("");
				EventBus.getDefault().post(
						new MainEvent());
				setResult(Activity.RESULT_OK);
				finish();
			}else{
				// On failure, both collections are emptied and posting is allowed again.
				// Bimp.tempSelectBitmap still holds the images, so the next onSave uploads all of
				// them again.
				loadProDialog.dismiss();
				keys.clear();
				uptemp.clear();
				postAllowed=true;
			}
		}
	}
	
/**
 * Finds every key marked failed, collects the uptemp items with an equal key and removes them. i
 * counts failed keys, not removed images; for example, three uploads with one failure leave two
 * images and a dialog reporting 1.
 */
public void initKeys(){
	/**剔除未成功上传的图片（显示上给予提示）**/
	List<ImageItem> uptemprList=new CopyOnWriteArrayList<ImageItem>();
	int i=0;
	for(ItemKey key:keys){
		if(!key.isStatus()){
			for(ImageItem upkeys:uptemp){
				if(upkeys.getKey().equals(key.getKey())){
					uptemprList.add(upkeys);
				}
			}
		i++;	
		}
	}
	uptemp.removeAll(uptemprList);
	if(i>0){
		DialogBoxUtil.showDialog("有"+i+"图片上传失败！");
	}
	
}
	
	/**
	 * Created on the main thread, so the upload callbacks' messages are handled there. With
	 * updateSize 3, only the third SAVE_NEWS message finds keys.size() equal to updateSize and
	 * starts the post.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == SAVE_NEWS) {
				if(updateSize==keys.size()){
					if(postAllowed){
						postAllowed=false;
				new PostNewsDataTask().execute();
					}
				}
			}
		}
	};

	/**
	 * getView inflates item_text itself and takes the text from the activity field objects at the
	 * given position.
	 */
	class ArrayAdapterTags extends ArrayAdapter<JNewstagtype> {

		public ArrayAdapterTags(Context context, List<JNewstagtype> objects) {
			super(context, R.string.no_data, objects);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_text, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.item_text);
			if (objects.size() > 0) {
				textView.setText(objects.get(position).getTypename());
			}
			return convertView;
		}
	}

	/**
	 * Builds the picker popup with camera, album and cancel buttons. Tapping the parent layout
	 * also dismisses it. pop is created only once, while its content view is inflated again on
	 * every call.
	 */
	public void InitPopupWindow() {
		if (pop == null) {
			pop = new PopupWindow(this);
		}
		View view = this.getLayoutInflater().inflate(R.layout.item_popupwindows, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();

			}
		});

		// Opens AlbumActivity and finishes this screen. The draft text is restored from
		// Bimp.getNews when the screen is created again.
		bt2.setOnClickListener(new OnClickListener() {
			// 打开相册
			public void onClick(View v) {
				Intent intent = new Intent(SocailPublishActivity.this,
						AlbumActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_translate_in,
						R.anim.activity_translate_out);
				pop.dismiss();
				ll_popup.clearAnimation();
				setResult(Activity.RESULT_OK);
				finish();

			}
		});
		bt3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});

	}

	
	public void initView() {
		noScrollgridview = (GridView) findViewById(R.id.image_girdView);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridAdapter = new GridAdapter(this);
		gridAdapter.update();
		noScrollgridview.setAdapter(gridAdapter);
		// Position equal to the number of selected images is the trailing add cell, which opens
		// the picker. Any other position opens GalleryActivity with the tapped index under "ID".
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (arg2 == Bimp.tempSelectBitmap.size()) {
					closeInputmanger(POPUP_WINDOW_POP);
						
				} else {
					Intent intent = new Intent(SocailPublishActivity.this,
							GalleryActivity.class);
					intent.putExtra("position", "1");
					intent.putExtra("ID", arg2);
					startActivity(intent);
				}
			}
		});
	}

	public void initContext() {
		Bimp.getNews().setContent(edContent.getText().toString());
	}

	/**
	 * Returns "" for null input and null for any other input.
	 */
	public String getString(String s) {
		String path = null;
		if (s == null) {
			path = "";
		} else {
			for (int i = s.length() - 1; i > 0; i--) {
				s.charAt(i);
			}
		}
		return path;
	}

	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedPosition = -1;
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		/**
		 * Below nine images there is one extra add cell; for example, 4 images give 5 cells. At
		 * exactly 9 images the count is 9 and no add cell is shown.
		 */
		public int getCount() {
			if (Bimp.tempSelectBitmap.size() == 9) {
				return 9;
			}
			return (Bimp.tempSelectBitmap.size() + 1);
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final int pos=position;
			ViewHolder holder;
			
			if (convertView == null) {
				
				convertView = inflater.inflate(R.layout.view_add_img,parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.imageView);
				holder.close = (ImageView) convertView.findViewById(R.id.closeImage);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Log.e("DEVLOG", "---wwwwwwwwwwwwwwwwwww------" + getCount()
					);
			if (position == Bimp.tempSelectBitmap.size()) {
				holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
				holder.close.setVisibility(View.GONE);
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.close.setVisibility(View.VISIBLE);
				if (Bimp.tempSelectBitmap.size() > position) {
					ImageItem item = Bimp.tempSelectBitmap.get(position);
					holder.image.setImageBitmap(item.getBitmap());
				}
				
				
			}
			holder.close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removes the image at this cell's position from the shared list, lowers
					// Bimp.max to match and rebuilds the grid through initView.
					Bimp.tempSelectBitmap.remove(pos);
					Bimp.max--;
					initView();
				}
			});
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public ImageView close;
		}

		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					gridAdapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * A background thread raises Bimp.max one step at a time until it equals the selection
		 * size, sending a refresh message to the main thread each time. For example, max 2 with 4
		 * images sends three messages and ends with max 4.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						if (Bimp.max == Bimp.tempSelectBitmap.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							Bimp.max += 1;
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					}
				}
			}).start();
		}
	}

	@Override
	protected void onRestart() {
		// Refreshes the grid on return from the album, gallery or camera, since those screens
		// change the shared selection.
		gridAdapter.update();
		super.onRestart();
	}

	/**
	 * 拍照
	 */
	public void photo() {
		// Needs mounted external storage. The photo path is kept in file so onActivityResult can
		// read the result, and if no camera activity exists the request is silently dropped.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				String path = PathUtils.getCacheImage();
				File dire = new File(path);
				if (!dire.exists()) {
					dire.mkdirs();
				}
				file = new File(dire, String.valueOf(System.currentTimeMillis())+ ".jpg");
				Uri mOutPutFileUri = Uri.fromFile(file);
				Intent imageCaptureIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						mOutPutFileUri);
				startActivityForResult(imageCaptureIntent, TAKE_PICTURE);
			} catch (ActivityNotFoundException e) {
			}

		} else {
			DialogBoxUtil.showDialog("没有储存卡");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		switch (requestCode) {
		case TAKE_PICTURE:
			// -1 is RESULT_OK. A photo is added only while fewer than nine images are selected, as
			// a downscaled bitmap with no key yet; onSave assigns its key.
			if (Bimp.tempSelectBitmap.size() < 9 && resultCode == -1) {
				if(file!=null){
					Bitmap bm =BitmapHelper.getSmallBitmap(file.getPath());
					ImageItem takePhoto = new ImageItem();
					takePhoto.setBitmap(bm);
					Bimp.tempSelectBitmap.add(takePhoto);
				}
			}
			break;
		}
	}
	
	/**
	 * Receives the delayed message from closeInputmanger and shows pop or popSub at the bottom of
	 * parentView, sliding its content in.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == POPUP_WINDOW_POP) {
			
				ll_popup.startAnimation(AnimationUtils.loadAnimation(
						SocailPublishActivity.this,
						R.anim.activity_translate_in));
				pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

			} else if (msg.what == POPUP_WINDOW_SUB) {
				ll_popupSub.startAnimation(AnimationUtils.loadAnimation(
						SocailPublishActivity.this,
						R.anim.activity_translate_in));
				popSub.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			}
		}
	};
	
	/**
	 * Finishes each non-null activity in the shared list, this one included. It then clears the
	 * draft news and the selection and resets Bimp.max to 0.
	 */
	public void cearAcitvity() {
		for (int i = 0; i < PublicWay.activityList.size(); i++) {
			if (null != PublicWay.activityList.get(i)) {
				PublicWay.activityList.get(i).finish();
			}
		}
		Bimp.clearNews();
		Bimp.tempSelectBitmap.clear();
		Bimp.max = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true marks every key event as handled; the back key also clears the shared
		// state and finishes the listed screens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cearAcitvity();
		}
		return true;

	}
	
	//过滤EMOJI代码
	InputFilter emojiFilter = new InputFilter() {
        // If any character of the inserted text matches the pattern, the whole insertion is
        // replaced by an empty string; returning null keeps the input as typed.
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the length counter whenever the screen comes back to the foreground.
		changeTextSize();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
