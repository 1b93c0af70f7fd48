/*
 * Stand-in for the PDF viewer library com.github.barteksc.pdfviewer, which no registry here serves and
 * whose native renderer can't run on the JVM. It has only what OpenPdf calls: Apache PDFBox reads the
 * asset, and the view reports its pages to the listeners as the library does. It draws no pages.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {

    private int pageCount;
    private float pageWidth;
    private float zoom = 1;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Chooses the bitmap quality of drawn pages; this stand-in draws none. */
    public void useBestQuality(boolean bestQuality) {
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    /**
     * Unlike the library, which moves the view to the page, this stub keeps no current page and
     * checks no range. It only passes the number and count to the listener.
     */
    public void jumpTo(int page) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, pageCount);
        }
    }

    /** Zooms so that the page is as wide as the view. */
    public void fitToWidth() {
        zoom = getWidth() / pageWidth;
    }

    public float getZoom() {
        return zoom;
    }

    public class Configurator {

        private final String assetName;
        private int defaultPage;
        private String password;
        private OnPageChangeListener onPageChangeListener;
        private OnRenderListener onRenderListener;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        // Swiping, double tap, annotations and antialiasing only change how pages are drawn and moved.
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onRender(OnRenderListener onRenderListener) {
            this.onRenderListener = onRenderListener;
            return this;
        }

        /**
         * Unlike the library, which decodes the document on a background task, this stub reads and
         * parses the asset on the calling thread.
         */
        public void load() {
            final float pageHeight;
            try (InputStream in = getContext().getAssets().open(assetName);
                 PDDocument document = Loader.loadPDF(in.readAllBytes(), password)) {
                pageCount = document.getNumberOfPages();
                PDRectangle firstPage = document.getPage(0).getMediaBox();
                pageWidth = firstPage.getWidth();
                pageHeight = firstPage.getHeight();
            } catch (IOException e) {
                Log.e("PDFView", "load pdf error", e);
                return;
            }
            PDFView.this.onPageChangeListener = onPageChangeListener;
            // As in the library, the listeners hear of the pages once the view has been laid out.
            post(new Runnable() {
                @Override
                public void run() {
                    if (onRenderListener != null) {
                        onRenderListener.onInitiallyRendered(pageCount, pageWidth, pageHeight);
                    }
                    jumpTo(defaultPage);
                }
            });
        }
    }
}
