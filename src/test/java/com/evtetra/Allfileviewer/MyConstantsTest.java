/*
 * Pins MyConstants' formatting: getSize gives "0 Bytes" only for zero and B, KB or MB labels
 * otherwise, and getDate reads its argument as seconds.
 */
package com.evtetra.Allfileviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evtetra.Allfileviewer.docutils.MyConstants;

import org.junit.Test;

public class MyConstantsTest {

    @Test
    public void onlyAnEmptyFileSizeReadsZeroBytes() {
        assertEquals("0 Bytes", MyConstants.getSize(0));
        for (long size : new long[] {10, 100, 1000, 10240, 100L << 20}) {
            // The check uses contains, so a label such as "100 Bytes" or "10 Bytes" also fails,
            // since both contain "0 Bytes".
            assertFalse(MyConstants.getSize(size).contains("0 Bytes"));
        }
        assertEquals("10 B", MyConstants.getSize(10));
        assertEquals("1.5 KB", MyConstants.getSize(1536));
        assertEquals("5 MB", MyConstants.getSize(5L << 20));
    }

    @Test
    public void datesReadMediaStoreSeconds() {
        // The argument is in seconds. Read as milliseconds, the same value would land about 20
        // days after the epoch.
        assertEquals("14 Nov 2023", MyConstants.getDate(1_699_964_000L));
    }
}
