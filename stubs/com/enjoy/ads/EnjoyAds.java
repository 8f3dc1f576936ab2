// Stand-in for the maker's house-ad SDK (com.enjoy.ads), which is not served: the members the app calls.
package com.enjoy.ads;

import android.content.Context;

/**
 * Keeps the start-up settings; the stand-in talks to no server.
 */
public final class EnjoyAds {
    private static Context context;
    private static String appId;
    private static boolean enjoyTest;
    private static boolean debugServer;

    private EnjoyAds() {
    }

    public static void init(Context context, String appId) {
        EnjoyAds.context = context.getApplicationContext();
        EnjoyAds.appId = appId;
    }

    public static void setEnjoyTest(boolean enjoyTest) {
        EnjoyAds.enjoyTest = enjoyTest;
    }

    public static void setDebugServer(boolean debugServer) {
        EnjoyAds.debugServer = debugServer;
    }
}
