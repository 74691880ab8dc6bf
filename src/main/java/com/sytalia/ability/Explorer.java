/*
 * Lets the user browse external storage from its root and pick a picture for one day. getFileDir
 * fills the list adapter and the paths list. onListItemClick looks up the clicked row's path by
 * position and opens it if it is a directory. On an image file it writes the file's absolute path
 * into imageDB row whichDay and closes. Any other file only gets a toast.
 */
package com.sytalia.ability;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalia.fresh.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Explorer extends ListActivity {
	private TextView mPath;
	private String rootPath;
	private int whichDay;
	/**
	 * Holds each row's target path at the same index as its adapter row; addRow appends to both,
	 * so a click position maps straight to a path.
	 */
	private List<String> paths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explorer);
		mPath = (TextView) findViewById(R.id.mPath);
		// 星期几: 0 = 周日 .. 6 = 周六, 即 imageDB 的行号
		whichDay = getIntent().getIntExtra("whichDay", 0);
		rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		getFileDir(rootPath);
	}

	private void getFileDir(String filePath) {
		mPath.setText(filePath);
		paths.clear();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		File f = new File(filePath);
		// At the root the two navigation rows are left out, so the first file is row 0; elsewhere
		// they take positions 0 and 1.
		if (!filePath.equals(rootPath)) {
			// 返回根目录, 返回上一级
			addRow(rows, rootPath, R.drawable.back01, "返回根目录");
			addRow(rows, f.getParent(), R.drawable.back02, "返回上一级");
		}
		// 无法读取的目录不显示内容
		File[] files = f.listFiles();
		if (files != null) {
			for (File file : files) {
				addRow(rows, file.getAbsolutePath(),
						file.isDirectory() ? R.drawable.folder : R.drawable.doc,
						file.getName());
			}
		}
		setListAdapter(new SimpleAdapter(this, rows, R.layout.file_row,
				new String[] { "icon", "text" }, new int[] { R.id.icon,
						R.id.text }));
	}

	private void addRow(List<Map<String, Object>> rows, String path, int icon,
			String text) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("icon", icon);
		row.put("text", text);
		rows.add(row);
		paths.add(path);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File file = new File(paths.get(position));
		if (file.isDirectory()) {
			getFileDir(file.getAbsolutePath());
		} else if (isImage(file.getName())) {
			imageDB db = new imageDB(this);
			db.update(whichDay, file.getAbsolutePath());
			db.close();
			finish();
		} else {
			Toast.makeText(this, "请选择图片文件", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Only the lower-cased extension is matched, so "A.JPG" counts and the file's content is never
	 * checked.
	 */
	private boolean isImage(String name) {
		String n = name.toLowerCase();
		return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png")
				|| n.endsWith(".bmp") || n.endsWith(".gif");
	}
}
