/*
 * Shows a PDF whose URI and details come in the launching intent, with banner and full-screen ads
 * around it and a history record written on exit. onCreate reads the extras and a date from shared
 * MyConstants state, binds views, starts loading the PDF and wires the buttons. It then preloads
 * an interstitial and, when online, shows a shimmer placeholder that the banner replaces once
 * loaded. Back press shows a loaded interstitial after a one-second delay and saves the history
 * when it closes; otherwise it saves and leaves at once. The save task itself finishes the
 * activity when the database work ends.
 */
package com.evtetra.Allfileviewer.documentui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.evtetra.Allfileviewer.R;
import com.evtetra.Allfileviewer.documentdatabase.DatabaseClient;
import com.evtetra.Allfileviewer.documentmodel.FileModelDB;
import com.evtetra.Allfileviewer.docutils.MyConstants;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;

public class MyFileViewerActivity extends AppCompatActivity {

    /*this are variables of imageview and
    linearLayout in which pdf file is opened*/
    private ImageView ivMenu, ivShare, ivBackpressed;
    private TextView tvFileName;
    private LinearLayout ll_PdfProgress;

    //pdf view is for showing pdf file
    private PDFView mPDFView;

    private ProgressDialog mProgressDialog;

    private final String storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +
            File.separator;
    private final String outputPDF = storageDir + "Converted_PDF.pdf";

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Filled in onCreate and later copied into the history record by createFilesHistory;
     * fileStringUri also drives loading and sharing of the PDF.
     */
    private String fileStringUri, fileStringType, fileStringName, fileStringSize, fileStringDate;

    //banner ad
    private AdView madView;
    private FrameLayout admobContainer;
    private RelativeLayout shimmerBanner;
    private RelativeLayout rlAdView;

    //interstitial ad
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_file_viewer);

        // These key strings must match the ones the launching code puts into the intent, spelling
        // included; a missing extra leaves its field null.
        fileStringUri = getIntent().getStringExtra("FILE_URI");
        fileStringType = getIntent().getStringExtra("MIMI_TYPE");
        fileStringName = getIntent().getStringExtra("FILE_NAME");
        fileStringSize = getIntent().getStringExtra("FILE_SIZE");
        // The date is not an extra but is read from static MyConstants.FILE_DATE, so the caller
        // must set it before starting this activity.
        fileStringDate = MyConstants.FILE_DATE;
        // Also publishes the URI into static MyConstants.FILE_URI, where other code can read the
        // file currently being viewed.
        MyConstants.FILE_URI = Uri.parse(fileStringUri);

        changeColor(R.color.pdf_bg_light);

        // Views must be bound before initView, which uses them, and before initShimmerBanner,
        // which fills admobContainer.
        initIds();
        initView();
        // The interstitial is requested now so it has time to load; onBackPressed only shows it if
        // isLoaded() is true by then.
        initInterstitial();

        // Obtain the FirebaseAnalytics instance.

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("FileViewerActivity", bundle);

        // Without network the whole ad row is hidden. The shimmer goes in first because the
        // banner's onAdLoaded clears the container and replaces it.
        if (MyConstants.isNetworkAvailable(getApplicationContext())) {
            initShimmerBanner();
            initBannerAdmob();
        } else {
            rlAdView.setVisibility(View.GONE);
        }

    }

    private void initInterstitial() {
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstitial_id));
        requestNewInterstitial();
    }

    // to request ful screen ad
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * The argument is a colour resource id, not an ARGB value; it is resolved through the
     * resources before being set.
     */
    public void changeColor(int color) {
        // getColor(int, Theme) exists from API 23. Lollipop devices (API 21 and 22) use the older
        // overload, and below Lollipop the status bar colour is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(color, this.getTheme()));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(color));
        }

    }

    /**
     * Writes a record of the viewed file on a background AsyncTask, then finishes the activity on
     * the main thread, so calling this always closes the viewer.
     */
    private void createFilesHistory() {
        class SaveTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                //record of the opened file
                FileModelDB fileModel = new FileModelDB();

                fileModel.setFile_type(fileStringType);
                fileModel.setAdded_date(fileStringDate);
                fileModel.setFile_uri(fileStringUri);
                fileModel.setTitle(fileStringName);
                fileModel.setSize(fileStringSize);

                // Duplicates are judged by file name alone: opening a second file with the same
                // name from another folder adds no new row.
                boolean isDataExist = DatabaseClient.getInstance(getApplicationContext())
                        .getAppDatabase()
                        .fileDao()
                        .isDataExist(fileStringName);

                if (!isDataExist) {
                    DatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                            .fileDao().insert(fileModel);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // On the interstitial path this finish() is what closes the viewer, since that
                // path never calls super.onBackPressed().
                finish();
            }
        }

        new SaveTask().execute();
    }

    private void initIds() {
        mPDFView = findViewById(R.id.pdfView);
        ivMenu = findViewById(R.id.ivMenu);
        ivShare = findViewById(R.id.ivShare);
        ivBackpressed = findViewById(R.id.ivBackPressed);
        tvFileName = findViewById(R.id.tvFileName);
        ll_PdfProgress = findViewById(R.id.ll_PdfProgress);
        admobContainer = findViewById(R.id.adView);
        rlAdView = findViewById(R.id.ll_adView);
    }

    @SuppressLint("NonConstantResourceId")
    private void initView() {
        /*Here is function of all click listener*/
        tvFileName.setText(fileStringName);
        // Loading runs asynchronously inside PDFView; a failure later reaches showErrorDialog
        // through the onError callback.
        loadPdfFile();

        ivBackpressed.setOnClickListener(view -> onBackPressed());

        ivMenu.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(MyFileViewerActivity.this, ivMenu);
            popupMenu.getMenuInflater().inflate(R.menu.file_menu, popupMenu.getMenu());

            popupMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    // In portrait this locks landscape; in any other orientation it releases the
                    // lock so the device decides again.
                    case R.id.viewHorizantal:
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }
                        return true;
                    case R.id.goToPage:
                        openPageFindDialog();
                        return true;
                    // Every other menu item is consumed without doing anything.
                    default:
                        return true;
                }
            });
            popupMenu.show();
        });

        ivShare.setOnClickListener(v -> {
            // FileProvider.getUriForFile throws IllegalArgumentException if the resolved path is
            // outside the roots configured for this authority. A URI without a file path is shared
            // as it is.
            Uri fileUri = Uri.parse(fileStringUri);
            String sourcePath = getRealPathFromURI(fileUri);
            Uri contentUri = sourcePath == null ? fileUri : FileProvider.getUriForFile(getApplicationContext(),
                    "com.evtetra.Allfileviewer.provider", new File(sourcePath));
            // ACTION_SEND_MULTIPLE takes a list of streams, so even a single file is wrapped in
            // one.
            ArrayList<Uri> filesUri = new ArrayList<>();
            filesUri.add(contentUri);
            shareFile(filesUri);
        });

    }

    /**
     * Reads the DATA column for the URI, or null when the resolver has no row or no such column.
     * When the resolver returns no cursor, it falls back to the URI's own path.
     */
    private String getRealPathFromURI(Uri data) {
        String result;
        Cursor cursor = getApplicationContext().getContentResolver().query(data,
                null, null, null, null);
        if (cursor == null) {
            result = data.getPath();
        } else {
            // The Images constant is the generic "_data" column name, so it is looked up on
            // whatever row the provider returns, not only for images.
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : null;
            cursor.close();
        }
        return result;
    }

    private void shareFile(ArrayList<Uri> sharedFiles) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, sharedFiles);
        // The read grant lets the chosen app open the content URI without holding storage
        // permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The MIME type is fixed to PDF, matching what this viewer displays.
        intent.setType("application/pdf");
        startActivity(Intent.createChooser(intent, "Select app to send message…"));
    }

    private void openPageFindDialog() {
        AlertDialog.Builder goToPageBuilder = new AlertDialog.Builder(MyFileViewerActivity.this);
        final EditText editText = new EditText(MyFileViewerActivity.this);
        editText.setHint("Enter Page Number...");
        goToPageBuilder.setView(editText);
        goToPageBuilder.setPositiveButton("Go", (dialog, which) -> {
            try {
                String numberString = editText.getText().toString();

                // Empty input does nothing; the dialog simply closes.
                if (!numberString.isEmpty()) {
                    // Input such as "12a" or a value beyond int range like "99999999999" throws
                    // NumberFormatException, handled by the toast below.
                    int number = Integer.parseInt(numberString);
                    // For a 10-page document, 11 shows the toast while 10 jumps to page index 9.
                    if (number > mPDFView.getPageCount()) {
                        MyConstants.showToast(getApplicationContext(), "No Page Found");
                    } else
                        // entered page numbers start at 1, PDFView pages at 0
                        mPDFView.jumpTo(number - 1);
                }

            } catch (NumberFormatException e) {
                MyConstants.showToast(getApplicationContext(), "Please enter number only");
                e.printStackTrace();
            }
        });
        // Cancel only dismisses the dialog.
        goToPageBuilder.setNegativeButton("Cancel", (dialog, which) -> {
        });
        goToPageBuilder.show();
    }

    private void loadPdfFile() {
        Uri data = Uri.parse(fileStringUri);
        // Page 0 is the first page; the scroll handle adds a draggable page indicator beside the
        // document.
        mPDFView.fromUri(data)
                .defaultPage(0)
                .scrollHandle(new DefaultScrollHandle(MyFileViewerActivity.this))
                .onError(t -> showErrorDialog())
                .load();
    }

    private void showErrorDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(MyFileViewerActivity.this);
        // The dialog can't be dismissed by back or an outside tap, so OK is the only way out: it
        // opens MainActivity and finishes this one without writing a history record.
        alert.setMessage("File Corrupted, Can't be loaded.")
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, id) -> {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            // The progress overlay covers the one-second wait before the ad appears and is hidden
            // as the ad is shown.
            ll_PdfProgress.setVisibility(View.VISIBLE);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mInterstitialAd.show();
                    ll_PdfProgress.setVisibility(View.GONE);
                }
            }, 1000);

            // The listener is set right after posting the delayed show, so it is in place before
            // the ad can open; closing the ad saves history, and that save finishes the activity.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    createFilesHistory();
                }
            });
        } else {
            // Here the record is written in the background while super.onBackPressed() starts
            // closing the activity straight away.
            createFilesHistory();

            super.onBackPressed();
        }
    }

    // to load banner ad after shimer loading
    private void initBannerAdmob() {
        // The banner is built off-screen and joins the container only when it loads; if it never
        // loads, the shimmer placeholder keeps running.
        madView = new AdView(getApplicationContext());
        madView.setAdUnitId(getResources().getString(R.string.banner_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        madView.setAdSize(adSize);
        madView.loadAd(adRequest);

        madView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Clearing first removes the shimmer placeholder so only the banner stays in the
                // container.
                admobContainer.removeAllViews();
                admobContainer.addView(madView);
                madView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Turns the screen width from pixels into dp for the adaptive banner; for example 1080 px at
     * density 2.75 gives 392.7, truncated to 392 dp. The returned size has a height chosen for
     * that width in the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    //banner ad shimer initializition
    ShimmerFrameLayout shimmerFrameLayoutBanner;

    @SuppressLint("InflateParams")
    private void initShimmerBanner() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout attributes are dropped and the
        // container's default parameters apply when it is added.
        shimmerBanner = (RelativeLayout) layoutInflater.inflate(R.layout.layout_shimmer_banner_new, null);
        shimmerFrameLayoutBanner = shimmerBanner.findViewById(R.id.banner_shimmer_layouts);
        admobContainer.removeAllViews();
        admobContainer.addView(shimmerBanner);
        // The shimmer animates until onAdLoaded removes this placeholder from admobContainer.
        shimmerFrameLayoutBanner.startShimmer();
    }
}
