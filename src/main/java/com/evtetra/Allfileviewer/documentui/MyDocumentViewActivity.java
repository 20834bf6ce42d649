/*
 * Shows the text of a file handed over by the lists and writes a history row on the way out.
 * onCreate reads the file's details from the intent and starts LoadTask on the copied File; the
 * date alone comes from MyConstants.FILE_DATE instead of an extra. LoadTask reads or extracts the
 * text off the main thread, then either fills the text view or shows a toast. onBackPressed turns
 * the same details into a FileModelDB and inserts it on a background thread unless a row with that
 * title already exists.
 */
package com.evtetra.Allfileviewer.documentui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtetra.Allfileviewer.R;
import com.evtetra.Allfileviewer.documentdatabase.DatabaseClient;
import com.evtetra.Allfileviewer.documentdao.FilesDao;
import com.evtetra.Allfileviewer.documentmodel.FileModelDB;
import com.evtetra.Allfileviewer.docutils.MyConstants;

import org.apache.poi.extractor.ExtractorFactory;
import org.apache.poi.extractor.POITextExtractor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Shows the text of a Word, Excel, PowerPoint or text file that the lists copied to storage, and
 * records the file in history when leaving.
 */
public class MyDocumentViewActivity extends AppCompatActivity {

    private String fileStringUri, fileStringType, fileStringName, fileStringSize, fileStringDate;
    private TextView tvDocumentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_document_view);

        fileStringUri = getIntent().getStringExtra("FILE_URI");
        fileStringType = getIntent().getStringExtra("MIMI_TYPE");
        fileStringName = getIntent().getStringExtra("FILE_NAME");
        fileStringSize = getIntent().getStringExtra("FILE_SIZE");
        // This static is written by the list when a file is tapped, so it holds the date of the
        // file picked last there.
        fileStringDate = MyConstants.FILE_DATE;
        // The list passes the copy it wrote to storage here, rather than the content URI.
        File file = (File) getIntent().getSerializableExtra("filePath");

        TextView tvFileName = findViewById(R.id.tvFileName);
        tvFileName.setText(fileStringName);
        tvDocumentText = findViewById(R.id.tvDocumentText);
        findViewById(R.id.ivBackPressed).setOnClickListener(view -> onBackPressed());
        new LoadTask().execute(file);
    }

    /**
     * A text file is shown as it is; the office formats through Apache POI, whose extractor tells
     * the format from the content.
     */
    private class LoadTask extends AsyncTask<File, Void, String> {
        @Override
        protected String doInBackground(File... files) {
            try {
                // The MIME type picks the reader: text/plain is read as raw UTF-8 bytes, and every
                // other type goes to POI.
                if (MyConstants.txt.equals(fileStringType)) {
                    return new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
                }
                // try-with-resources closes the extractor once the text has been read, including
                // when getText throws.
                try (POITextExtractor extractor = ExtractorFactory.createExtractor(files[0])) {
                    return extractor.getText();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String text) {
            if (text == null) {
                MyConstants.showToast(getApplicationContext(), "File Corrupted, Can't be loaded.");
            } else {
                tvDocumentText.setText(text);
            }
        }
    }

    @Override
    public void onBackPressed() {
        FileModelDB fileModel = new FileModelDB();
        fileModel.setFile_type(fileStringType);
        fileModel.setAdded_date(fileStringDate);
        fileModel.setFile_uri(fileStringUri);
        fileModel.setTitle(fileStringName);
        fileModel.setSize(fileStringSize);
        // The existence check and the insert run together on a background thread, because Room
        // refuses database access on the main thread by default.
        AsyncTask.execute(() -> {
            FilesDao filesDao = DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().fileDao();
            // Duplicates are matched by title alone, so two files with the same name share one
            // history row.
            if (!filesDao.isDataExist(fileStringName)) {
                filesDao.insert(fileModel);
            }
        });
        // Runs as soon as the insert is queued, so the activity closes without waiting for the
        // database.
        super.onBackPressed();
    }
}
