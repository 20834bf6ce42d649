package com.evtetra.Allfileviewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evtetra.Allfileviewer.docutils.MyPromotions;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

public class MyPromotionsTest extends AppTestBase {

    @Test
    public void callToActionOpensTheStorePageOfTheShownPromotion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyPromotions promotions = new MyPromotions(activity,
                new ArrayList<>(Arrays.asList("promo/scanner.png", "promo/notes.png")),
                new ArrayList<>(Arrays.asList("Scanner", "Notes")),
                new ArrayList<>(Arrays.asList("Scan pages", "Write notes")),
                new ArrayList<>(Arrays.asList("com.example.scanner", "com.example.notes")));
        // The test does not fix which promotion is shown. The index is read back from the headline
        // so that the body and package checks follow whichever one appears.
        int shown = ((TextView) promotions.findViewById(R.id.ad_headline)).getText().toString().equals("Scanner") ? 0 : 1;
        assertEquals(shown == 0 ? "Scan pages" : "Write notes", text(promotions, R.id.ad_body));
        promotions.findViewById(R.id.ad_call_to_action).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + (shown == 0 ? "com.example.scanner" : "com.example.notes"), store.getDataString());
    }
}
