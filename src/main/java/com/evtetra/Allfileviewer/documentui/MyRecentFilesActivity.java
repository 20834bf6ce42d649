/*
 * Shows the recent-files list read from the app's local database, with a search bar that filters
 * it and an adaptive banner ad below. onCreate binds the views first, then starts the database
 * load, then puts a shimmer placeholder into the ad container before the banner is added to that
 * same container, and last wires the search bar. The adapter field is filled only when the
 * background load returns on the main thread, so both the list and the search filter depend on
 * that callback having run.
 */
package com.evtetra.Allfileviewer.documentui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetra.Allfileviewer.R;
import com.evtetra.Allfileviewer.documentadapter.MyRecentFilesListAdapter;
import com.evtetra.Allfileviewer.documentdatabase.DatabaseClient;
import com.evtetra.Allfileviewer.documentmodel.FileModelDB;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ferfalk.simplesearchview.SimpleSearchView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;

public class MyRecentFilesActivity extends AppCompatActivity {

    /**
     * Holds the shimmer placeholder first and, after initBannerAdmob runs, the banner AdView as
     * well.
     */
    FrameLayout admobContainer;
    private RecyclerView rvRecentFiles;
    private MyRecentFilesListAdapter myRecentFilesListAdapter;
    private ImageView ivBackPressed;
    private CardView cardViewList;
    private CardView cardViewNoItems;
    private RelativeLayout relativeLayoutNoItems, relativeLayoutSearchView;
    private AdView madView;
    private SimpleSearchView mSearchView;
    private TextView tvSearchView;

    ShimmerFrameLayout shimmerFrameLayoutBanner;
    private RelativeLayout shimmerBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_recent_files);

        // initIds must run first because every later step reads the view fields it fills.
        initIds();
        initView();
        // initShimmer clears the ad container, so it has to run before initBannerAdmob; swapped,
        // the clear would drop the AdView just added.
        initShimmer();
        initBannerAdmob();
        searchViewFiles();
    }

    /**
     * Inflates the placeholder with no parent, makes it the container's only child and starts its
     * animation; the shimmer field is kept so the ad failure callback can reach it.
     */
    private void initShimmer() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        shimmerBanner = (RelativeLayout)inflater.inflate(R.layout.layout_shimmer_banner_new, null);
        shimmerFrameLayoutBanner = shimmerBanner.findViewById(R.id.banner_shimmer_layouts);
        admobContainer.removeAllViews();
        admobContainer.addView(shimmerBanner);
        shimmerFrameLayoutBanner.startShimmer();
    }

    private void initView() {
        rvRecentFiles.setLayoutManager(new LinearLayoutManager(this));
        // Starts the asynchronous load; the RecyclerView has no adapter until it returns.
        getRecentFiles();
        ivBackPressed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initIds() {
        admobContainer = findViewById(R.id.adView);
        cardViewList = findViewById(R.id.cv_files);
        cardViewNoItems = findViewById(R.id.cv_no_files);
        rvRecentFiles = findViewById(R.id.rv_recentFilesList);
        ivBackPressed = findViewById(R.id.ivBackPressed);
        relativeLayoutSearchView   = findViewById(R.id.search_rel_recent);
        relativeLayoutNoItems   = findViewById(R.id.rl_NoItems);
        mSearchView       = findViewById(R.id.searchViewRecent);
        tvSearchView = findViewById(R.id.search_bg_recent);
    }

    /**
     * Runs the database read off the main thread and applies the result in onPostExecute, which
     * runs on the main thread where views may be touched.
     */
    private void getRecentFiles() {
        class GetFilesTask extends AsyncTask<Void, Void, ArrayList<FileModelDB>> {
            @Override
            protected ArrayList<FileModelDB> doInBackground(Void... voids) {
                // The cast only succeeds when the list that getAll returns is an ArrayList at
                // runtime.
                return (ArrayList<FileModelDB>) DatabaseClient
                        .getInstance(getApplicationContext())
                        .getAppDatabase()
                        .fileDao()
                        .getAll();
            }
            @Override
            protected void onPostExecute(ArrayList<FileModelDB> fileList) {
                super.onPostExecute(fileList);
                // The adapter is built here on the main thread and stored in the field that the
                // search listener filters.
                myRecentFilesListAdapter = new MyRecentFilesListAdapter(fileList,MyRecentFilesActivity.this);
                // Newest entries first
                Collections.reverse(fileList);
                // With zero items the empty-state card shows and the list card is hidden; the
                // adapter is attached to the RecyclerView only in the non-empty case.
                if(myRecentFilesListAdapter.getItemCount()==0){
                    cardViewNoItems.setVisibility(View.VISIBLE);
                    cardViewList.setVisibility(View.GONE);
                } else {
                    cardViewNoItems.setVisibility(View.GONE);
                    cardViewList.setVisibility(View.VISIBLE);
                    rvRecentFiles.setAdapter(myRecentFilesListAdapter);
                }
            }
        }
        new GetFilesTask().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void searchViewFiles() {
        // Tapping the search area toggles between the static label and the live search view: while
        // the label shows, it is hidden and the search view is opened; otherwise the label returns
        // and the search view is hidden.
        relativeLayoutSearchView.setOnClickListener(view -> {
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
            public void onSearchViewShownAnimation() {
            }
            @Override
            public void onSearchViewClosed() {
                // Closing the search brings the label back if it was hidden, so the bar returns to
                // its idle look.
                mSearchView.closeSearch();
                if (tvSearchView.getVisibility()==View.GONE) {
                    tvSearchView.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onSearchViewClosedAnimation() {
            }
        });
        mSearchView.setOnQueryTextListener(new SimpleSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextCleared() {
                return false;
            }
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Each text change runs the adapter's filter; before the background load finishes
                // the adapter field is still null, and the resulting exception is caught and
                // printed instead of ending the activity.
                try {
                    myRecentFilesListAdapter.getFilter().filter(newText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }


    /**
     * Adds a banner AdView after the shimmer in the shared container, sizes it to the screen width
     * and requests an ad; on success the banner is made visible, on failure the children of the
     * shimmer layout are removed.
     */
    private void initBannerAdmob() {
        madView = new AdView(getApplicationContext());
        madView.setAdUnitId(getResources().getString(R.string.banner_id));
        admobContainer.addView(madView);
        AdRequest request = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // The unit id and size are both set before loadAd, which the banner needs before it can
        // make a request.
        madView.setAdSize(adSize);
        madView.loadAd(request);
        madView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                madView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                shimmerFrameLayoutBanner.removeAllViews();
            }
        });
    }

    /**
     * Converts the window width from pixels to density-independent units, the width the adaptive
     * banner call takes; for example 1080 px at density 2.625 gives 411.43, which the int cast
     * truncates to 411.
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
}
