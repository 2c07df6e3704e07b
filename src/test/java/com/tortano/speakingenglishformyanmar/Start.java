package com.tortano.speakingenglishformyanmar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app with Robolectric as its host: launches the activity that the manifest names as
 * launcher, as Android would (create, start, resume), and prints its rows. Not part of the test
 * run; start it with `mvn test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).create().start().resume().get();
        System.out.println(activity.getTitle());
        ListView listView = activity.findViewById(R.id.listView);
        for (int position = 0; position < listView.getCount(); position++) {
            System.out.println(Screens.row(listView, position));
        }
    }
}
