/*
 * Shows the PDF files found in AppUtils.ROOT_DIR as a list that a text query can narrow and a
 * popup menu can re-sort. onCreate binds the views, builds the shared pdfFiles list and the
 * adapter over it, and reads the stored sort type, then loads and sorts. loadFiles, searchFiles
 * and resetToNormalMode refill that same list in place and then call notifyDataSetChanged. The
 * inSearchMode flag decides whether back leaves search or moves toward closing the screen.
 */
package com.elvotia.scanner.note;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvotia.scanner.note.adapter.PdfListAdapter;
import com.elvotia.scanner.note.model.PreferenceStore;
import com.elvotia.scanner.note.util.AppUtils;
import com.elvotia.scanner.note.util.PdfSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the PDF files in AppUtils.ROOT_DIR and switches between a normal header and a search bar.
 * In onCreate, searchFiles and resetToNormalMode the list is sorted by name when the stored
 * "sort_type" is 0 and by date otherwise.
 */
@SuppressLint({"DefaultLocale", "InflateParams", "ClickableViewAccessibility"})
public class ListPdfActivity extends Activity implements View.OnClickListener {

    // Raw list of File objects that the adapter is built over. Every method here clears and
    // refills this instance rather than replacing it.
    ArrayList pdfFiles;
    PdfListAdapter fileAdapter;
    PopupWindow menuPopup;
    ImageView clearSearchButton;
    
    // Instance comparator built with this activity. It is chosen whenever sortType is 0.
    Comparator nameComparator = new FileNameComparator(this);
    
    PreferenceStore prefs;
    // A value of 0 selects nameComparator and any other value selects dateComparator. initAdapter
    // reads it once from the "sort_type" preference, with 0 as the default.
    int sortType;
    private EditText searchEditText;
    private ImageView backButton;
    private ImageView setListButton;
    private ImageView searchButton;
    private ImageView logoView;
    private ListView fileListView;
    private boolean inSearchMode;
    private RelativeLayout searchBar;
    // Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
    // the first press always shows the toast.
    private long lastBackPressTime;

    // Must run after bindViews, because these fields stay null until then.
    private void setClickListeners() {
        setListButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        clearSearchButton.setOnClickListener(this);
    }

    private void bindViews() {
        fileListView = findViewById(R.id.lvPdflist);
        searchEditText = findViewById(R.id.search_text);
        clearSearchButton = findViewById(R.id.search_text_delete);
        searchBar = findViewById(R.id.search_relative);
        setListButton = findViewById(R.id.main_setlist);
        searchButton = findViewById(R.id.main_search);
        backButton = findViewById(R.id.mainback);
        logoView = findViewById(R.id.mainlogo);
    }
    
    static Comparator defaultComparator = new FileNameComparator(null);
    
    // Rebuilds pdfFiles from the top level of ROOT_DIR, keeping only the entries that
    // AppUtils.isPdfFile accepts. A missing folder is created and the list stays empty, and a null
    // result from listFiles also leaves it empty. The order is whatever listFiles returns, so
    // callers sort afterwards.
    private void loadFiles() {
        File pdfDir = new File(AppUtils.ROOT_DIR);
        pdfFiles.clear();
        if (!pdfDir.exists()) {
            pdfDir.mkdirs();
        } else {
            File[] files = pdfDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (AppUtils.isPdfFile(file)) {
                        pdfFiles.add(file);
                    }
                }
            }
        }
    }

    // The list is created before the adapter so that both use it. This must run before loadFiles,
    // which would otherwise call clear on a null pdfFiles.
    private void initAdapter() {
        pdfFiles = new ArrayList();
        fileAdapter = new PdfListAdapter(this, pdfFiles);
        prefs = new PreferenceStore(this, PdfSettings.PREFS_NAME, Context.MODE_PRIVATE);
        sortType = prefs.getInt("sort_type", 0);
    }

    Comparator dateComparator = new PdfListDateComparator(this);
    
    // Builds a new popup on every call, and onClick shows it right afterwards under the tapped
    // button. The window is focusable because the last constructor argument is true, and the "view
    // as" row is hidden.
    private void showPopupMenu() {
        if (menuPopup != null) {
            menuPopup = null;
        }
        LinearLayout popupView = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.main_menu_popup, null, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // On a display 1080 pixels wide this gives a popup 540 pixels wide, with a height that
        // wraps its content.
        menuPopup = new PopupWindow(popupView, displayMetrics.widthPixels / 2,
                LayoutParams.WRAP_CONTENT, true);
        popupView.setOnTouchListener(new PopupDismissTouchListener(this));

        LinearLayout popupLayout = popupView.findViewById(R.id.main_pop_linear);
        
        View viewAsView = popupView.findViewById(R.id.llViewas);
        
        viewAsView.setVisibility(View.GONE);
        
        popupLayout.setOnKeyListener(new PopupDismissKeyListener(this));
        TextView viewAsItem = popupView.findViewById(R.id.mainviewas);
        viewAsItem.setOnClickListener(new ListIgnoreClickListener(this));

        TextView sortItem = popupView.findViewById(R.id.mainviewsort);
        sortItem.setOnClickListener(new ListNoOpClickListener(this));

        TextView order1Item = popupView.findViewById(R.id.mainorder1);
        order1Item.setOnClickListener(new SortByNameClickListener(this));

        TextView order2Item = popupView.findViewById(R.id.mainorder2);
        order2Item.setOnClickListener(new SortByDateClickListener(this));

        TextView settingsItem = popupView.findViewById(R.id.mainset);
        settingsItem.setOnClickListener(new PdfListSettingsClickListener(this));
    }
    
    // Leaves search mode by restoring the header, clearing the query and hiding the keyboard. It
    // then reloads the whole folder and sorts it by sortType.
    public void resetToNormalMode() {
        logoView.setVisibility(View.VISIBLE);
        setListButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        searchEditText.setText("");
        searchBar.setVisibility(View.GONE);
        // getCurrentFocus returns null when no view holds focus, and hiding the keyboard needs
        // that view's window token.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        pdfFiles.clear();
        loadFiles();
        Collections.sort(pdfFiles, sortType == 0 ? nameComparator : dateComparator);
        fileAdapter.notifyDataSetChanged();
        inSearchMode = false;
    }
    
    // Replaces the list with the PDFs that pass FolderNameFilter for the query, then sorts them
    // with the same rule onCreate uses.
    public void searchFiles(String query) {
        pdfFiles.clear();
        File[] matchingFiles = new File(AppUtils.ROOT_DIR)
                .listFiles(new FolderNameFilter(this, query));
        // As in loadFiles, a folder that can't be listed leaves the list empty.
        for (int i = 0; matchingFiles != null && i < matchingFiles.length; i++) {
            if (AppUtils.isPdfFile(matchingFiles[i])) {
                pdfFiles.add(matchingFiles[i]);
            }
        }
        if (sortType == 0) {
            Collections.sort(pdfFiles, nameComparator);
        } else {
            Collections.sort(pdfFiles, dateComparator);
        }
        fileAdapter.notifyDataSetChanged();
    }
    
    // Swaps the header for the search bar, focuses the text field and toggles the soft keyboard
    // open. Each call registers another ListSearchWatcher on the field.
    public void enterSearchMode() {
        inSearchMode = true;
        logoView.setVisibility(View.GONE);
        setListButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        searchBar.setVisibility(View.VISIBLE);
        searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        searchEditText.addTextChangedListener(new ListSearchWatcher(this));
    }
    
    @Override
    public void onClick(View view) {
        // Handles clicks from the four buttons registered in setClickListeners. Any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.main_search:
                enterSearchMode();
                break;
            case R.id.mainback:
                // The back arrow first leaves search mode, and it closes the screen only when
                // search mode is already off.
                if (inSearchMode) {
                    resetToNormalMode();
                } else {
                    finish();
                }
                break;
            case R.id.search_text_delete:
                // Clears only the query text, so search mode stays on.
                searchEditText.setText("");
                break;
            case R.id.main_setlist:
                showPopupMenu();
                // showPopupMenu must run first because it assigns menuPopup, which is null before
                // the first click.
                menuPopup.showAsDropDown(view, 0, 0);
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pdflist);
        AppUtils.setupBannerAd(this);
        bindViews();
        // Must come before loadFiles, which clears the list created here, and before the sort
        // below, which reads the sortType loaded here.
        initAdapter();
        setClickListeners();
        loadFiles();
        if (sortType == 0) {
            Collections.sort(pdfFiles, nameComparator);
        } else {
            Collections.sort(pdfFiles, dateComparator);
        }
        fileListView.setAdapter(fileAdapter);
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the default back handling never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inSearchMode) {
                resetToNormalMode();
            } else if (System.currentTimeMillis() - lastBackPressTime > 2500) {
                // a second back press within 2.5 seconds closes the screen
                Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_LONG).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // For example, presses at 10,000 ms and 12,000 ms are 2,000 ms apart, which is not
                // over 2500, so the second press finishes the screen.
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
