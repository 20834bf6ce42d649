/*
 * Lists document files from the shared external MediaStore files table, filtered by MIME type
 * according to the intent's FILE_TYPE extra. checkFileType sets the matching static flag in
 * MyConstants and runs one loader. Each loader queries the table, copies each row into a FileModel
 * (skipping rows with no size or a "0 Bytes" size), then calls setFileAdapter to reverse the list
 * and show it. The search view passes typed text to that adapter's filter. The activity also asks
 * for storage access and shows a banner ad behind a shimmer placeholder, and onBackPressed clears
 * a type flag before leaving.
 */
package com.evtetra.Allfileviewer.documentui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetra.Allfileviewer.R;
import com.evtetra.Allfileviewer.documentadapter.MyFilesListAdapter;
import com.evtetra.Allfileviewer.documentmodel.FileModel;
import com.evtetra.Allfileviewer.docutils.MyConstants;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ferfalk.simplesearchview.SimpleSearchView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;

public class MyFilesListActivity extends AppCompatActivity {

   /**
    * Column indexes into allFileCursor, set by each loader right after its query; getWordFiles
    * uses its own locals instead, so these keep values from any earlier load.
    */
   private int idCol, mimeCol, dateCol, extensionCol, titleCol, sizeCol, addedCol;
   private RecyclerView recyclerViewFilesList;
   private CardView cardViewList, cardViewNoItems;
   private RelativeLayout relativeLayoutSearchView, shimmerBanner;
   /**
    * The single table every loader queries, and the base that each row's _ID is appended to when
    * building its file URI.
    */
   private final Uri uri = MediaStore.Files.getContentUri("external");
   private ArrayList<FileModel> fileModelArrayList;
   /**
    * Per-row scratch values, overwritten on each loop pass before being copied into a new
    * FileModel.
    */
   String size, mimeType, title, extension;
   long dateAdded;
   Uri uriFile;
   private AdView madView;
   FrameLayout admobContainer;
   ShimmerFrameLayout shimmerFrameLayoutBanner;
   private ImageView ivBackPressed;
   private SimpleSearchView mSearchView;
   private TextView tvFolderName, tvSearchView;
   public Cursor allFileCursor;
   private String selectionMimeType;
   /**
    * Null sort order leaves row order to the provider; setFileAdapter then reverses whatever order
    * comes back.
    */
   private final String sortOrder = null;
   private MyFilesListAdapter mMyFilesListAdapter;
   private Context mContext;
   private static final int PERMISSION_REQUEST_CODE = 101;
   public String[] permissionsList = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
   private String[] selectionArgs = null;
   /**
    * A null projection asks for all columns, which is why every loader can look up _ID, MIME_TYPE,
    * dates, TITLE and SIZE by name.
    */
   private final String[] projection = null;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_doc_files_list);
      mContext = MyFilesListActivity.this;
      // The launching intent is expected to carry a FILE_TYPE string; an empty one skips loading
      // and leaves the list untouched.
      String fileType = getIntent().getStringExtra("FILE_TYPE");
      // initId must run first, because initView, initShimmer and initBannerAdmob all use views it
      // finds.
      initId();
      initView();
      initShimmer();
      initBannerAdmob();

      // Loading runs before the storage check below, so the first query happens whether or not
      // access has been granted yet.
      if (!fileType.isEmpty()) {
         checkFileType(fileType);
      }
      searchViewFiles();
      // Storage access is all-files access from Android 11 on, READ_EXTERNAL_STORAGE below.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? !Environment.isExternalStorageManager()
              : ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
         // onActivityResult only shows a toast when access is still missing; no loader is called
         // again after the dialog.
         showPermissionDialog();
      }

      // Runs once per setting of the static IS_MAIN flag, which is cleared at once; it installs
      // the same click and search-view listeners that searchViewFiles set, replacing them.
      if (MyConstants.IS_MAIN) {

         MyConstants.IS_MAIN = false;

         relativeLayoutSearchView.setOnClickListener(v -> {
            if (tvSearchView.getVisibility() == View.VISIBLE) {
               tvSearchView.setVisibility(View.GONE);
               mSearchView.setVisibility(View.VISIBLE);
               mSearchView.setFocusable(true);
               mSearchView.showSearch();
            } else {
               tvSearchView.setVisibility(View.VISIBLE);
               mSearchView.setVisibility(View.GONE);
            }
         });
         mSearchView.setHint("Search by files....");
         mSearchView.enableVoiceSearch(false);
         mSearchView.setOnSearchViewListener(new SimpleSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {
               mSearchView.closeSearch();
               if (tvSearchView.getVisibility() == View.GONE) {
                  tvSearchView.setVisibility(View.VISIBLE);
               }
            }

            @Override
            public void onSearchViewShownAnimation() {

            }

            @Override
            public void onSearchViewClosedAnimation() {

            }
         });
      }
   }



   @Override
   protected void onSaveInstanceState(@NonNull Bundle outState) {
      super.onSaveInstanceState(outState);
   }

   @Override
   protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
   }

   private void initShimmer() {
      LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflating with a null parent gives a detached placeholder that is added to the ad
      // container by hand below.
      shimmerBanner = (RelativeLayout) inflater.inflate(R.layout.layout_shimmer_banner_new, null);
      shimmerFrameLayoutBanner = shimmerBanner.findViewById(R.id.banner_shimmer_layouts);
      // Clears the container before adding the placeholder; initBannerAdmob runs afterwards, so
      // its AdView sits beside the shimmer instead of being removed here.
      admobContainer.removeAllViews();
      admobContainer.addView(shimmerBanner);
      shimmerFrameLayoutBanner.startShimmer();
   }

   private void searchViewFiles() {
      // Tapping the search bar swaps between the static hint text and the live search view; a
      // second tap swaps back without closing the search.
      relativeLayoutSearchView.setOnClickListener(v -> {
         if (tvSearchView.getVisibility() == View.VISIBLE) {
            tvSearchView.setVisibility(View.GONE);
            mSearchView.setVisibility(View.VISIBLE);
            mSearchView.setFocusable(true);
            mSearchView.showSearch();
         } else {
            tvSearchView.setVisibility(View.VISIBLE);
            mSearchView.setVisibility(View.GONE);
         }
      });
      mSearchView.setHint("Search by files....");
      mSearchView.enableVoiceSearch(false);
      mSearchView.setOnSearchViewListener(new SimpleSearchView.SearchViewListener() {
         @Override
         public void onSearchViewShown() {

         }

         @Override
         public void onSearchViewClosed() {
            // When the search view closes, the static hint text is shown again so the bar is never
            // left blank.
            mSearchView.closeSearch();
            if (tvSearchView.getVisibility() == View.GONE) {
               tvSearchView.setVisibility(View.VISIBLE);
            }
         }

         @Override
         public void onSearchViewShownAnimation() {

         }

         @Override
         public void onSearchViewClosedAnimation() {

         }
      });

      mSearchView.setOnQueryTextListener(new SimpleSearchView.OnQueryTextListener() {

         @Override
         public boolean onQueryTextSubmit(String query) {
            return false;
         }

         @Override
         public boolean onQueryTextChange(String newQuery) {
            // Each text change re-filters the adapter from setFileAdapter; the filter itself lives
            // in MyFilesListAdapter.
            try {
               // mMyFilesListAdapter stays null until a load has set it. Typing before then
               // throws here, and the exception is only logged.
               mMyFilesListAdapter.getFilter().filter(newQuery);
            } catch (Exception e) {
               e.printStackTrace();
            }
            return false;
         }

         @Override
         public boolean onQueryTextCleared() {
            return false;
         }
      });
   }

   /**
    * Called once per load: reverses fileModelArrayList in place, so the newest rows come first,
    * then builds a new layout manager and adapter over that same list.
    */
   private void setFileAdapter() {
      // Reversal is in place on the shared list, e.g. rows [a, b, c] from the cursor become [c, b,
      // a] in the adapter.
      Collections.reverse(fileModelArrayList);
      recyclerViewFilesList.setLayoutManager(new LinearLayoutManager(this));
      mMyFilesListAdapter = new MyFilesListAdapter(fileModelArrayList, this);
      recyclerViewFilesList.setAdapter(mMyFilesListAdapter);
      // The card switch follows the adapter's count, so an empty query result, or one where every
      // row was skipped, shows the no-files card.
      if (mMyFilesListAdapter.getItemCount() <= 0) {
         cardViewNoItems.setVisibility(View.VISIBLE);
         cardViewList.setVisibility(View.GONE);
      } else {
         cardViewNoItems.setVisibility(View.GONE);
         cardViewList.setVisibility(View.VISIBLE);
      }
   }

   private void initView() {
      // Routed through onBackPressed so the back icon also clears the MyConstants type flag.
      ivBackPressed.setOnClickListener(v -> onBackPressed());
   }

   private void showPermissionDialog() {
      final AlertDialog.Builder builder = new AlertDialog.Builder(this);
      ViewGroup viewGroup = findViewById(android.R.id.content);
      // The content root is passed only for layout parameters; attachToRoot is false because the
      // view goes into the dialog instead.
      View view = LayoutInflater.from(mContext).inflate(R.layout.customview, viewGroup, false);
      Button allow = view.findViewById(R.id.buttonAllow);
      builder.setView(view);
      final AlertDialog alertDialog = builder.create();
      // The Allow button both starts the permission request and dismisses the dialog, so the
      // dialog is not shown again from here.
      allow.setOnClickListener(v -> {
         requestStoragePermission();
         alertDialog.dismiss();
      });
      alertDialog.show();
   }

   private void initId() {
      admobContainer = findViewById(R.id.adView);
      recyclerViewFilesList = findViewById(R.id.rv_filesList);
      cardViewList = findViewById(R.id.cv_files);
      cardViewNoItems = findViewById(R.id.cv_no_files);
      relativeLayoutSearchView = findViewById(R.id.search_rel);
      mSearchView = findViewById(R.id.searchView);
      tvSearchView = findViewById(R.id.search_bg);
      ivBackPressed = findViewById(R.id.ivBackPressed);
      tvFolderName = findViewById(R.id.tvFolderName);
   }


   private void checkFileType(String fileType) { // filter and load only to specific folders or document type
      // Each case sets its static flag before loading, so the flag stays set even when the loader
      // throws; an unknown value sets nothing, loads nothing and keeps the default title. For
      // example "isPdf" sets isPdf and calls getPdfFiles.
      switch (fileType) {
         case "isWord":
            MyConstants.isWord = true;
            // Every loader is wrapped so a failed query, a missing column or a bad SIZE value is
            // only printed and the activity stays open.
            try {
               getWordFiles();
            } catch (Exception e) {
               e.printStackTrace();
            }
            break;
         case "isAllFiles":
            MyConstants.isAllFiles = true;
            try {
               getAllFiles();
            } catch (Exception e) {
               e.printStackTrace();
            }
            break;
         case "isPdf":
            MyConstants.isPdf = true;
            try {
               getPdfFiles();
            } catch (Exception e) {
               e.printStackTrace();
            }
            break;
         case "isExcel":
            MyConstants.isExcel = true;
            try {
               getExcelFiles();
            } catch (Exception e) {
               e.printStackTrace();
            }
            break;
         case "isPPt":
            MyConstants.isPpt = true;
            try {
               getPowerPointsFiles();
            } catch (Exception e) {
               e.printStackTrace();
            }
            break;
         case "isText":
            MyConstants.isText = true;
            try {
               getTextFiles();
            } catch (Exception e) {
               e.printStackTrace();
            }
            break;
      }
   }

   private void getTextFiles() {
      tvFolderName.setText(getResources().getString(R.string.all_text_files));
      fileModelArrayList = new ArrayList<>();
      // A single equality placeholder, bound to MyConstants.txt through selectionArgs.
      selectionMimeType = MediaStore.Files.FileColumns.MIME_TYPE + "=?";
      selectionArgs = new String[]{MyConstants.txt};
      {
         // A null cursor throws at the first getColumnIndexOrThrow call, and checkFileType logs
         // it.
         allFileCursor = mContext.getContentResolver().query(uri, projection, selectionMimeType, selectionArgs, sortOrder);
         idCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
         mimeCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);
         addedCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED);
         titleCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE);
         sizeCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);
         // Taken for an empty cursor too, so setFileAdapter still runs and shows the no-files
         // card.
         if (allFileCursor != null && allFileCursor.getCount() >= -1) {
            if (allFileCursor.moveToFirst()) {
               do {
                  // Appends the row's _ID as a final path segment, e.g. id 42 gives the external
                  // files URI ending in 42.
                  uriFile = Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), allFileCursor.getString(idCol));
                  mimeType = allFileCursor.getString(mimeCol);
                  title = allFileCursor.getString(titleCol);
                  size = allFileCursor.getString(sizeCol);
                  dateAdded = allFileCursor.getLong(addedCol);
                  // Rows with a null SIZE, or whose formatted size contains "0 Bytes", are left
                  // out of the list. Long.parseLong throws NumberFormatException when SIZE is not
                  // numeric, and this method does not catch it, so the loop ends and checkFileType
                  // logs the exception.
                  if (size != null && !MyConstants.getSize(Long.parseLong(size)).contains("0 Bytes")) {
                     fileModelArrayList.add(new FileModel(title, mimeType, size, dateAdded, uriFile));
                  }
               } while (allFileCursor.moveToNext());
            }
            // The cursor is closed only after the adapter is set; an exception in the loop leaves
            // before this line.
            setFileAdapter();
            allFileCursor.close();
         }
      }
   }

   private void getPowerPointsFiles() {
      tvFolderName.setText(getResources().getString(R.string.all_ppt_files));
      fileModelArrayList = new ArrayList<>();
      // Two placeholders joined with OR, bound in order to the two PowerPoint MIME constants.
      selectionMimeType = MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?";
      selectionArgs = new String[]{MyConstants.ppt, MyConstants.pptx};
      allFileCursor = mContext.getContentResolver().query(uri, projection, selectionMimeType, selectionArgs, sortOrder);
      idCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
      mimeCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);
      // Unlike the other loaders, this one reads DATE_ADDED rather than DATE_MODIFIED into
      // dateAdded.
      addedCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED);
      titleCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE);
      sizeCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);
      // Only NumberFormatException from a non-numeric SIZE is caught here; the list built so far
      // is not shown, and other exceptions reach checkFileType.
      try {
         if (allFileCursor != null && allFileCursor.getCount() >= 0) {
            if (allFileCursor.moveToFirst()) {
               do {
                  uriFile = Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), allFileCursor.getString(idCol));
                  mimeType = allFileCursor.getString(mimeCol);
                  title = allFileCursor.getString(titleCol);
                  size = allFileCursor.getString(sizeCol);
                  dateAdded = allFileCursor.getLong(addedCol);
                  if (size != null && !MyConstants.getSize(Long.parseLong(size)).contains("0 Bytes")) {
                     fileModelArrayList.add(new FileModel(title, mimeType, size, dateAdded, uriFile));
                  }
               } while (allFileCursor.moveToNext());
            }
            setFileAdapter();
            allFileCursor.close();
         }
      } catch (NumberFormatException e) {
         e.printStackTrace();
      }
   }

   private void getExcelFiles() {
      tvFolderName.setText(getResources().getString(R.string.all_excel_files));
      fileModelArrayList = new ArrayList<>();
      // Same two-placeholder OR form as the PowerPoint loader, bound to the xls and xlsx
      // constants.
      selectionMimeType = MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?";
      selectionArgs = new String[]{MyConstants.xls, MyConstants.xlsx};
      allFileCursor = mContext.getContentResolver().query(uri, projection, selectionMimeType, selectionArgs, sortOrder);
      idCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
      mimeCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);
      addedCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED);
      titleCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE);
      sizeCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);
      // This loader has no try block, so any exception in the query, the column lookups or the
      // loop is printed by checkFileType.
      if (allFileCursor != null && allFileCursor.getCount() >= 0) {
         if (allFileCursor.moveToFirst()) {
            do {
               uriFile = Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), allFileCursor.getString(idCol));
               mimeType = allFileCursor.getString(mimeCol);
               title = allFileCursor.getString(titleCol);
               size = allFileCursor.getString(sizeCol);
               dateAdded = allFileCursor.getLong(addedCol);
               if (size != null && !MyConstants.getSize(Long.parseLong(size)).contains("0 Bytes")) {
                  fileModelArrayList.add(new FileModel(title, mimeType, size, dateAdded, uriFile));
               }
            } while (allFileCursor.moveToNext());
         }
         setFileAdapter();
         allFileCursor.close();
      }
   }

   private void getPdfFiles() {
      try {
         tvFolderName.setText(getResources().getString(R.string.all_pdf_files));
         fileModelArrayList = new ArrayList<>();
         selectionMimeType = MediaStore.Files.FileColumns.MIME_TYPE + "=?";
         selectionArgs = new String[]{MyConstants.pdf};
         // Uses the application context's resolver, while the other loaders use the activity
         // context.
         allFileCursor = getApplicationContext().getContentResolver().query(uri, projection, selectionMimeType, selectionArgs, sortOrder);
         // getColumnIndex returns -1 for a missing column instead of throwing as the other loaders
         // do; the catch below logs whatever the later reads throw.
         idCol = allFileCursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
         mimeCol = allFileCursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
         addedCol = allFileCursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);
         titleCol = allFileCursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
         sizeCol = allFileCursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
         if (allFileCursor != null && allFileCursor.getCount() >= 0) {
            // An empty cursor skips the loop here, which moveToFirst would also do; setFileAdapter
            // still runs either way.
            if (!allFileCursor.isAfterLast()) {
               if (allFileCursor.moveToFirst()) {
                  do {
                     uriFile = Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), allFileCursor.getString(idCol));
                     mimeType = allFileCursor.getString(mimeCol);
                     title = allFileCursor.getString(titleCol);
                     size = allFileCursor.getString(sizeCol);
                     dateAdded = allFileCursor.getLong(addedCol);
                     if (size != null && !MyConstants.getSize(Long.parseLong(size)).contains("0 Bytes")) {
                        fileModelArrayList.add(new FileModel(title, mimeType, size, dateAdded, uriFile));
                     }
                  } while (allFileCursor.moveToNext());
               }
            }
            setFileAdapter();
            allFileCursor.close();
         }
      } catch (Exception e) {
         // Logs at debug level as well as printing the stack trace, and does not rethrow, so
         // checkFileType sees no exception from this loader.
         Log.d("lolo", "getPdfFiles: " + e.getMessage());
         e.printStackTrace();
      }

   }

   private void getWordFiles() {
      tvFolderName.setText(getResources().getString(R.string.all_word_files));
      fileModelArrayList = new ArrayList<>();
      selectionMimeType = MediaStore.Files.FileColumns.MIME_TYPE + "=?" + " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?";
      selectionArgs = new String[]{MyConstants.doc, MyConstants.docx};
      {
         allFileCursor = mContext.getContentResolver().query(uri, projection, selectionMimeType, selectionArgs, sortOrder);
         // These locals shadow the class column fields for the rest of this block.
         int idCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
         int mimeCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);
         int addedCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED);
         int titleCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE);
         int sizeCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);
         if (allFileCursor != null && allFileCursor.getCount() >= 0) {
            if (allFileCursor.moveToFirst()) {
               do {
                  uriFile = Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), allFileCursor.getString(idCol));
                  mimeType = allFileCursor.getString(mimeCol);
                  title = allFileCursor.getString(titleCol);
                  size = allFileCursor.getString(sizeCol);
                  dateAdded = allFileCursor.getLong(addedCol);
                  if (size != null && !MyConstants.getSize(Long.parseLong(size)).contains("0 Bytes")) {
                     fileModelArrayList.add(new FileModel(title, mimeType, size, dateAdded, uriFile));
                  }
               } while (allFileCursor.moveToNext());
            }
            setFileAdapter();
            allFileCursor.close();
         }
      }
   }

   private void getAllFiles() {
      tvFolderName.setText(getResources().getString(R.string.all_file));
      // Eight MIME equality tests joined with OR; the number of placeholders must match the eight
      // selectionArgs below, or the query fails on binding.
      selectionMimeType = MediaStore.Files.FileColumns.MIME_TYPE + "=?" +
              " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" +
              " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" +
              " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" +
              " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" +
              " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" +
              " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" +
              " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?";
      fileModelArrayList = new ArrayList<>();
      // Placeholders bind in order, so pdf matches the first test and txt the eighth; a row
      // matches if its MIME_TYPE equals any one of them.
      selectionArgs = new String[]{MyConstants.pdf, MyConstants.doc, MyConstants.docx, MyConstants.xls, MyConstants.xlsx, MyConstants.ppt, MyConstants.pptx ,MyConstants.txt};
      // Passes null directly for the sort order, the same value the sortOrder field holds.
      allFileCursor = mContext.getContentResolver().query(uri, projection, selectionMimeType, selectionArgs, null);
      idCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
      mimeCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);
      addedCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED);
      titleCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE);
      sizeCol = allFileCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);
      if (allFileCursor != null && allFileCursor.getCount() >= 0) {
         if (allFileCursor.moveToFirst()) {
            do {
               uriFile = Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), allFileCursor.getString(idCol));
               mimeType = allFileCursor.getString(mimeCol);
               title = allFileCursor.getString(titleCol);
               size = allFileCursor.getString(sizeCol);
               dateAdded = allFileCursor.getLong(addedCol);
               if (size != null && !MyConstants.getSize(Long.parseLong(size)).contains("0 Bytes")) {
                  fileModelArrayList.add(new FileModel(title, mimeType, size, dateAdded, uriFile));
               }
            } while (allFileCursor.moveToNext());
         }
         setFileAdapter();
         allFileCursor.close();
      }
   }

   @Override
   public void onBackPressed() {
      // Clears only the first flag found set, checked in the order shown, e.g. with both isPdf and
      // isWord true only isPdf is cleared.
      if (MyConstants.isAllFiles) {
         MyConstants.isAllFiles = false;
      } else if (MyConstants.isPdf) {
         MyConstants.isPdf = false;
      } else if (MyConstants.isWord) {
         MyConstants.isWord = false;
      } else if (MyConstants.isExcel) {
         MyConstants.isExcel = false;
      } else if (MyConstants.isPpt) {
         MyConstants.isPpt = false;
      } else if (MyConstants.isText) {
         MyConstants.isText = false;
      }
      // Called after the flag is cleared, so the finished activity no longer has its type flag
      // set.
      super.onBackPressed();
   }

   private void requestStoragePermission() {
      // From Q on, this opens the system all-files-access screen for this package; below Q it
      // falls back to the runtime READ_EXTERNAL_STORAGE request.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
            startActivityForResult(intent, 2296);
         } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            startActivityForResult(intent, 2296);
         }
      } else {
         ActivityCompat.requestPermissions(MyFilesListActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // 2296 is the request code used by both settings launches in requestStoragePermission.
      if (requestCode == 2296) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
               Toast.makeText(MyFilesListActivity.this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
            }
         }
      }
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
   }

   private void initBannerAdmob() {
      // Built with the application context and added after the shimmer placeholder, so both sit in
      // the same container.
      madView = new AdView(getApplicationContext());
      madView.setAdUnitId(getResources().getString(R.string.banner_id));
      admobContainer.addView(madView);
      AdRequest adRequest = new AdRequest.Builder().build();
      AdSize adSize = getAdSize();
      // The size is set before loadAd, as the Mobile Ads SDK requires an ad size before a load.
      madView.setAdSize(adSize);
      madView.loadAd(adRequest);
      madView.setAdListener(new AdListener() {
         @Override
         public void onAdLoaded() {
            madView.setVisibility(View.VISIBLE);

         }

         @Override
         public void onAdFailedToLoad(int errorCode) {
            // Empties the shimmer frame's children on failure; the placeholder layout itself stays
            // in the container.
            shimmerFrameLayoutBanner.removeAllViews();
         }
      });
   }

   private AdSize getAdSize() {
      // Determine the screen width to use for the ad width.
      Display display = getWindowManager().getDefaultDisplay();
      DisplayMetrics outMetrics = new DisplayMetrics();
      display.getMetrics(outMetrics);

      float widthPixels = outMetrics.widthPixels;
      float density = outMetrics.density;

      // Converts pixels to density-independent width and truncates, e.g. 1080 px at density 2.75
      // gives 392 dp.
      int adWidth = (int) (widthPixels / density);

      // Get adaptive ad size and return for setting on the ad view.
      return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
   }



}
