/*
 * Base class for the Robolectric tests. Before each test it puts the app and its storage into the
 * state of a freshly started process. It also gives subclasses helpers to write files, launch
 * activities, drain the main looper and read back what a list or view tree shows. The MyConstants
 * statics and the DatabaseClient singleton outlive a test in the same JVM, so setUpHost resets
 * them first. put stamps each file one minute after the previous one, which makes newest-first
 * orders predictable.
 */
package com.evtetra.Allfileviewer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetra.Allfileviewer.documentdatabase.DatabaseClient;
import com.evtetra.Allfileviewer.docutils.MyConstants;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreProvider;

/**
 * Does the host's part for each test: the providers of a new process, the MediaStore stand-in over
 * the emulated storage's Documents folder, storage access granted, and the app's statics reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;
    protected File documents;
    /**
     * A fixed start gives the same timestamps on every run; each put moves it forward.
     */
    private long clock = 1_700_000_000_000L;

    @Before
    public void setUpHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Split over two chained assignments; all seven flags end up false.
        MyConstants.IS_MAIN = MyConstants.isAllFiles = MyConstants.isPdf = MyConstants.isWord = false;
        MyConstants.isExcel = MyConstants.isPpt = MyConstants.isText = false;
        // Clearing the private singleton by reflection makes the next getInstance build a new
        // database for this test's application.
        Field client = DatabaseClient.class.getDeclaredField("mInstance");
        client.setAccessible(true);
        client.set(null, null);
        ShadowEnvironment.addExternalDir("external");
        documents = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOCUMENTS);
        documents.mkdirs();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Creates every provider the manifest declares for the app package, as the system does
        // when a process starts.
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
        // Grants the manifest permission only. withoutStorageAccessTheDialogAsksForIt separately
        // sets the app-op to errored, and the screen then still sees no access.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /** Puts a file on the storage, newer than the ones put before. */
    protected File put(String name, byte[] content) throws Exception {
        File file = new File(documents, name);
        Files.write(file.toPath(), content);
        // The first put gets 1_700_000_060_000 ms and the second 1_700_000_120_000, so later files
        // sort as newer.
        file.setLastModified(clock += 60_000);
        return file;
    }

    /** A document of src/test/resources/docs. */
    protected static byte[] doc(String name) throws Exception {
        try (InputStream in = AppTestBase.class.getResourceAsStream("/docs/" + name)) {
            // A missing resource leaves in null, and readAllBytes then throws, failing the test at
            // setup.
            return in.readAllBytes();
        }
    }

    protected <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup takes the activity through create, start, resume and visible. Setting the
        // component here lets callers pass a bare Intent.
        T started = Robolectric.buildActivity(activity, intent.setClass(app, activity)).setup().get();
        idle();
        return started;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until background work has brought the condition about. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of about 10 ms each, so a condition gets roughly five seconds
        // plus idle time before the test fails.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    /** Lays the list out and returns its rows. */
    protected static List<View> rows(RecyclerView list) {
        // A RecyclerView has no children until it is measured and laid out. The exact 480 by 4000
        // pixel size gives the few rows of a test room to be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    protected static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            titles.add(text(row, R.id.tv_fileName));
        }
        return titles;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts shown in a view tree. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Children are still walked under a hidden group, but their isShown is then false, so they
        // add no text.
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
