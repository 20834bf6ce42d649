/*
 * Feeds a grid of document categories from arrays given at construction, inflating one cell layout
 * per position and filling its icon and three texts from the same index of each array.
 */
package com.evtetra.Allfileviewer.documentadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetra.Allfileviewer.R;

/**
 * Reads four parallel arrays by position. fileNames sets the count, so the other three arrays
 * must be at least as long or getView throws.
 */
public class GridViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final int[] fileIcons;
    private final String[] fileNames;
    private final String[] browseTexts;
    private final String[] extensions;

    public GridViewAdapter(Context context, String[] fileNames, String[] browseTexts, String[] extensions, int[] fileIcons) {
        mContext = context;
        this.fileIcons = fileIcons;
        this.fileNames = fileNames;
        this.extensions = extensions;
        this.browseTexts = browseTexts;
    }

    @Override
    public int getCount() {
        return fileNames.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or stable ids are provided, so callers must work from the position
        // itself, since every row gives null here and 0 from getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null view means there is nothing to recycle, so a new cell is inflated; with a null
        // parent the layout root's layout params are not applied against the grid.
        if (view == null) {
            view = inflater.inflate(R.layout.gridview_doc_custom_layout, null);
        }

        // Bind on every call so recycled views show the current position's data
        ImageView iv_GridIconImage = view.findViewById(R.id.ivFileIcon);
        final TextView tv_AllFiles = view.findViewById(R.id.tvAllFiles);
        TextView tv_BrowseFiles = view.findViewById(R.id.tvBrowseFiles);
        TextView tv_Extension = view.findViewById(R.id.tvExtension);
        tv_AllFiles.setText(fileNames[position]);
        tv_BrowseFiles.setText(browseTexts[position]);
        tv_Extension.setText(extensions[position]);
        // fileIcons holds drawable resource ids, so each entry must name an existing drawable for
        // setImageResource.
        iv_GridIconImage.setImageResource(fileIcons[position]);

        return view;
    }

}
