package org.vv.thjh.homedinner;

import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric: SoLoader has no native library dir here until it is put in test mode.
 */
public class TestApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
