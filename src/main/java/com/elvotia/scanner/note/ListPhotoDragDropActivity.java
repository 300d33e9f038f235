/*
 * Shows a document's page images in a drag-and-drop grid, titled with the folder name from the
 * launching intent, and saves the result on a background thread. onCreate binds the views and
 * reads the "mlist", "folder_name" and "photo_path" extras. It then passes the path list and the
 * screen size to the grid adapter. The path lists, caches and title view are static fields held at
 * class level. Both ways out clear MyApplication.dragDropActive before finishing.
 */
package com.elvotia.scanner.note;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotia.scanner.note.adapter.DragDropPhotoAdapter;
import com.elvotia.scanner.note.customviews.DragGridView;
import com.elvotia.scanner.note.model.MyApplication;
import com.elvotia.scanner.note.util.AppUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ListPhotoDragDropActivity extends Activity implements View.OnClickListener {
    private String folderName;
    String photoPath;
    /**
     * readIntentData replaces this with the intent's "mlist" list.
     */
    static List<String> photoPaths = null;
    DragGridView gridView;
    DragDropPhotoAdapter gridAdapter = null;
    private ImageView backButton;
    private ImageView saveButton;
    ProgressDialog progressDialog;
    Context context;
    Comparator dragOrderComparator = new PageNumberComparator(this);
    public static HashMap thumbCache;
    public static HashMap pageCache;
    public static TextView docNameView;
    public static List<String> pendingPaths;
    Handler handler = new DragDropHandler(this);
    /**
     * saveDocument checks this flag, and while it is true a save press starts no new task.
     */
    boolean saving = false;

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    private void bindViews() {
        docNameView = findViewById(R.id.tvDocName);
        gridView = findViewById(R.id.drag_grid);
        backButton = findViewById(R.id.ivBack);
        saveButton = findViewById(R.id.ivSave);
    }

    /**
     * Passes context to the adapter, so onCreate must assign context first. getExtras() returns
     * null when the intent carries no extras.
     */
    private void readIntentData() {
        photoPaths = new ArrayList();
        pendingPaths = new ArrayList();
        thumbCache = new HashMap();
        pageCache = new HashMap();
        Intent intent = getIntent();
        photoPaths = intent.getStringArrayListExtra("mlist");
        folderName = intent.getExtras().getString("folder_name");
        photoPath = intent.getExtras().getString("photo_path");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The adapter gets the full display width and height in pixels, for example 1080 and 1920
        // on a 1080×1920 screen.
        gridAdapter = new DragDropPhotoAdapter(context, photoPaths, displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    private void saveDocument() {
        if (!saving) {
            // The dialog opens on the main thread before PhotoRenameTask starts on its own thread.
            progressDialog = ProgressDialog.show(context, null, getString(R.string.saving));
            new Thread(new PhotoRenameTask(this)).start();
        }
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ivBack:
            MyApplication.dragDropActive = false;
            finish();
            break;
        // No break follows this case, but it is the last one, so nothing falls through.
        case R.id.ivSave:
            saveDocument();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_listphotodragdrop);
        context = this;
        AppUtils.setupBannerAd(this);
        bindViews();
        // Runs after bindViews and before setAdapter, because it creates the adapter that is set
        // below.
        readIntentData();
        setClickListeners();
        docNameView.setText(folderName);
        gridView.setBackgroundResource(R.drawable.main_bg);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setAdapter(gridAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back clears the same flag as the back icon, so both ways out leave the same state.
            MyApplication.dragDropActive = false;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
