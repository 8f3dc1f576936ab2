// Stand-in for opensub4j's com.github.wtekiela.opensub4j.response.MovieInfo (opensub4j is not served): one movie
// found by an OpenSubtitles search; the app's list shows its title.
package com.github.wtekiela.opensub4j.response;

public class MovieInfo {
    private final String title;

    public MovieInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
