/*
 * Builds a three-column grid with one cell per name in R.array.drawings. Each cell shows the
 * drawable of that name, bound through SimpleAdapter's "image" key to R.id.image in the
 * select_item layout. The grid scrolls to the "selectPosition" extra, which defaults to 0, and the
 * grid itself is the whole content view.
 */
package com.cydedor.OtonaNurieFlower.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.cydedor.OtonaNurieFlower.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows each drawing's line art; a tap returns its position to MainActivity.
 */
public class SelectActivity extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] names = this.getResources().getStringArray(R.array.drawings);
		ArrayList items = new ArrayList();
		for (int i = 0; i < names.length; i++) {
			HashMap item = new HashMap();
			item.put("image", this.getResources().getIdentifier(names[i],
					"drawable", this.getPackageName()));
			items.add(item);
		}
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setAdapter(new SimpleAdapter(this, items, R.layout.select_item,
				new String[] { "image" }, new int[] { R.id.image }));
		grid.setSelection(this.getIntent().getIntExtra("selectPosition", 0));
		grid.setOnItemClickListener(new SelectItemClickListener(this));
		this.setContentView(grid);
	}
}
