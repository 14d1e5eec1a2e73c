package cn.com.britero.mobile.tracking.util;

/**
 * The tracker that TrackingThread reports through; a() gives the one instance.
 */
public class d {
    private static d instance;

    public static synchronized d a() {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }
}
