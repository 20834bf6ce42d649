/*
 * Covers the home flow: the splash screen's Get Started button, the six category cells of
 * MainActivity's grid, the Recent Files entry, and the app-open ad manager's logging when the app
 * comes to the foreground. Each navigation is checked on the intent that Robolectric records
 * through shadowOf(activity).getNextStartedActivity(). Where the target screen matters, the test
 * starts it by hand with that recorded intent. The only state shared between tests is the
 * process-wide ProcessLifecycleOwner, which the last test resets through reflection before it
 * relies on a fresh ON_START.
 */
package com.evtetra.Allfileviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.evtetra.Allfileviewer.documentui.MainActivity;
import com.evtetra.Allfileviewer.documentui.MyFilesListActivity;
import com.evtetra.Allfileviewer.documentui.MyRecentFilesActivity;
import com.evtetra.Allfileviewer.documentui.MySplashActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class HomeTest extends AppTestBase {

    @Test
    public void getStartedOpensTheHomeScreenAtOnce() {
        // The splash is started with ACTION_MAIN, the same action a launcher sends.
        MySplashActivity splash = start(MySplashActivity.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(texts(splash.getWindow().getDecorView()).contains("Get Started"));
        splash.findViewById(R.id.btnGetStarted).performClick();
        // The recorded intent is only inspected, never started, so the check is on the component
        // class name alone.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash must finish itself after it starts home.
        assertTrue(splash.isFinishing());
    }

    /**
     * The fixed screen size keeps all six cells on screen. GridView only has children for visible
     * cells, so getChildCount equals 6 only when every cell fits.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void categoriesOpenTheirFileListsUnderTheirTitles() {
        MainActivity home = start(MainActivity.class, new Intent());
        GridView grid = home.findViewById(R.id.gridView);
        List<String> titles = Arrays.asList("All Files", "PDF Files", "Word Files", "Excel Files", "PowerPoint Files", "Text Files");
        int[] icons = {R.drawable.ic_allfiles, R.drawable.ic_pdf, R.drawable.ic_doc, R.drawable.ic_xls, R.drawable.ic_pptx, R.drawable.ic_txt};
        assertEquals(6, grid.getChildCount());
        for (int i = 0; i < 6; i++) {
            View cell = grid.getChildAt(i);
            assertEquals(titles.get(i), text(cell, R.id.tvAllFiles));
            ImageView icon = cell.findViewById(R.id.ivFileIcon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            // The position and the id are both i, so cell i has to open category i.
            grid.performItemClick(cell, i, i);
            Intent opened = shadowOf(home).getNextStartedActivity();
            MyFilesListActivity list = start(MyFilesListActivity.class, opened);
            // The list screen's folder title must come from the intent that the cell produced, for
            // example cell 1 gives "PDF Files".
            assertEquals(titles.get(i), text(list.getWindow().getDecorView(), R.id.tvFolderName));
        }
        assertTrue(texts(home.getWindow().getDecorView()).contains("Recent Files"));
    }

    @Test
    public void recentFilesEntryOpensTheRecentFiles() {
        MainActivity home = start(MainActivity.class, new Intent());
        home.findViewById(R.id.tvRecentFiles).performClick();
        assertEquals(MyRecentFilesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appOpenManagerRequestsAnAdWhenTheAppComesToTheForeground() throws Exception {
        // ProcessLifecycleOwner outlives each test's application: take it back to a process
        // without started activities, as a new process has.
        LifecycleOwner process = ProcessLifecycleOwner.get();
        // Int counters are set to 0 and the boolean pause and stop flags to true. These are
        // private androidx.lifecycle field names, so a rename there makes getDeclaredField throw
        // NoSuchFieldException.
        for (String field : new String[] {"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
            Field f = ProcessLifecycleOwner.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(process, f.getType() == int.class ? (Object) 0 : (Object) true);
        }
        ((LifecycleRegistry) process.getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // Clearing the log keeps entries from earlier tests out of the assertions below.
        ShadowLog.clear();
        start(MySplashActivity.class, new Intent(Intent.ACTION_MAIN));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppOpenManager");
        assertTrue(logs.stream().anyMatch(item -> item.msg.equals("onStart")));
        // 3 is ERROR_CODE_NO_FILL, which the AppOpenAd stub always reports through its load
        // callback.
        assertTrue(logs.stream().anyMatch(item -> item.msg.equals("app-open ad failed to load: 3")));
    }
}
