/*
 * Drives MyFilesListActivity through its screen, covering five behaviours. Files written to
 * Documents appear in lists per type, and search narrows the list. Taps hand off to the right
 * viewer, and back clears the type flag. Missing all-files access leads to a dialog and then the
 * settings screen. putDocuments writes ten files in a known order, so their timestamps fix the
 * newest-first lists. open starts the screen with the FILE_TYPE extra the home grid would send.
 */
package com.evtetra.Allfileviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetra.Allfileviewer.documentui.MyDocumentViewActivity;
import com.evtetra.Allfileviewer.documentui.MyFileViewerActivity;
import com.evtetra.Allfileviewer.documentui.MyFilesListActivity;
import com.evtetra.Allfileviewer.docutils.MyConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileListTest extends AppTestBase {

    private File guide;

    private void putDocuments() throws Exception {
        // guide is kept because later assertions compare a row's date and size, and the viewer's
        // extras, with this file's own values.
        guide = put("Guide.pdf", doc("guide.pdf"));
        put("Report.docx", doc("report.docx"));
        put("Letter.doc", doc("letter.doc"));
        put("Budget.xlsx", doc("budget.xlsx"));
        put("Slides.pptx", doc("slides.pptx"));
        put("Notes.txt", "notes".getBytes());
        // Empty.pdf and Picture.png are written but appear in no expected list. Manual.pdf has the
        // same bytes as Guide.pdf yet is expected as a separate row.
        put("Empty.pdf", new byte[0]);
        put("Picture.png", "not a document".getBytes());
        put("Manual.pdf", doc("guide.pdf"));
        put("Tiny.txt", "0123456789".getBytes());
    }

    private MyFilesListActivity open(String fileType) {
        return start(MyFilesListActivity.class, new Intent().putExtra("FILE_TYPE", fileType));
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_filesList);
    }

    @Test
    public void eachTypeListsItsOwnFilesNewestFirst() throws Exception {
        putDocuments();
        // Titles appear without extensions, newest first: Tiny was written last and Guide first.
        assertEquals(Arrays.asList("Tiny", "Manual", "Notes", "Slides", "Budget", "Letter", "Report", "Guide"), titles(list(open("isAllFiles"))));
        assertEquals(Arrays.asList("Manual", "Guide"), titles(list(open("isPdf"))));
        assertEquals(Arrays.asList("Letter", "Report"), titles(list(open("isWord"))));
        assertEquals(Collections.singletonList("Budget"), titles(list(open("isExcel"))));
        assertEquals(Collections.singletonList("Slides"), titles(list(open("isPPt"))));
        assertEquals(Arrays.asList("Tiny", "Notes"), titles(list(open("isText"))));

        // Index 1 in the PDF list is Guide, the older of the two PDFs.
        View row = rows(list(open("isPdf"))).get(1);
        assertEquals(R.drawable.ic_pdf, shadowOf(((ImageView) row.findViewById(R.id.iv_Icon)).getDrawable()).getCreatedFromResId());
        // The date shown is the file time in seconds formatted by getDate, and the size text is
        // getSize of the byte length.
        assertEquals(MyConstants.getDate(guide.lastModified() / 1000), text(row, R.id.tv_fileDate));
        assertEquals(MyConstants.getSize(guide.length()), text(row, R.id.tv_fileSize));
    }

    @Test
    public void aTypeWithoutFilesShowsTheNoItemsCard() throws Exception {
        put("Guide.pdf", doc("guide.pdf"));
        MyFilesListActivity activity = open("isPPt");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_no_files).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cv_files).getVisibility());
    }

    @Test
    public void searchFiltersByTitleIgnoringCase() throws Exception {
        putDocuments();
        MyFilesListActivity activity = open("isAllFiles");
        activity.findViewById(R.id.search_rel).performClick();
        // The search widget's first child is taken as its text field.
        EditText query = (EditText) ((ViewGroup) activity.findViewById(R.id.searchView)).getChildAt(0);
        // Mixed case still matches Report, and clearing the query brings back all eight listed
        // files.
        query.setText("rEPo");
        idle();
        assertEquals(Collections.singletonList("Report"), titles(list(activity)));
        query.setText("");
        idle();
        assertEquals(8, titles(list(activity)).size());
    }

    @Test
    public void tappingAPdfOpensTheViewer() throws Exception {
        putDocuments();
        MyFilesListActivity activity = open("isPdf");
        // Row 1 is Guide, so the extras checked below must describe that file.
        rows(list(activity)).get(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyFileViewerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Guide", intent.getStringExtra("FILE_NAME"));
        assertEquals("application/pdf", intent.getStringExtra("MIMI_TYPE"));
        // FILE_SIZE carries the raw byte count as text, not the formatted size the row shows.
        assertEquals(String.valueOf(guide.length()), intent.getStringExtra("FILE_SIZE"));
        assertTrue(intent.getStringExtra("FILE_URI").startsWith("content://media/external/file/"));
        // The date travels through MyConstants.FILE_DATE instead of the intent, and the document
        // view reads it from there too.
        assertEquals(MyConstants.getDate(guide.lastModified() / 1000), MyConstants.FILE_DATE);
    }

    @Test
    public void tappingAnOfficeFileCopiesItAndOpensTheDocumentView() throws Exception {
        putDocuments();
        MyFilesListActivity activity = open("isExcel");
        rows(list(activity)).get(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyDocumentViewActivity.class.getName(), intent.getComponent().getClassName());
        File copy = (File) intent.getSerializableExtra("filePath");
        // The copy is written to the storage root, the parent of Documents, under the original
        // name and with identical bytes.
        assertEquals(new File(documents.getParentFile(), "Budget.xlsx"), copy);
        assertTrue(Arrays.equals(doc("budget.xlsx"), java.nio.file.Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void backClearsTheTypeFlag() {
        MyFilesListActivity activity = open("isWord");
        // Opening with "isWord" sets the matching flag, and back must clear it again.
        assertTrue(MyConstants.isWord);
        activity.onBackPressed();
        assertFalse(MyConstants.isWord);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutStorageAccessTheDialogAsksForIt() {
        // The app-op is set to errored even though setUpHost granted the permission, so the screen
        // sees no all-files access.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MyFilesListActivity activity = open("isPdf");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.buttonAllow).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // No toast appears before the result returns, because the message depends on the settings
        // screen's outcome.
        assertNull(ShadowToast.getLatestToast());
        // A cancelled return from settings with access still missing produces the storage toast.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("Allow permission for storage access!", ShadowToast.getTextOfLatestToast());
    }
}
