/*
 * Opens OpenPdf under Robolectric with a label in the pdfDisplayFileName extra, then checks its
 * title, zoom and back behaviour. The labels come from the main activity's own list adapter. That
 * means every exercise the list offers must map to a PDF that loads.
 */
package com.daltario.ninthmathsncertsolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenPdfTest {

    private static OpenPdf open(String label) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenPdf.class)
                .putExtra("pdfDisplayFileName", label);
        return Robolectric.buildActivity(OpenPdf.class, intent).setup().get();
    }

    @Test
    public void everyListedExerciseOpensItsPdfAtPageOne() {
        ExpandableListAdapter chapters = ((ExpandableListView) Robolectric
                .buildActivity(NCERTSolutionsForClass9Maths.class).setup().get()
                .findViewById(R.id.expListView)).getExpandableListAdapter();
        int exercises = 0;
        for (int chapter = 0; chapter < chapters.getGroupCount(); chapter++) {
            for (int exercise = 0; exercise < chapters.getChildrenCount(chapter); exercise++) {
                String label = (String) chapters.getChild(chapter, exercise);
                // The title shows the label, then the 1-based page number over the page count.
                // Each exercise PDF is expected to have 2 pages.
                assertEquals(label + ", Page 1/2", open(label).getTitle().toString());
                exercises++;
            }
        }
        // 56 exercises across all chapters. A chapter or exercise added to or dropped from the
        // list changes this count.
        assertEquals(56, exercises);
    }

    @Test
    public void changingPageShowsIt() {
        OpenPdf activity = open("Exercise 10.3");
        ((PDFView) activity.findViewById(R.id.pdfView)).jumpTo(1);
        assertEquals("Exercise 10.3, Page 2/2", activity.getTitle().toString());
    }

    @Test
    public void thePageFitsTheWidthOnceRendered() {
        PDFView pdfView = open("Exercise 1.2").findViewById(R.id.pdfView);
        assertTrue(pdfView.getWidth() > 0);
        // The stub's fitToWidth sets zoom to the view width divided by the first page's width. So
        // this holds only when that page is 595 wide.
        assertEquals(pdfView.getWidth() / 595f, pdfView.getZoom(), 0.0001f);
    }

    @Test
    public void backCloses() {
        OpenPdf activity = open("Exercise 10.3");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
