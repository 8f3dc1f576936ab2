// Stand-in for opensub4j's com.github.wtekiela.opensub4j.response.SubtitleInfo (opensub4j is not served): one
// subtitle file found by an OpenSubtitles search; the app's list shows its file name and language.
package com.github.wtekiela.opensub4j.response;

public class SubtitleInfo {
    private final String fileName;
    private final String language;

    public SubtitleInfo(String fileName, String language) {
        this.fileName = fileName;
        this.language = language;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLanguage() {
        return language;
    }
}
