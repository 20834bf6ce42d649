/*
 * Drives the viewers end to end. Files are placed with the base class's put and opened by tapping
 * a row of MyFilesListActivity or MyRecentFilesActivity. The viewer is then started from the class
 * named in the recorded intent. The menu and goToPage helpers reach the viewer's popup menu and
 * go-to-page dialog through Robolectric's latest popup and dialog shadows. history reads the saved
 * entries off the test thread. The tests cover PDF paging, orientation, share URIs, the
 * corrupt-PDF dialog, text extraction, one history entry per file, and recent-files search and
 * empty state.
 */
package com.evtetra.Allfileviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetra.Allfileviewer.documentdatabase.DatabaseClient;
import com.evtetra.Allfileviewer.documentmodel.FileModelDB;
import com.evtetra.Allfileviewer.documentui.MainActivity;
import com.evtetra.Allfileviewer.documentui.MyFileViewerActivity;
import com.evtetra.Allfileviewer.documentui.MyFilesListActivity;
import com.evtetra.Allfileviewer.documentui.MyRecentFilesActivity;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

public class ViewerTest extends AppTestBase {

    /** Taps a row of a file list and starts the viewer it asks for. */
    private Activity openFromList(String fileType, int row) throws ClassNotFoundException {
        // The FILE_TYPE extra picks which files the list shows; the tests use isPdf, isWord and
        // isAllFiles.
        MyFilesListActivity list = start(MyFilesListActivity.class, new Intent().putExtra("FILE_TYPE", fileType));
        rows(list.findViewById(R.id.rv_filesList)).get(row).performClick();
        // The viewer class comes from the list's recorded intent, so the test follows whichever
        // viewer the list picked for that file.
        return startViewer(shadowOf(list).getNextStartedActivity());
    }

    private Activity startViewer(Intent intent) throws ClassNotFoundException {
        // Class.forName throws ClassNotFoundException for an unknown name, and asSubclass throws
        // ClassCastException when the class is not an Activity.
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    private void menu(Activity viewer, int item) {
        viewer.findViewById(R.id.ivMenu).performClick();
        // The latest popup is the one the ivMenu tap just showed. Its listener is called directly
        // with the item, as if the user picked it. findItem gives null for an id that is not in
        // the menu.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    private void goToPage(Activity viewer, String page) {
        menu(viewer, R.id.goToPage);
        // The EditText is found by walking the dialog's view tree. If there is none, find returns
        // null and the cast call fails with a NullPointerException.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText(page);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the posted work, so the page jump or the toast has happened before the
        // caller asserts.
        idle();
    }

    /**
     * Searches depth-first, pre-order, and returns the first view of the type, or null when none
     * matches.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        // The instanceof test in the loop condition makes a leaf view run zero iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private List<String> history() throws Exception {
        List<String> titles = new ArrayList<>();
        // getAll runs on its own thread and get() waits for the result. A failure inside it
        // arrives as an ExecutionException.
        for (FileModelDB entry : Executors.newSingleThreadExecutor()
                .submit(() -> DatabaseClient.getInstance(app).getAppDatabase().fileDao().getAll()).get()) {
            titles.add(entry.getTitle());
        }
        return titles;
    }

    @Test
    public void pdfOpensUnderItsNameAndGoesToPages() throws Exception {
        put("Guide.pdf", doc("guide.pdf"));
        Activity viewer = openFromList("isPdf", 0);
        assertEquals("Guide", ((TextView) viewer.findViewById(R.id.tvFileName)).getText().toString());
        PDFView pdfView = viewer.findViewById(R.id.pdfView);
        assertEquals(3, pdfView.getPageCount());
        goToPage(viewer, "3");
        // Pages are zero-based: typing "3" lands on index 2. With 3 pages, "4" is out of range and
        // only a toast follows.
        assertEquals(2, pdfView.getCurrentPage());
        goToPage(viewer, "4");
        assertEquals("No Page Found", ShadowToast.getTextOfLatestToast());
        goToPage(viewer, "two");
        assertEquals("Please enter number only", ShadowToast.getTextOfLatestToast());
        // The reset means the empty-input check counts only later toasts. The empty input must
        // neither toast nor move the page off 2.
        ShadowToast.reset();
        goToPage(viewer, "");
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(2, pdfView.getCurrentPage());
    }

    @Test
    public void horizontalViewTurnsAPortraitScreenToLandscape() throws Exception {
        put("Guide.pdf", doc("guide.pdf"));
        Activity viewer = openFromList("isPdf", 0);
        menu(viewer, R.id.viewHorizantal);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, viewer.getRequestedOrientation());
    }

    @Test
    public void shareOffersTheFileThroughTheFileProvider() throws Exception {
        File guide = put("Guide.pdf", doc("guide.pdf"));
        Activity viewer = openFromList("isPdf", 0);
        // The expected URI is the FileProvider content URI of Documents/Guide.pdf under the
        // external_files path.
        assertEquals("content://com.evtetra.Allfileviewer.provider/external_files/Documents/Guide.pdf", share(viewer));
        // Once the MediaStore has no row for it, the file's own URI is shared.
        guide.delete();
        assertEquals(viewer.getIntent().getStringExtra("FILE_URI"), share(viewer));
    }

    private static String share(Activity viewer) {
        viewer.findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // Returns the first stream URI of the ACTION_SEND_MULTIPLE intent wrapped in the chooser's
        // EXTRA_INTENT.
        return send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0).toString();
    }

    @Test
    public void aCorruptPdfShowsTheErrorDialogWhoseOkOpensHome() throws Exception {
        // These bytes do not parse as a PDF. The PDFView stub's load catches the error and calls
        // the viewer's error listener right away, which shows the dialog.
        put("Broken.pdf", "this is not a pdf".getBytes());
        Activity viewer = openFromList("isPdf", 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("File Corrupted, Can't be loaded.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the OK click's work run, so the start of MainActivity is recorded before the
        // check.
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void officeAndTextFilesShowTheirText() throws Exception {
        put("Report.docx", doc("report.docx"));
        put("Budget.xlsx", doc("budget.xlsx"));
        put("Slides.pptx", doc("slides.pptx"));
        put("Letter.doc", doc("letter.doc"));
        put("Notes.txt", "Plain notes".getBytes());
        // Expected texts follow the reverse of the put order: Notes.txt, put last, is row 0 and
        // Report.docx, put first, is row 4.
        List<String> expected = Arrays.asList("Plain notes", "Dear reader", "Launch plan", "Budget total", "Quarterly report");
        for (int row = 0; row < expected.size(); row++) {
            TextView text = openFromList("isAllFiles", row).findViewById(R.id.tvDocumentText);
            String shown = expected.get(row);
            // The text appears later, so the test polls until it contains the expected words.
            waitFor(() -> text.getText().toString().contains(shown));
        }
    }

    @Test
    public void leavingAViewerAddsTheFileToTheHistoryOnce() throws Exception {
        put("Guide.pdf", doc("guide.pdf"));
        put("Report.docx", doc("report.docx"));
        // Guide is opened twice and Report once, so the history must still hold exactly two
        // entries.
        openFromList("isPdf", 0).onBackPressed();
        openFromList("isPdf", 0).onBackPressed();
        openFromList("isWord", 0).onBackPressed();
        waitFor(() -> {
            try {
                return history().size() == 2;
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so failures from history are
                // rethrown as AssertionError.
                throw new AssertionError(e);
            }
        });
        // getAll returns the oldest entry first, while the recent screen below lists Report, the
        // newest, first.
        assertEquals(Arrays.asList("Guide", "Report"), history());
    }

    @Test
    public void recentFilesListSearchAndOpenTheHistory() throws Exception {
        put("Guide.pdf", doc("guide.pdf"));
        put("Report.docx", doc("report.docx"));
        openFromList("isPdf", 0).onBackPressed();
        openFromList("isWord", 0).onBackPressed();
        MyRecentFilesActivity recent = start(MyRecentFilesActivity.class, new Intent());
        RecyclerView list = recent.findViewById(R.id.rv_recentFilesList);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Report", "Guide"), titles(list));

        recent.findViewById(R.id.search_rel_recent).performClick();
        // The search box's first child is an EditText, which is how the SimpleSearchView stub lays
        // it out at index 0.
        EditText query = (EditText) ((ViewGroup) recent.findViewById(R.id.searchViewRecent)).getChildAt(0);
        // "GUI" must match "Guide", so the filter ignores case.
        query.setText("GUI");
        idle();
        assertEquals(Arrays.asList("Guide"), titles(list));
        // Clearing the query brings back both rows, so row 0 is Report and row 1 is Guide again.
        query.setText("");
        idle();

        rows(list).get(0).performClick();
        // Row 0, Report.docx, opens a text viewer showing "Quarterly report". Row 1, Guide.pdf,
        // must open MyFileViewerActivity.
        assertEquals("Quarterly report", waitForText(startViewer(shadowOf(recent).getNextStartedActivity())));
        rows(list).get(1).performClick();
        assertEquals(MyFileViewerActivity.class, startViewer(shadowOf(recent).getNextStartedActivity()).getClass());
    }

    private static String waitForText(Activity documentView) throws InterruptedException {
        TextView text = documentView.findViewById(R.id.tvDocumentText);
        waitFor(() -> text.getText().length() > 0);
        return text.getText().toString().trim();
    }

    @Test
    public void recentFilesShowTheNoItemsCardWhenTheHistoryIsEmpty() throws Exception {
        MyRecentFilesActivity recent = start(MyRecentFilesActivity.class, new Intent());
        // The test waits for the empty card to become visible, then checks that the list card is
        // gone.
        waitFor(() -> recent.findViewById(R.id.cv_no_files).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, recent.findViewById(R.id.cv_files).getVisibility());
    }
}
