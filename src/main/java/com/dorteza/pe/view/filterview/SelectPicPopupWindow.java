package com.dorteza.pe.view.filterview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorteza.pe.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bottom chooser for a picture: take one with the camera or pick one from the gallery. The
 * picture is copied to a file of this app and handed back with RESULT_OK under the "path" extra;
 * a gallery pick also keeps its Uri as the result data.
 */
public class SelectPicPopupWindow extends Activity implements OnClickListener {

	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_GALLERY = 2;

	private TextView btn_take_photo, btn_pick_photo, btn_cancel;
	private LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_picpopup_window);
		btn_take_photo = (TextView) findViewById(R.id.btn_take_photo);
		btn_pick_photo = (TextView) findViewById(R.id.btn_pick_photo);
		btn_cancel = (TextView) findViewById(R.id.btn_cancel);
		layout = (LinearLayout) findViewById(R.id.pop_layout);
		// Taps inside the panel are consumed here, so only touches outside it reach onTouchEvent.
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		btn_take_photo.setOnClickListener(this);
		btn_pick_photo.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			startForPicture(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
			break;
		case R.id.btn_pick_photo:
			startForPicture(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
			break;
		case R.id.btn_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	private void startForPicture(Intent intent, int requestCode) {
		try {
			startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "没有可用的相机或相册", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A cancelled camera or gallery leaves the chooser open; a picture that cannot be saved
	 * closes it with RESULT_CANCELED.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		Intent result = new Intent();
		String path = null;
		switch (requestCode) {
		case REQUEST_CAMERA: {
			Bundle extras = data.getExtras();
			Object thumb = extras == null ? null : extras.get("data");
			if (thumb instanceof Bitmap) {
				path = saveBitmap((Bitmap) thumb);
			}
			break;
		}
		case REQUEST_GALLERY: {
			Uri uri = data.getData();
			if (uri != null) {
				result.setData(uri);
				path = copyUri(uri);
			}
			break;
		}
		default:
			return;
		}
		if (path == null && result.getData() == null) {
			setResult(Activity.RESULT_CANCELED);
		} else {
			if (path != null) {
				result.putExtra("path", path);
			}
			setResult(Activity.RESULT_OK, result);
		}
		finish();
	}

	private File newPictureFile() {
		File dir = getExternalCacheDir();
		if (dir == null) {
			dir = getCacheDir();
		}
		return new File(dir, "pic_" + System.currentTimeMillis() + ".jpg");
	}

	private String saveBitmap(Bitmap bitmap) {
		File file = newPictureFile();
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file.getAbsolutePath();
		} catch (IOException e) {
			return null;
		} finally {
			closeQuietly(out);
		}
	}

	private String copyUri(Uri uri) {
		File file = newPictureFile();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			return null;
		} catch (SecurityException e) {
			return null;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// nothing more to do with a stream that will not close
			}
		}
	}
}
