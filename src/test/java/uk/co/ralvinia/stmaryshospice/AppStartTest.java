package uk.co.ralvinia.stmaryshospice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.ralvinia.stmaryshospice.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsTabBar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Lottery", ((TextView) activity.findViewById(R.id.tv_lottery)).getText().toString());
        assertNotNull(activity.findViewById(R.id.relMore));
    }
}
