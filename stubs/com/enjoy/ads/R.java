// Stand-in for the R class of the maker's house-ad SDK (com.enjoy.ads), which is not served: as aapt would generate it
// for the app, its ids are the app's.
package com.enjoy.ads;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = videoeditor.videomaker.trim.music.videoeditorforyoutube.R.string.app_name;

        private string() {
        }
    }
}
