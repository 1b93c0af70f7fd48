/*
 * Shows the chapters of a maths solutions book as an expandable list and opens a chosen exercise
 * in the PDF screen. onCreate first fills the chapter titles and the title-to-exercises map, then
 * builds the adapter from them and loads a banner ad. A child tap looks up the exercise label by
 * group and child position and passes it as the extra "pdfDisplayFileName" to OpenPdf, which turns
 * the label into an asset path. Back is intercepted to show a rate-or-exit dialog instead of
 * closing the screen.
 */
package com.daltario.ninthmathsncertsolutions;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NCERTSolutionsForClass9Maths extends AppCompatActivity {

    /**
     * Built in onCreate from the two collections below and stays null until then.
     */
    ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    /**
     * Chapter titles in display order; a title's index is its group position in the list.
     */
    List<String> listDataHeader;
    /**
     * Maps each chapter title to its exercise labels; the keys must equal the titles in
     * listDataHeader exactly, because child clicks look the exercises up by title.
     */
    HashMap<String, List<String>> listDataChild;
    private com.google.android.gms.ads.AdView mAdView;
    private com.google.android.gms.ads.AdRequest adRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ncert_solutions_for_class_9_maths);


        // get the listview
        expListView = findViewById(R.id.expListView);

        // preparing list data
        prepareListData();

        // prepareListData must have run first, or both collections passed here are still null.
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        // Banner ad view from the layout; one request is built and loaded each time the screen is
        // created.
        mAdView = findViewById(R.id.adView);
        adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Listview Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false lets the list do its default expand or collapse when a header is
                // tapped.
                return false;
            }
        });

        // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // Listview Group collapsed listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // Resolves the label through the title. For example, group 1 and child 2 give
                // "Chapter 2: Polynomials", then "Exercise 2.3", which OpenPdf turns into the
                // asset ch2/2.3.pdf.
                Intent inte= new Intent().setClass(getApplicationContext(),OpenPdf.class)
                        .putExtra("pdfDisplayFileName",listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition));
                startActivity(inte);
                return false;
            }
        });
    }

    /*
     * Preparing the list data
     */
    private void prepareListData() {
        // Both collections are created fresh on each call, so a second onCreate doesn't append
        // duplicate entries.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding header data
        listDataHeader.add("Chapter 1: Number Systems");
        listDataHeader.add("Chapter 2: Polynomials");
        listDataHeader.add("Chapter 3: Coordinate Geometry");
        listDataHeader.add("Chapter 4: Linear Equations in Two Variables");
        listDataHeader.add("Chapter 5: Introduction to Euclid's Geometory");
        listDataHeader.add("Chapter 6: Lines and Angles");
        listDataHeader.add("Chapter 7: Triangles");
        listDataHeader.add("Chapter 8: Quadrilaterals");
        listDataHeader.add("Chapter 9: Areas of Parallelograms and Triangles");
        listDataHeader.add("Chapter 10: Circles");
        listDataHeader.add("Chapter 11: Constructions");
        listDataHeader.add("Chapter 12: Heron's Formula");
        listDataHeader.add("Chapter 13: Surface Areas and Volumes");
        listDataHeader.add("Chapter 14: Statistics");
        listDataHeader.add("Chapter 15: Probability");

        // Adding child data
        List<String> ch1 = new ArrayList<String>();
        // Each label must keep the form "Exercise <chapter>.<number>". OpenPdf uses the text after
        // the space as the file name and the part before the dot as the folder number.
        ch1.add("Exercise 1.1");
        ch1.add("Exercise 1.2");
        ch1.add("Exercise 1.3");
        ch1.add("Exercise 1.4");
        ch1.add("Exercise 1.5");
        ch1.add("Exercise 1.6");


        List<String> ch2 = new ArrayList<String>();
        ch2.add("Exercise 2.1");
        ch2.add("Exercise 2.2");
        ch2.add("Exercise 2.3");
        ch2.add("Exercise 2.4");
        ch2.add("Exercise 2.5");


        List<String> ch3 = new ArrayList<String>();
        ch3.add("Exercise 3.1");
        ch3.add("Exercise 3.2");
        ch3.add("Exercise 3.3");


        List<String> ch4 = new ArrayList<String>();
        ch4.add("Exercise 4.1");
        ch4.add("Exercise 4.2");
        ch4.add("Exercise 4.3");
        ch4.add("Exercise 4.4");


        List<String> ch5 = new ArrayList<String>();
        ch5.add("Exercise 5.1");
        ch5.add("Exercise 5.2");


        List<String> ch6 = new ArrayList<String>();
        ch6.add("Exercise 6.1");
        ch6.add("Exercise 6.2");
        ch6.add("Exercise 6.3");


        List<String> ch7 = new ArrayList<String>();
        ch7.add("Exercise 7.1");
        ch7.add("Exercise 7.2");
        ch7.add("Exercise 7.3");
        ch7.add("Exercise 7.4");
        ch7.add("Exercise 7.5");


        List<String> ch8 = new ArrayList<String>();
        ch8.add("Exercise 8.1");
        ch8.add("Exercise 8.2");


        List<String> ch9 = new ArrayList<String>();
        ch9.add("Exercise 9.1");
        ch9.add("Exercise 9.2");


        List<String> ch10 = new ArrayList<String>();
        ch10.add("Exercise 10.1");
        ch10.add("Exercise 10.2");
        ch10.add("Exercise 10.3");
        ch10.add("Exercise 10.4");
        ch10.add("Exercise 10.5");
        ch10.add("Exercise 10.6");


        List<String> ch11 = new ArrayList<String>();
        ch11.add("Exercise 11.1");
        ch11.add("Exercise 11.2");


        List<String> ch12 = new ArrayList<String>();
        ch12.add("Exercise 12.1");
        ch12.add("Exercise 12.2");


        List<String> ch13 = new ArrayList<String>();
        ch13.add("Exercise 13.1");
        ch13.add("Exercise 13.2");
        ch13.add("Exercise 13.3");
        ch13.add("Exercise 13.4");
        ch13.add("Exercise 13.5");
        ch13.add("Exercise 13.6");
        ch13.add("Exercise 13.7");
        ch13.add("Exercise 13.8");
        ch13.add("Exercise 13.9");


        List<String> ch14 = new ArrayList<String>();
        ch14.add("Exercise 14.1");
        ch14.add("Exercise 14.2");
        ch14.add("Exercise 14.3");
        ch14.add("Exercise 14.4");


        List<String> ch15 = new ArrayList<String>();
        // A chapter with one exercise still needs its own list so that its group has a child to
        // tap.
        ch15.add("Exercise 15.1");

        // Lists are paired with titles by index, so index i gets ch(i+1). Adding a chapter needs
        // both a title and a put in matching order.
        listDataChild.put(listDataHeader.get(0), ch1); // Header, Child data
        listDataChild.put(listDataHeader.get(1), ch2);
        listDataChild.put(listDataHeader.get(2), ch3);
        listDataChild.put(listDataHeader.get(3), ch4);
        listDataChild.put(listDataHeader.get(4), ch5);
        listDataChild.put(listDataHeader.get(5), ch6);
        listDataChild.put(listDataHeader.get(6), ch7);
        listDataChild.put(listDataHeader.get(7), ch8);
        listDataChild.put(listDataHeader.get(8), ch9);
        listDataChild.put(listDataHeader.get(9), ch10);
        listDataChild.put(listDataHeader.get(10), ch11);
        listDataChild.put(listDataHeader.get(11), ch12);
        listDataChild.put(listDataHeader.get(12), ch13);
        listDataChild.put(listDataHeader.get(13), ch14);
        listDataChild.put(listDataHeader.get(14), ch15);
    }

    @Override
    public void onBackPressed() {

        // super is not called, so back never closes the screen directly; only a dialog button
        // does.
        exitApp();

    }

    private void exitApp() {


        // Builds a dialog with three buttons: the neutral one exits the app, the positive one
        // opens the store listing and the negative one just closes this screen.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("RATE US");

        alert.setMessage("Provide feedback and Rate the App! Help us to improve the App.");

        alert.setNeutralButton("Exit App", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // Sends the task to the background, then ends the process and the VM.
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                dialog.dismiss();
                finish();
            }
        });

        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {

                // Points at the store app's details page for this package, keyed by the package
                // name.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try
                {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    // If no app handles the store scheme, the same listing opens as a web page
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "http://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }

                dialog.dismiss();
                // Closes this screen after the store page has been started.
                finish();

            }
        });

        alert.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                // Declining only closes the dialog and this screen.
                finish();
            }
        });

        alert.create();
        alert.show();
    }
}
