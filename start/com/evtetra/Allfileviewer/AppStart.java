/*
 * Runs as a single Robolectric test with native graphics, so the saved PNG holds real drawn
 * pixels. The order of steps is needed: documents are on disk before the media provider and the
 * manifest's providers are created, and all of these exist before the launcher activity starts, so
 * any query it makes at start finds them. The results go to standard output and to
 * target/start-screen.png.
 */
package com.evtetra.Allfileviewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import mediastore.MediaStoreProvider;

/**
 * The app's start under Robolectric, its host here. It does the host's part and no more: copies
 * the documents of the folder named by -Ddocs onto the emulated external storage, registers the
 * MediaStore stand-in over them, creates the manifest's providers as Android does at process
 * start, starts the launcher activity as the launcher would, prints the texts that the screen
 * shows and saves a picture of it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("external");
        // The Documents folder is built under external storage; mkdirs does nothing when the
        // folder already exists.
        File documents = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOCUMENTS);
        documents.mkdirs();
        // -Ddocs defaults to the working directory. Only plain files at its top level are taken,
        // not subfolders. listFiles gives null for a missing folder, which the loop turns into no
        // copies.
        File[] files = new File(System.getProperty("docs", ".")).listFiles(File::isFile);
        for (File file : files == null ? new File[0] : files) {
            // REPLACE_EXISTING lets a rerun overwrite earlier copies instead of failing.
            Files.copy(file.toPath(), new File(documents, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // "media" is the MediaStore authority, so the app's MediaStore queries reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each provider declared in the manifest is created with its own ProviderInfo, which
            // carries its authority. Class.forName fails if a declared class is absent.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }

        // getLaunchIntentForPackage targets the MAIN/LAUNCHER activity. It gives null when none is
        // declared, and the next line would then throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling the main looper runs posted tasks, such as the ad stubs' no-fill callbacks,
        // before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + launcher.getSimpleName());
        printTexts(screen);
        // The bitmap takes the laid-out decor size. A zero width or height makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path resolves against the working directory. If target does not exist,
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels print. Empty texts are left
        // out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
