/*
 * Launches the app the way a launcher would and prints its first screen instead of checking it.
 * The launch intent comes from the package manager, and Robolectric builds whatever activity class
 * it names. The title is printed, then each group label of the expListView adapter, indented two
 * spaces.
 */
package com.daltario.ninthmathsncertsolutions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: as the host does, starts the launcher activity that the manifest names,
 * then prints the screen's title and the rows of its list.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws if the named class is not an Activity. A manifest with no launcher
        // activity leaves launch null here.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println(activity.getTitle());
        ExpandableListAdapter list =
                ((ExpandableListView) activity.findViewById(R.id.expListView)).getExpandableListAdapter();
        for (int group = 0; group < list.getGroupCount(); group++) {
            System.out.println("  " + list.getGroup(group));
        }
    }
}
