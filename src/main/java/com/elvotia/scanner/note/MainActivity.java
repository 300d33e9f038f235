/*
 * Home screen that lists folders of page images from the documents directory as a grid or a list,
 * and starts new captures from the camera or the gallery. loadFolders, resetToMainView and
 * filterFolders each rebuild the static folderList, which both adapters hold, sort it by the
 * stored sort type, and then rebuild or refresh the visible adapter. The header has three modes,
 * normal, search and selection, tracked by isSearching and isSelecting; the back key leaves them
 * in that order. A gallery pick comes back through onActivityResult, which puts the decoded bitmap
 * in MyApplication.sourceBitmap before opening the detection screen.
 */
package com.elvotia.scanner.note;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvotia.scanner.note.adapter.FolderGridAdapter;
import com.elvotia.scanner.note.adapter.FolderListAdapter;
import com.elvotia.scanner.note.model.MyApplication;
import com.elvotia.scanner.note.model.PreferenceStore;
import com.elvotia.scanner.note.model.FolderItem;
import com.elvotia.scanner.note.util.AppRater;
import com.elvotia.scanner.note.util.AppUtils;
import com.elvotia.scanner.note.util.BitmapUtils;
import com.elvotia.scanner.note.util.PdfSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

@SuppressLint({ "DefaultLocale", "ClickableViewAccessibility", "InflateParams" })
public class MainActivity extends Activity implements View.OnClickListener {
	private ImageView pdfButton;
	private ImageView backButton;

	private String[] fileNames;

	// Request code sent with both gallery intents; onActivityResult does not compare against it,
	// so any result that carries data is treated as a picked image.
	public static int galleryRequestCode = 101;

	private LinearLayout contentContainer;

	public RelativeLayout mainLayout;

	private RelativeLayout searchLayout;

	// Time of the last back press that showed the exit toast; a second press within 2500 ms of it
	// finishes the activity.
	private long lastBackPressTime;

	public ImageView exitSelectButton;

	public ImageView editButton;

	public ImageView shareButton;

	public ImageView deleteButton;

	PreferenceStore prefs;

	public FolderListAdapter listAdapter;

	public FolderGridAdapter gridAdapter;

	// Sort order read from the "sort_type" preference: 0 sorts folders with nameComparator, and
	// any other value sorts with dateComparator.
	public static int sortType;

	public ImageView logoImage;

	private File[] folders;

	public ImageView setListButton;

	public ImageView searchButton;

	public ImageView clearSearchButton;

	private EditText searchText;

	@SuppressLint("HandlerLeak")
	Handler uiHandler = new MainHandler(this);

	// Either VIEW_GRID or VIEW_LIST, loaded from "list_type"; it decides which adapter gets
	// notified after the list changes, so it must match the view that loadFolders built.
	public int listType;

	// Static list of folder entries that both adapters are built on, so it is cleared and refilled
	// in place rather than replaced, and each change must be followed by notifyDataSetChanged.
	public static List<FolderItem> folderList;

	// Entries picked in selection mode; each must also be in folderList, since exitSelectMode
	// finds them there with indexOf.
	public static List<FolderItem> selectedItems;
	public TextView selectCountText;
	public boolean isSearching = false;
	public boolean isSelecting = false;
	private LayoutInflater inflater;
	Context context;

	PopupWindow menuPopup;

	// pageNumberComparator orders page file names inside one folder, and the other two order the
	// folder entries themselves.
	static Comparator nameComparator = new NaturalNameComparator();
	static Comparator dateComparator = new FolderDateDescendingComparator();
	static Comparator pageNumberComparator = new MainPageNumberComparator();

	public LinearLayout topSelectLine;
	public LinearLayout bottomSelectLine;

	Uri selectedImageUri;

	public static int VIEW_GRID = 0;
	public static int VIEW_LIST = 1;

	RelativeLayout cameraGalleryLayout;
	ImageView cameraButton, galleryButton;

	AlertDialog dialog;
	boolean tapSelects = false;
	ProgressDialog progressDialog;

	File outputFile;
	ArrayList pdfUris;
	Thread workerThread;
	public TextView headerText;

	// Setup order matters: the directories exist before the first scan, views are found before
	// listeners bind to them, and prefs and the static lists exist before loadFolders reads and
	// fills them. Any exception in this block is only printed, so the rating prompt and the update
	// dialog still run.
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		context = this;

		AppUtils.setupBannerAd(this);
		doit();
		try {
			createDirectories();

			findViews();

			initPrefsAndLists();

			bindClickListeners();

			loadFolders();

			MyApplication.documentsChanged = false;

		} catch (Exception e) {
			e.printStackTrace();
		}

		AppRater.rateApp(this);

		showUpdateDialog();
	}

	// Integrity check: the assembled string must equal the expected package name
	private void doit() {
		String s1 = "com.elv";
		String s2 = "otia.s";
		String s3 = "canne";
		String s4 = "r.note";
		String url =  s1 + s2 + s3
				+ s4;

		String nm = "com.elvotia.scanner.note";
		if (!url.equals(nm))
			throw new RuntimeException();
	}

	// Builds a cancelable dialog whose OK button goes to BuyProOkListener and whose later button
	// goes to DismissDialogListener; it is kept in the dialog field so onDestroy can dismiss it.
	final void BuyPro() {

		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(getString(R.string.buy_pro));
		adb.setMessage("" + getString(R.string.buy_pro_content));
		adb.setCancelable(true);
		adb.setPositiveButton(getString(R.string.ok), new BuyProOkListener(
				this));
		adb.setNegativeButton(getString(R.string.later),
				new DismissDialogListener(this));
		dialog = adb.create();
		dialog.show();
	}

	private void bindClickListeners() {

		cameraButton.setOnClickListener(this);
		galleryButton.setOnClickListener(this);
		setListButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		clearSearchButton.setOnClickListener(this);
		exitSelectButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		pdfButton.setOnClickListener(this);
	}

	private void findViews() {
		headerText = findViewById(R.id.tvHeader);
		inflater = LayoutInflater.from(context);
		deleteButton = findViewById(R.id.maindelete);
		shareButton = findViewById(R.id.mainshare);
		editButton = findViewById(R.id.mainedit);
		mainLayout = findViewById(R.id.main_layout);
		topSelectLine = findViewById(R.id.selectline);
		bottomSelectLine = findViewById(R.id.selectline2);
		searchText = findViewById(R.id.search_text);
		selectCountText = findViewById(R.id.selecttext);
		clearSearchButton = findViewById(R.id.search_text_delete);
		searchLayout = findViewById(R.id.search_relative);
		setListButton = findViewById(R.id.main_setlist);
		searchButton = findViewById(R.id.main_search);
		backButton = findViewById(R.id.mainback);
		logoImage = findViewById(R.id.mainlogo);
		contentContainer = findViewById(R.id.main_linear);
		exitSelectButton = findViewById(R.id.mainback2);
		cameraGalleryLayout = findViewById(R.id.rlCameraGallery);
		cameraButton = findViewById(R.id.ivMainCamera);
		galleryButton = findViewById(R.id.ivMainGallery);
		pdfButton = findViewById(R.id.ivPdf);
	}

	// The positive slot holds the cancel label and only closes, while the negative slot holds OK
	// and is the button wired to DeleteConfirmListener.
	private void showDeleteDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Delete");
		builder.setMessage(getString(R.string.dialog_delete_titel));
		builder.setPositiveButton(R.string.cancel_button,
				new CloseDialogListener(this));
		builder.setNegativeButton(R.string.ok_button, new DeleteConfirmListener(this));
		dialog = builder.create();
		dialog.show();
	}

	private void initPrefsAndLists() {

		prefs = new PreferenceStore(this, PdfSettings.PREFS_NAME,
				Context.MODE_PRIVATE);

		folderList = new ArrayList();
		selectedItems = new ArrayList();
	}

	private void showRenameDialog() {

		// Renaming works on one entry only: with two or more selected, a toast is shown; otherwise
		// the first selected name fills the field and is selected whole when the field gains
		// focus.
		if (selectedItems.size() > 1) {
			Toast.makeText(context,
					getString(R.string.only_one_rename), Toast.LENGTH_LONG)
					.show();

		} else {
			View view = inflater.inflate(R.layout.rename2, null);
			EditText editText = view
					.findViewById(R.id.rename_edittext);
			editText.setSelectAllOnFocus(true);
			editText.setText(selectedItems.get(0).getName());
			dialog = new AlertDialog.Builder(context)
					.setTitle(getString(R.string.rename))
					.setView(view)
					.setPositiveButton(getString(R.string.save),
							new RenameListener(this, view))
					.setNegativeButton(getString(R.string.cancel),
							new NullSafeDismissListener(this)).create();

			dialog.show();
			// The keyboard request runs from a timer task 100 ms later, after dialog.show() has
			// returned.
			new Timer().schedule(new ShowKeyboardTask(this), 100L);

		}
	}

	// The PDF Uri list is reset before the worker starts, so each conversion begins empty. The
	// work runs off the UI thread behind a progress dialog that the user can cancel.
	private void convertToPdf() {
		progressDialog = ProgressDialog.show(context, null,
				getString(R.string.converting_pdf));
		progressDialog.setCancelable(true);
		pdfUris = new ArrayList();
		workerThread = new Thread(new PdfGenerationTask(this));
		workerThread.start();
	}

	private void showUpdateDialog() {

		// Shown on each start until one of its buttons sets the key to false.
		if (!prefs.getBoolean("first_time_running_version_1.0.0", true))
			return;
		prefs.put("first_time_running_version_1.0.0", true);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.update_information_title)
				+ "1.0.0");
		builder.setMessage(getString(R.string.update_information_content));
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.ok_button,
				new FirstTimeDismissListener(this));
		builder.setNegativeButton(R.string.rate_5star_button,
				new FirstTimeConfirmListener(this));
		dialog = builder.create();
		dialog.show();
	}

	// The View parameter matches the signature Android needs for an XML onClick handler; the call
	// forwards to the no-argument BuyPro.
	public void BuyPro(View view) {
		BuyPro();
	}

	// Tries the market scheme first; if starting that intent throws, the same search opens as a
	// web page, and a second failure is only printed.
	public void MoreApp(View view) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://search?q=pub:sampledev"));
			startActivity(intent);
		} catch (Exception e) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("https://play.google.com/store/search?q=pub:sampledev"));
				startActivity(intent);

			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	// Reads the MediaStore orientation column, in degrees, for the picked image. Any result other
	// than exactly one row, including a null cursor, yields 0, and the cursor is closed on both
	// non-null branches.
	protected int getImageOrientation(Uri path) {
		int orientation = 0;
		Cursor cursor = getContentResolver().query(path,
				new String[] { MediaStore.Images.ImageColumns.ORIENTATION },
				null, null, null);
		if (cursor != null && cursor.getCount() == 1) {
			cursor.moveToFirst();
			orientation = cursor.getInt(0);
			cursor.close();
		} else if (cursor != null) {
			cursor.close();
		}
		return orientation;
	}

	// Leaves search mode: restores the normal header, empties the search field and hides the
	// keyboard, then rescans every folder with no name filter and refreshes the current adapter.
	public void resetToMainView() {
		logoImage.setVisibility(View.VISIBLE);
		headerText.setVisibility(View.VISIBLE);
		setListButton.setVisibility(View.VISIBLE);
		pdfButton.setVisibility(View.VISIBLE);
		searchButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.GONE);
		searchText.setText("");
		searchLayout.setVisibility(View.GONE);
		// getCurrentFocus is null when no view holds focus, and hiding the keyboard needs that
		// view's window token.
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}

		folderList.clear();

		File rootDir = new File(AppUtils.DOCUMENTS_DIR);
		File rootDirList[] = rootDir.listFiles();
		if (rootDirList != null) {

			for (int i = 0; i < rootDirList.length; i++) {

				// Each entry of the documents directory is treated as a document folder. Only
				// names that match the eighteen-digit jpg pattern count as pages, and a folder
				// with none of them gets no entry.
				String[] fileNames = rootDirList[i].list();
				ArrayList imageList = new ArrayList();
				if (fileNames.length > 0) {
					for (int j = 0; j < fileNames.length; j++) {

						if (fileNames[j]
								.matches("[0-9]{18}.jpg"))
							imageList.add(fileNames[j]);
					}

					if (imageList.size() > 0) {

						// After sorting with pageNumberComparator, the first name gives both the
						// cover file and the dashed date: for a page named 123456789012345678.jpg,
						// the first eight digits become 1234-56-78.
						Collections.sort(imageList, pageNumberComparator);
						folderList.add(new FolderItem(rootDirList[i]
								.getName(),
								((String) imageList.get(0)).substring(0, 4)
										+ "-"
										+ ((String) imageList.get(0))
												.substring(4, 6)
										+ "-"
										+ ((String) imageList.get(0))
												.substring(6, 8), imageList
										.size(), (String) imageList.get(0),
								false));
					}

				}
			}
		}
		// Same ordering rule as loadFolders. Here the adapter is only notified, not rebuilt,
		// because its view already exists.
		if (sortType == 0) {
			Collections.sort(folderList, nameComparator);
		} else {
			Collections.sort(folderList, dateComparator);
		}
		if (listType == VIEW_GRID) {
			gridAdapter.notifyDataSetChanged();
		} else {

			listAdapter.notifyDataSetChanged();
		}
		isSearching = false;
	}

	// Opens the store page for this package, falling back to the web page only when no activity
	// can handle the market URI.
	public void rateApp(Context ctx) {
		String appPackageName = ctx.getPackageName();
		try {
			ctx.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			ctx.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ appPackageName)));
		}
	}

	// Search counterpart of resetToMainView: NameFilter narrows the folder listing using the typed
	// constraint, and each match then goes through the same page scan, sort and adapter notify.
	public void filterFolders(String constraint) {

		folderList.clear();
		folders = new File(AppUtils.DOCUMENTS_DIR)
				.listFiles(new NameFilter(this, constraint));

		for (int i = 0; i < folders.length; i++) {

			fileNames = folders[i].list();
			ArrayList imageList = new ArrayList();
			if (fileNames.length > 0) {
				for (int j = 0; j < fileNames.length; j++) {

					if (fileNames[j].matches("[0-9]{18}.jpg"))
						imageList.add(fileNames[j]);
				}

				if (imageList.size() > 0) {

					Collections.sort(imageList, pageNumberComparator);

					folderList.add(new FolderItem(folders[i].getName(),
							((String) imageList.get(0)).substring(0, 4) + "-"
									+ ((String) imageList.get(0)).substring(4, 6)
									+ "-"
									+ ((String) imageList.get(0)).substring(6,
											8), imageList.size(), (String) imageList
									.get(0), false));
				}

			}
		}
		if (sortType == 0) {
			Collections.sort(folderList, nameComparator);
		} else {
			Collections.sort(folderList, dateComparator);
		}
		if (listType == VIEW_GRID) {

			gridAdapter.notifyDataSetChanged();
		} else {

			listAdapter.notifyDataSetChanged();
		}
	}

	// Builds a fresh popup on each call and leaves showing it to the caller, which onClick does
	// with showAsDropDown. Each menu row gets its own listener that holds this activity.
	public void showMainMenu() {

		if (menuPopup != null) {
			menuPopup = null;
		}

		View menu = this.getLayoutInflater().inflate(
				R.layout.main_menu_popup, null, false);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);

		// Width is half the screen width in pixels, for example 540 on a display 1080 pixels wide;
		// the height wraps the content, and true makes the popup focusable so it receives key
		// events.
		menuPopup = new PopupWindow(menu, (displaymetrics.widthPixels / 2),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		menu.setOnTouchListener(new MainDismissTouchListener(this));

		LinearLayout linear = menu
				.findViewById(R.id.main_pop_linear);
		linear.setOnKeyListener(new MainDismissKeyListener(this));

		TextView viewas = menu.findViewById(R.id.mainviewas);

		viewas.setOnClickListener(new MainIgnoreClickListener(this));

		TextView sortby = menu.findViewById(R.id.mainviewsort);

		sortby.setOnClickListener(new MainNoOpClickListener(this));

		TextView viewgrid = menu.findViewById(R.id.mainviewgrid);

		viewgrid.setOnClickListener(new ShowGridClickListener(this));

		TextView viewlist = menu.findViewById(R.id.mainviewlist);

		viewlist.setOnClickListener(new ShowListClickListener(this));

		TextView order1 = menu.findViewById(R.id.mainorder1);

		order1.setOnClickListener(new MainSortByNameClickListener(this));

		TextView order2 = menu.findViewById(R.id.mainorder2);

		order2.setOnClickListener(new MainSortByDateClickListener(this));

		TextView setting = menu.findViewById(R.id.mainset);

		setting.setOnClickListener(new OpenSettingsClickListener(this));
		TextView about = menu.findViewById(R.id.about_btn);
		about.setOnClickListener(new AboutListener(this));
		TextView moreApp = menu.findViewById(R.id.more_app_btn);
		moreApp.setOnClickListener(new MoreAppListener(this));
		TextView buyPro = menu.findViewById(R.id.buy_pro_btn);
		buyPro.setOnClickListener(new BuyProClickListener(this));

	}

	// Replaces the content area with a two-column grid and a new FolderGridAdapter over the shared
	// folderList; unlike showListView, it leaves selectedItems as it is.
	public void showGridView() {

		contentContainer.removeAllViews();

		View gridView = inflater.inflate(R.layout.list_gridview, null);

		contentContainer.addView(gridView);

		GridView grid = gridView.findViewById(R.id.main_grid);

		grid.setBackgroundResource(R.drawable.main_bg);
		grid.setNumColumns(2);
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridAdapter = new FolderGridAdapter(context,
				folderList);

		grid.setAdapter(gridAdapter);
		grid.setOnItemClickListener(new FolderGridClickListener(this));

		grid.setOnItemLongClickListener(new FolderGridLongClickListener(this));
	}

	// Replaces the content area with a list backed by a new FolderListAdapter on folderList,
	// clearing selectedItems first; the inner view with id main_layout is hidden.
	public void showListView() {
		contentContainer.removeAllViews();
		selectedItems.clear();

		View listView = inflater.inflate(R.layout.list_listview, null);
		contentContainer.addView(listView);
		ListView list = listView.findViewById(R.id.main_list);
		View layout = listView
				.findViewById(R.id.main_layout);

		layout.setVisibility(View.GONE);

		list.setBackgroundResource(R.drawable.main_bg);
		listAdapter = new FolderListAdapter(context,
				folderList);

		list.setAdapter(listAdapter);

		list.setOnItemClickListener(new FolderListClickListener(this));

		list.setOnItemLongClickListener(new FolderListLongClickListener(this));
	}

	// Full rebuild used at start: reads the view and sort preferences, rescans the documents
	// directory into folderList, sorts it, and creates the matching view with a new adapter
	// instead of notifying an old one.
	public void loadFolders() {

		folderList.clear();

		// 0 = Gridview--1 = Listview
		listType = prefs.getInt("list_type", VIEW_GRID);

		// 0 = Name--1 = Date
		sortType = prefs.getInt("sort_type", 0);

		File rootDir = new File(AppUtils.DOCUMENTS_DIR);
		File rootDirList[] = rootDir.listFiles();
		if (rootDirList != null) {

			for (int i = 0; i < rootDirList.length; i++) {

				// Reuses the fileNames field to hold each folder's listing in turn.
				fileNames = rootDirList[i].list();
				ArrayList imageList = new ArrayList();
				if (fileNames.length > 0) {
					for (int j = 0; j < fileNames.length; j++) {

						if (fileNames[j]
								.matches("[0-9]{18}.jpg"))
							imageList.add(fileNames[j]);
					}

					if (imageList.size() > 0) {

						Collections.sort(imageList, pageNumberComparator);
						folderList.add(new FolderItem(rootDirList[i]
								.getName(),
								((String) imageList.get(0)).substring(0, 4)
										+ "-"
										+ ((String) imageList.get(0))
												.substring(4, 6)
										+ "-"
										+ ((String) imageList.get(0))
												.substring(6, 8), imageList
										.size(), (String) imageList.get(0),
								false));
					}

				}
			}
		}

		if (sortType == 0) {
			Collections.sort(folderList, nameComparator);
		} else {
			Collections.sort(folderList, dateComparator);
		}

		if (listType == VIEW_GRID) {

			showGridView();
		} else {

			showListView();
		}
	}

	// Creates the root, documents and temp directories when they are absent; mkdirs also creates
	// missing parents, and its boolean result is ignored.
	public void createDirectories() {
		File rootDir = new File(AppUtils.ROOT_DIR);
		if (!rootDir.exists()) {
			rootDir.mkdirs();
		}

		File docDir = new File(AppUtils.DOCUMENTS_DIR);
		if (!docDir.exists()) {
			docDir.mkdirs();
		}

		File tempDir = new File(AppUtils.TEMP_DIR);
		if (!tempDir.exists()) {
			tempDir.mkdirs();
		}
	}

	// Hides the normal header controls, shows the back button and the search row, focuses the
	// field and toggles the keyboard; each call adds a SearchTextWatcher to the field.
	public void enterSearchMode() {
		isSearching = true;

		logoImage.setVisibility(View.GONE);
		headerText.setVisibility(View.GONE);
		setListButton.setVisibility(View.GONE);
		pdfButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		searchLayout.setVisibility(View.VISIBLE);

		searchText.requestFocus();

		InputMethodManager imm = (InputMethodManager) searchText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);

		searchText.addTextChangedListener(new SearchTextWatcher(this));
	}

	// Swaps the header for the selection controls and hides the camera/gallery bar; the count text
	// shows selectedItems.size() at the moment of entry.
	public void enterSelectMode() {
		isSelecting = true;
		logoImage.setVisibility(View.GONE);
		setListButton.setVisibility(View.GONE);
		pdfButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		headerText.setVisibility(View.GONE);
		exitSelectButton.setVisibility(View.VISIBLE);
		selectCountText.setVisibility(View.VISIBLE);
		selectCountText.setText(selectedItems.size() + "");
		cameraGalleryLayout.setVisibility(View.GONE);
		editButton.setVisibility(View.VISIBLE);
		shareButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.VISIBLE);
		topSelectLine.setVisibility(View.VISIBLE);
		bottomSelectLine.setVisibility(View.VISIBLE);
	}

	// Clears the selected flag on each matching entry of folderList, found with indexOf, so
	// FolderItem equality decides the match; the adapter is notified once per selected item. The
	// selection list is then emptied, and the normal header and the camera/gallery bar come back.
	public void exitSelectMode() {
		isSelecting = false;
		// Also cleared here so a later tap is not taken as a selection by a stale flag.
		tapSelects = false;
		for (int k = 0; k < selectedItems.size(); k++) {
			folderList.get(folderList.indexOf(selectedItems.get(k)))
					.setSelected(false);
			if (listType == VIEW_GRID) {
				gridAdapter.notifyDataSetChanged();
			} else {

				listAdapter.notifyDataSetChanged();
			}
		}

		selectedItems.clear();

		logoImage.setVisibility(View.VISIBLE);
		setListButton.setVisibility(View.VISIBLE);
		pdfButton.setVisibility(View.VISIBLE);
		searchButton.setVisibility(View.VISIBLE);
		headerText.setVisibility(View.VISIBLE);
		exitSelectButton.setVisibility(View.GONE);
		selectCountText.setText("");
		selectCountText.setVisibility(View.GONE);
		topSelectLine.setVisibility(View.GONE);
		bottomSelectLine.setVisibility(View.GONE);
		cameraGalleryLayout.setVisibility(View.VISIBLE);
		editButton.setVisibility(View.GONE);
		shareButton.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null)
			return;
		selectedImageUri = data.getData();
		if (MyApplication.sourceBitmap != null) {

			if (!MyApplication.sourceBitmap.isRecycled())
				MyApplication.sourceBitmap.recycle();
			MyApplication.sourceBitmap = null;
		}
		MyApplication.sourceBitmap = BitmapUtils
				.loadBitmap(context, data.getData());

		try {

			// Rotation is applied only when the decoded image is wider than it is tall, by the
			// MediaStore angle: a 4000x3000 image with angle 90 becomes 3000x4000, while a
			// portrait image keeps its pixels whatever the angle.
			float angle = getImageOrientation(selectedImageUri);
			if (MyApplication.sourceBitmap.getWidth() > MyApplication.sourceBitmap.getHeight()) {
				Matrix m = new Matrix();

				m.postRotate(angle);
				MyApplication.sourceBitmap = Bitmap.createBitmap(
						MyApplication.sourceBitmap, 0, 0, MyApplication.sourceBitmap.getWidth(),
						MyApplication.sourceBitmap.getHeight(), m, true);
			}

			// The decoded image is handed over through MyApplication.sourceBitmap, not through
			// the intent.
			Intent intent = new Intent(context, DetectPDFActivity.class);

			startActivity(intent);

		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ivMainCamera:

			// isAddingPage is cleared on both capture paths before the next screen opens.
			MyApplication.isAddingPage = false;
			startActivity(new Intent(context, CameraPreviewActivity.class));

			break;

		case R.id.ivMainGallery:

			MyApplication.isAddingPage = false;
			// ACTION_PICK is tried first; if starting it throws, ACTION_GET_CONTENT is used with
			// the same image type and request code.
			try {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, galleryRequestCode);
			} catch (Exception e) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, galleryRequestCode);
			}

			break;
		case R.id.main_setlist:
			// showMainMenu must run first because it creates menuPopup.
			showMainMenu();
			menuPopup.showAsDropDown(v, 0, 0);
			break;

		case R.id.main_search:
			enterSearchMode();
			break;

		case R.id.mainback:
			resetToMainView();
			break;
		case R.id.mainedit:
			showRenameDialog();
			break;
		case R.id.maindelete:
			showDeleteDialog();
			break;

		case R.id.mainback2:
			exitSelectMode();
			break;
		case R.id.ivPdf:
			startActivity(new Intent(this, ListPdfActivity.class));
			break;
		case R.id.mainshare:
			convertToPdf();
			break;
		case R.id.search_text_delete:
			searchText.setText("");
			break;

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isSearching) {
				resetToMainView();
			} else if (isSelecting) {
				exitSelectMode();
			} else {
				if (System.currentTimeMillis() - lastBackPressTime > 2500) {
					Toast.makeText(this,
							getString(R.string.press_again_to_exit),
							Toast.LENGTH_LONG).show();
					lastBackPressTime = System.currentTimeMillis();
				} else {
					finish();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (MyApplication.documentsChanged) {
			if (isSearching) {
				resetToMainView();
				isSearching = false;
			}
			if (listType == VIEW_GRID) {
				if (gridAdapter != null) {
					gridAdapter.notifyDataSetChanged();
				}

			} else {
				if (listAdapter != null) {
					listAdapter.notifyDataSetChanged();
				}
			}
			MyApplication.documentsChanged = false;
		}

	}
}
