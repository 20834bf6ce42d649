/*
 * Builds the home grid from parallel arrays with one entry per category. Tapping a cell starts
 * MyFilesListActivity with that category's FILE_TYPE extra, and a separate link opens the recent
 * files screen.
 */
package com.evtetra.Allfileviewer.documentui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtetra.Allfileviewer.R;
import com.evtetra.Allfileviewer.documentadapter.GridViewAdapter;
import com.evtetra.Allfileviewer.docutils.MyConstants;

/**
 * Home screen: the six document categories, each opening its file list, and the recent files.
 */
public class MainActivity extends AppCompatActivity {

    // The FILE_TYPE extra that MyFilesListActivity.checkFileType switches on, one per category.
    private static final String[] FILE_TYPES = {"isAllFiles", "isPdf", "isWord", "isExcel", "isPPt", "isText"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_main);

        // names, browse, extensions, icons and FILE_TYPES are all indexed by grid position, so all
        // five must keep the same order and the same length of six.
        String[] names = {getString(R.string.all_file), getString(R.string.all_pdf_files),
                getString(R.string.all_word_files), getString(R.string.all_excel_files),
                getString(R.string.all_ppt_files), getString(R.string.all_text_files)};
        String[] browse = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            // Each subtitle is the category name with a fixed prefix, so a name "X" becomes
            // "Browse X".
            browse[i] = "Browse " + names[i];
        }
        String[] extensions = {"PDF, DOC, XLS, PPT, TXT", "PDF", "DOC, DOCX", "XLS, XLSX", "PPT, PPTX", "TXT"};
        int[] icons = {R.drawable.ic_allfiles, R.drawable.ic_pdf, R.drawable.ic_doc, R.drawable.ic_xls,
                R.drawable.ic_pptx, R.drawable.ic_txt};

        GridView gridView = findViewById(R.id.gridView);
        gridView.setAdapter(new GridViewAdapter(this, names, browse, extensions, icons));
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Set on every tap and before the list activity starts, so the flag is already true
            // when that activity reads it.
            MyConstants.IS_MAIN = true;
            Intent intent = new Intent(this, MyFilesListActivity.class);
            // position is the index of the tapped cell; the second cell, for example, passes
            // "isPdf".
            intent.putExtra("FILE_TYPE", FILE_TYPES[position]);
            startActivity(intent);
        });

        findViewById(R.id.tvRecentFiles).setOnClickListener(v ->
                startActivity(new Intent(this, MyRecentFilesActivity.class)));
    }
}
