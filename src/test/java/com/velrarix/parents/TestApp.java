package com.velrarix.parents;

/**
 * The App from the manifest, for the test host. Robolectric ends every test with onTerminate,
 * and App's onTerminate kills the process, which would end the whole test run; this one does not.
 */
public class TestApp extends App {
    @Override
    public void onTerminate() {
    }
}
