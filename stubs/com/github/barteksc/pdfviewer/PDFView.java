// Stand-in for AndroidPdfViewer's PDFView: the real one needs native pdfium, which can't load here.
// It draws no pages; it only counts them with Apache PDFBox and tracks the current page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import java.io.InputStream;
import org.apache.pdfbox.pdmodel.PDDocument;

public class PDFView extends RelativeLayout {
    private int pageCount;
    private int currentPage;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void jumpTo(int page) {
        if (page >= 0 && page < pageCount) {
            currentPage = page;
        }
    }

    public class Configurator {
        private final Uri uri;
        private int defaultPage;
        private DefaultScrollHandle scrollHandle;
        private OnErrorListener onErrorListener;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            this.scrollHandle = handle;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onErrorListener = listener;
            return this;
        }

        public void load() {
            // The document is opened and counted on the calling thread, and errors reach the
            // listener before load returns; the library decodes in a background task.
            try (InputStream in = getContext().getContentResolver().openInputStream(uri);
                    PDDocument document = PDDocument.load(in)) {
                pageCount = document.getNumberOfPages();
                currentPage = defaultPage;
                if (scrollHandle != null && scrollHandle.getParent() == null) {
                    addView(scrollHandle);
                }
            } catch (Throwable t) {
                pageCount = 0;
                if (onErrorListener != null) {
                    onErrorListener.onError(t);
                }
            }
        }
    }
}
