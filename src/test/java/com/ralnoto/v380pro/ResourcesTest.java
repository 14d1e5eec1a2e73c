package com.ralnoto.v380pro;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resource package that aapt links is the one the app reads its R ids from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    @Test
    public void appResourcesResolveThroughGeneratedR() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("V380 Pro", app.getString(R.string.app_name));
    }
}
