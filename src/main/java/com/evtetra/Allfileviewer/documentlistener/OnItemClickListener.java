/*
 * Callback for list rows: a tap reports the view, position and file list, and a long press reports
 * only view and position.
 */
package com.evtetra.Allfileviewer.documentlistener;

import android.view.View;

import com.evtetra.Allfileviewer.documentmodel.FileModel;

import java.util.ArrayList;

public interface OnItemClickListener {
    void onItemClick(View view, int position, ArrayList<FileModel> fileList);

    void onItemLongClick(View view, int position);

}
