/*
 * onCreate copies the current choice into snapshot and sets up the grid and buttons. It then loads
 * picture paths into paths through LoadTask, first asking for the read permission where API 23 and
 * up requires it; AlbumAdapter shows those paths. Taps edit Bimp.tempSelectBitmap directly, and
 * refresh redraws the checkboxes and the count on the done button. refresh also runs on resume, so
 * removals made in the gallery show up. cancel puts snapshot back before returning.
 */
package com.dorteza.pe.photo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorteza.pe.R;
import com.dorteza.pe.activity.SocailPublishActivity;
import com.dorteza.pe.photo.Bimp;
import com.dorteza.pe.photo.ImageItem;
import com.dorteza.pe.photo.PublicWay;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo album: every picture on the device, newest first, in a grid. A tap chooses or drops a
 * picture in Bimp.tempSelectBitmap (up to PublicWay.num, camera shots included). "完成" goes back
 * to a new publish screen with the choice; "取消" and the back key undo the changes made here
 * first. "预览" shows the chosen pictures in the gallery.
 */
public class AlbumActivity extends Activity {

	/**
	 * Also sets the cell size: a screen 1080 px wide gives square cells of 270 px.
	 */
	private static final int COLUMNS = 4;
	private static final int REQUEST_READ_IMAGES = 1;

	private GridView gridView;
	private TextView noPictures;
	private Button okButton;
	private Button previewButton;
	private AlbumAdapter adapter;
	/**
	 * A copy of the list taken on open; the items in it are the same objects as in the shared
	 * list.
	 */
	private List<ImageItem> snapshot;
	/**
	 * Empty until LoadTask finishes, so the grid starts blank; it is changed only on the main
	 * thread.
	 */
	private final List<String> paths = new ArrayList<String>();
	private DisplayImageOptions thumbOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album);
		PublicWay.activityList.add(this);
		snapshot = new ArrayList<ImageItem>(Bimp.tempSelectBitmap);
		// Thumbnail options for the image loader: RGB_565 halves the memory per pixel compared
		// with ARGB_8888, and resetting the view before loading keeps a recycled cell from showing
		// its old picture.
		thumbOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		gridView = (GridView) findViewById(R.id.myGrid);
		noPictures = (TextView) findViewById(R.id.no_pictures);
		okButton = (Button) findViewById(R.id.ok_button);
		previewButton = (Button) findViewById(R.id.preview);
		gridView.setNumColumns(COLUMNS);
		adapter = new AlbumAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toggle(paths.get(position));
			}
		});
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backToPublish();
			}
		});
		previewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing chosen the tap does nothing; refresh also disables the button in
				// that case.
				if (Bimp.tempSelectBitmap.size() > 0) {
					Intent intent = new Intent(AlbumActivity.this, GalleryActivity.class);
					intent.putExtra("position", "2");
					intent.putExtra("ID", 0);
					startActivity(intent);
				}
			}
		});

		String permission = readPermission();
		// Below API 23 the read permission is granted at install time and checkSelfPermission does
		// not exist, so the load runs at once.
		if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { permission }, REQUEST_READ_IMAGES);
		} else {
			new LoadTask().execute();
		}
	}

	private static String readPermission() {
		// API 33 and up asks for the image media permission instead of external storage.
		return Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
				: Manifest.permission.READ_EXTERNAL_STORAGE;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_READ_IMAGES) {
			// Loads whatever the answer was; a SecurityException from the query is caught, which
			// leaves an empty list and shows the no-pictures text.
			new LoadTask().execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The gallery may have removed pictures, so the counts and checks are redone on return.
		refresh();
	}

	@Override
	protected void onDestroy() {
		PublicWay.activityList.remove(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back restores the earlier choice instead of closing with the changes.
			cancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void toggle(String path) {
		// A chosen path is removed through Bimp.remove so that max stays within the list size. The
		// limit is checked only when adding: with PublicWay.num at 9 and 9 pictures chosen, a
		// tenth tap only shows a toast.
		int index = indexOfChosen(path);
		if (index >= 0) {
			Bimp.remove(index);
		} else if (Bimp.tempSelectBitmap.size() >= PublicWay.num) {
			Toast.makeText(this, "最多选择" + PublicWay.num + "张图片", Toast.LENGTH_SHORT).show();
			return;
		} else {
			ImageItem item = new ImageItem();
			item.setImagePath(path);
			Bimp.tempSelectBitmap.add(item);
		}
		refresh();
	}

	private static int indexOfChosen(String path) {
		for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
			// Items without a path never match; the adapter runs this scan for each cell it binds.
			if (path.equals(Bimp.tempSelectBitmap.get(i).getImagePath())) {
				return i;
			}
		}
		return -1;
	}

	private void refresh() {
		int chosen = Bimp.tempSelectBitmap.size();
		// The label shows the chosen count over PublicWay.num.
		okButton.setText("完成(" + chosen + "/" + PublicWay.num + ")");
		previewButton.setEnabled(chosen > 0);
		adapter.notifyDataSetChanged();
	}

	private void cancel() {
		Bimp.tempSelectBitmap.clear();
		Bimp.tempSelectBitmap.addAll(snapshot);
		// Keeps the same bound as Bimp.remove: max must not exceed the size of the restored list.
		if (Bimp.max > Bimp.tempSelectBitmap.size()) {
			Bimp.max = Bimp.tempSelectBitmap.size();
		}
		backToPublish();
	}

	/**
	 * The publish screen closed itself when it opened the album, so a new one is started.
	 */
	private void backToPublish() {
		startActivity(new Intent(this, SocailPublishActivity.class));
		finish();
	}

	/**
	 * Reads the paths of the device's pictures, newest first, off the main thread.
	 */
	private class LoadTask extends AsyncTask<Void, Void, List<String>> {
		@Override
		protected List<String> doInBackground(Void... params) {
			List<String> found = new ArrayList<String>();
			Cursor cursor = null;
			try {
				// Only the file path column is read, newest added first; a null cursor or null
				// paths just give fewer entries.
				cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.Media.DATA }, null, null,
						MediaStore.Images.Media.DATE_ADDED + " DESC");
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String path = cursor.getString(0);
						if (path != null) {
							found.add(path);
						}
					}
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} finally {
				// Closed in finally, also when the query throws.
				if (cursor != null) {
					cursor.close();
				}
			}
			return found;
		}

		@Override
		protected void onPostExecute(List<String> found) {
			// Runs on the main thread, so paths is replaced there and refresh tells the adapter.
			paths.clear();
			paths.addAll(found);
			noPictures.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
			refresh();
		}
	}

	private class AlbumAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		private final int cellSize;

		AlbumAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			cellSize = metrics.widthPixels / COLUMNS;
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.plugin_camera_select_imageview, parent, false);
				// Set only on newly inflated cells; recycled cells keep their square size.
				convertView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.image_view);
				holder.chosen = (CheckBox) convertView.findViewById(R.id.choosedbt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String path = paths.get(position);
			// The image loader takes URIs, so the path gets the file scheme.
			ImageLoader.getInstance().displayImage("file://" + path, holder.image, thumbOptions);
			// Set on every bind, because recycled cells carry the previous position's check.
			holder.chosen.setChecked(indexOfChosen(path) >= 0);
			return convertView;
		}
	}

	/**
	 * Caches a cell's child views so that getView skips findViewById when a cell is reused.
	 */
	private static class ViewHolder {
		ImageView image;
		CheckBox chosen;
	}
}
