/*
 * Lists every .jpg, .jpeg and .png file found recursively under the DCIM and Pictures folders,
 * newest first, in a grid. Picks live in the static list CommentShowImagesActivity.mSelectedImage,
 * which this screen clears on create. The viewer it opens reads that same list. A mark on a cell
 * toggles a pick within limit(). A tap on a cell opens the viewer at that position, and a
 * broadcast from outside refreshes the count and the marks. Confirm hands a copy of the picks to
 * the application's image-select manager and finishes with RESULT_OK. A RESULT_OK coming back from
 * the viewer finishes this screen the same way.
 */
package com.raltalia.landlord.pages.imageselected;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.image.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The phone's album: the pictures of the camera and pictures folders, newest first, to pick from.
 * The mark on a picture picks or drops it, a tap on the picture opens it full screen in
 * CommentShowImagesActivity, and confirm hands the picks to the app's SelectImageManager and
 * closes with RESULT_OK. Type "one" takes a single picture; the others take up to 10 with the
 * selectCount pictures the form already has.
 */
public class AlbumActivity extends Activity {

	/**
	 * The cap counts pictures the form already holds, so only MAX_PICTURES - selectCount more can
	 * be picked.
	 */
	private static final int MAX_PICTURES = 10;
	private static final int REQUEST_SHOW_IMAGES = 1;

	/**
	 * Filled and sorted once in onCreate. Grid positions and the viewer's indexes both refer to
	 * this order.
	 */
	private final List<File> images = new ArrayList<File>();
	private String type;
	/**
	 * How many pictures the calling form already has, read from the intent (0 when absent).
	 */
	private int selectCount;
	private TextView tvConfirm;
	private AlbumAdapter adapter;
	/**
	 * Registered in onCreate and unregistered in onDestroy, one pairing per activity instance.
	 */
	private final BroadcastReceiver selectionReceiver = new SelectionReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_zs);
		type = getIntent().getStringExtra("type");
		selectCount = getIntent().getIntExtra(CommentShowImagesActivity.KEY_SELECT_COUNT, 0);
		// The shared static list is emptied so picks from an earlier visit don't carry over.
		CommentShowImagesActivity.mSelectedImage.clear();
		// Must run before the empty text and the adapter are set up, since both read images.
		loadImages();

		tvConfirm = (TextView) findViewById(R.id.tv_album_confirm);
		TextView empty = (TextView) findViewById(R.id.tv_album_empty);
		empty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
		GridView grid = (GridView) findViewById(R.id.gv_album);
		adapter = new AlbumAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap on the picture opens the viewer; only the mark on a cell toggles a pick.
				showImages(position);
			}
		});
		findViewById(R.id.ll_album_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
		registerReceiver(selectionReceiver, new IntentFilter("com.raltalia.landlord.pages.imageselected.result"));
		// Needs both tvConfirm and adapter, so it comes after both are set.
		showCount();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(selectionReceiver);
		super.onDestroy();
	}

	/** The picture files of the camera (DCIM) and pictures folders, newest first. */
	private void loadImages() {
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		// Sorting b against a puts the newest first: a at 100 and b at 200 gives a positive
		// result, so b comes before a.
		Collections.sort(images, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
	}

	private void collect(File dir) {
		// A missing or unreadable folder makes listFiles return null, and that folder is then
		// skipped.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Lowercasing lets ".JPG" or ".Png" match. Folders are entered whatever their name.
			String name = file.getName().toLowerCase();
			if (file.isDirectory()) {
				collect(file);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				images.add(file);
			}
		}
	}

	private int limit() {
		// Type "one" allows 1 whatever selectCount is. Otherwise, for example, selectCount 7
		// leaves 3 picks; 10 or more leaves none, so every add is refused.
		return "one".equals(type) ? 1 : MAX_PICTURES - selectCount;
	}

	/** Picks or drops the picture; false when the limit is reached. */
	private boolean toggle(String path) {
		ArrayList<String> selected = CommentShowImagesActivity.mSelectedImage;
		// Removal comes first, so a picked picture can always be dropped, even when the limit is
		// reached.
		if (selected.remove(path)) {
			return true;
		}
		// With a limit of 3 and 3 picks made, a fourth add shows the toast and returns false.
		if (selected.size() >= limit()) {
			Toast.makeText(this, "one".equals(type) ? "只能选择1张" : "最多只能上传10张", Toast.LENGTH_SHORT).show();
			return false;
		}
		selected.add(path);
		return true;
	}

	private void showCount() {
		int count = CommentShowImagesActivity.mSelectedImage.size();
		tvConfirm.setText(count > 0 ? "完成(" + count + ")" : "完成");
		// Redrawing the grid updates every cell's mark from the shared list.
		adapter.notifyDataSetChanged();
	}

	private void showImages(int position) {
		// The viewer gets every path in grid order. Each id is just its position, e.g. ids[4] = 4.
		String[] paths = new String[images.size()];
		long[] ids = new long[images.size()];
		for (int i = 0; i < images.size(); i++) {
			paths[i] = images.get(i).getAbsolutePath();
			ids[i] = i;
		}
		Intent intent = new Intent(this, CommentShowImagesActivity.class);
		intent.putExtra(CommentShowImagesActivity.KEY_IMAGE_PATHS, paths);
		intent.putExtra(CommentShowImagesActivity.KEY_IMAGE_IDS, ids);
		intent.putExtra(CommentShowImagesActivity.KEY_CURRENT_INDEX, position);
		// Forwarded so the viewer can apply the same limit.
		intent.putExtra(CommentShowImagesActivity.KEY_SELECT_COUNT, selectCount);
		startActivityForResult(intent, REQUEST_SHOW_IMAGES);
	}

	private void confirm() {
		// Confirm does nothing until at least one picture is picked.
		if (CommentShowImagesActivity.mSelectedImage.isEmpty()) {
			return;
		}
		MayiApplication.getInstance().getSelectImageManager()
				.onPhotoSelect(new ArrayList<String>(CommentShowImagesActivity.mSelectedImage));
		// The result intent is empty; the caller gets the picks through the manager.
		setResult(RESULT_OK, new Intent());
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The viewer handed the picks on already.
		if (requestCode == REQUEST_SHOW_IMAGES && resultCode == RESULT_OK) {
			setResult(RESULT_OK, new Intent());
			finish();
		}
	}

	/** The viewer's picks, told by broadcast, show on the grid. */
	private class SelectionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			showCount();
		}
	}

	private class AlbumAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final String path = images.get(position).getAbsolutePath();
			// Cell height is a third of the grid's width, e.g. 1080 px gives 360. Before layout
			// the width is 0, so 110dp is used.
			int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : dp(110);
			FrameLayout cell = new FrameLayout(AlbumActivity.this);
			cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
			ImageView picture = new ImageView(AlbumActivity.this);
			picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageUtils.loadImage(AlbumActivity.this, "file://" + path, picture);
			cell.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			ImageView mark = new ImageView(AlbumActivity.this);
			// Each cell's mark and its description come from the shared list at bind time.
			boolean selected = CommentShowImagesActivity.mSelectedImage.contains(path);
			mark.setImageResource(selected ? R.drawable.pictures_selected_green : R.drawable.browse_unselected);
			mark.setContentDescription(selected ? "已选" : "未选");
			mark.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The count and grid refresh only on a real change; a refused add leaves them
					// as they are.
					if (toggle(path)) {
						showCount();
					}
				}
			});
			// A 28dp mark in the cell's top end corner.
			FrameLayout.LayoutParams markParams = new FrameLayout.LayoutParams(dp(28), dp(28), Gravity.TOP | Gravity.END);
			cell.addView(mark, markParams);
			return cell;
		}

		private int dp(float value) {
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
		}
	}
}
