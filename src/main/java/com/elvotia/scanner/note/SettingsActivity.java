/*
 * Settings screen. onCreate reads the stored page-size and process positions and builds one row
 * map per choice with "name" and "selected" keys. It then shows the current names in two summary
 * TextViews. onClick either opens the quality dialog or builds a list dialog for one of the two
 * settings, with its adapter and an item listener. The item lists, name arrays and summary views
 * are package fields, so those listeners, which are given this activity, can reach them.
 */
package com.elvotia.scanner.note;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.elvotia.scanner.note.adapter.PageSizeAdapter;
import com.elvotia.scanner.note.adapter.ProcessListAdapter;
import com.elvotia.scanner.note.model.PreferenceStore;
import com.elvotia.scanner.note.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The settings screen. The default page size ("pagesize", A4 = 1 when unset) and image process
 * ("process", original colours = 0 when unset) are stored as list positions; the PDF quality row
 * opens the quality dialog.
 */
@SuppressLint("InflateParams")
public class SettingsActivity extends Activity implements View.OnClickListener {
	PreferenceStore prefs;
	TextView pageSizeText;
	String[] pageSizeNames;
	ArrayList<HashMap<String, Object>> pageSizeItems;
	TextView processText;
	String[] processNames;
	ArrayList<HashMap<String, Object>> processItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_settings);
		prefs = PreferenceStore.getInstance(this);
		int pageSize = prefs.getInt("pagesize", 1);
		int process = prefs.getInt("process", 0);
		pageSizeNames = getResources().getStringArray(R.array.page_size_names);
		processNames = getResources().getStringArray(R.array.process_names);
		// The page-size rows come from AppUtils for the stored position. The process rows below
		// are built here in the same shape.
		pageSizeItems = AppUtils.pageSizeItems(pageSize);
		processItems = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < processNames.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("name", processNames[i]);
			// Only the row whose index equals the stored position is flagged. A stored value
			// outside the list flags none.
			item.put("selected", i == process);
			processItems.add(item);
		}
		pageSizeText = findViewById(R.id.settings_pagesize_text);
		// The stored positions index the name arrays directly, so a value outside an array throws
		// ArrayIndexOutOfBoundsException here.
		pageSizeText.setText(pageSizeNames[pageSize]);
		processText = findViewById(R.id.settings_process_text);
		processText.setText(processNames[process]);
		findViewById(R.id.settings_pagesize).setOnClickListener(this);
		findViewById(R.id.settings_process).setOnClickListener(this);
		findViewById(R.id.settings_quality).setOnClickListener(this);
		findViewById(R.id.settings_back).setOnClickListener(new SettingsBackListener(this));
	}

	@Override
	public void onClick(View v) {
		// Quality is handled first and returns before anything is inflated.
		if (v.getId() == R.id.settings_quality) {
			AppUtils.showQualityDialog(this, null);
			return;
		}
		// Only three views use this listener, so any click that is neither quality nor page size
		// is the process row.
		boolean isPageSize = v.getId() == R.id.settings_pagesize;
		// Both lists use pagesize2's ListView.
		View layout = getLayoutInflater().inflate(R.layout.pagesize2, null);
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(getString(isPageSize ? R.string.set_pagesize : R.string.settings_process)).setView(layout)
				.setNegativeButton(getString(R.string.cancel), null).create();
		// The layout was inflated before the dialog was built, so its ListView can be found and
		// filled after show().
		dialog.show();
		ListView lv = layout.findViewById(R.id.pagesize_list);
		if (isPageSize) {
			PageSizeAdapter adapter = new PageSizeAdapter(this, pageSizeItems);
			lv.setAdapter(adapter);
			// The item listener gets this activity, the adapter and the dialog, so a pick can
			// reach the rows, the summary text and the dialog together.
			lv.setOnItemClickListener(new PageSizeItemClickListener(this, adapter, dialog));
		} else {
			ProcessListAdapter adapter = new ProcessListAdapter(this, processItems);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new ProcessItemClickListener(this, adapter, dialog));
		}
	}
}
