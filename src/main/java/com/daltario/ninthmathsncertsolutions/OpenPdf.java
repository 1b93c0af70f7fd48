/*
 * Displays one exercise's solution PDF from the app's assets, chosen by the label passed in the
 * "pdfDisplayFileName" extra. onCreate parses that label into a folder and file path and loads it
 * into the PDF view, with this activity as the page-change and render listener. It also starts
 * loading an interstitial and a banner ad. Page changes update the title with a one-based page
 * count, and the first render fits the page to the width. Back shows the interstitial if it has
 * loaded, then leaves.
 */
package com.daltario.ninthmathsncertsolutions;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

public class OpenPdf extends AppCompatActivity implements OnPageChangeListener, OnRenderListener {

    private PDFView pdfView;
    /**
     * Zero-based page, used as the starting page when the PDF loads and updated on each page
     * change.
     */
    private int pageNumber = 0;
    private String pdfDisplayFileName="";
    private String pdfFolderName="";
    private String pdfFileName="";
    private String pdfFilePath="";
    private com.google.android.gms.ads.AdView mAdView;
    private com.google.android.gms.ads.AdRequest adRequest;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_pdf);

        // Requires the extra set by the list screen; with no extras, getExtras() returns null and
        // this line throws.
        pdfDisplayFileName =getIntent().getExtras().getString("pdfDisplayFileName");

        // "Exercise 1.2" -> asset "ch1/1.2.pdf"
        pdfFolderName="ch"+pdfDisplayFileName.substring(pdfDisplayFileName.indexOf(" ")+1,pdfDisplayFileName.indexOf("."))+"/";
        pdfFileName=pdfDisplayFileName.substring(pdfDisplayFileName.indexOf(" ")+1,pdfDisplayFileName.length())+".pdf";
        // For example, "Exercise 10.4" has its space at index 8 and its dot at 11, giving the
        // folder "ch10/" and the file "10.4.pdf", so the path is "ch10/10.4.pdf". A label with no
        // dot makes indexOf return -1, and the folder substring throws.
        pdfFilePath=pdfFolderName+pdfFileName;


        setTitle(pdfDisplayFileName);


        pdfView = findViewById(R.id.pdfView);
        pdfView.useBestQuality(true);
        // Page-change and first-render events come back to this activity's two callbacks below.
        pdfView.fromAsset(pdfFilePath)
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .onRender(this)
                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                .password(null)
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                .load();


        //ADSVIEW
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener()
        {

            @Override
            public void onAdClosed() {
                // Starts a new load after each close so that a later back press can find an ad
                // ready.
                mInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
            }
        });

        mAdView = findViewById(R.id.adView);
        adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // page is zero-based, so the first of 5 pages shows as "Page 1/5".
        setTitle(String.format("%s, Page %s/%s", pdfDisplayFileName, page+1, pageCount));
    }


    @Override
    public void onInitiallyRendered(int pages, float pageWidth, float pageHeight) {
        // Runs after the initial render so the first page fills the view's width.
        pdfView.fitToWidth();
    }

    @Override
    public void onBackPressed() {
        // The ad is shown only if its load has finished. super.onBackPressed runs either way, so
        // the screen closes without waiting for the ad.
        if (mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }
        super.onBackPressed();
    }

}
