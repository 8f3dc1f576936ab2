package com.obsavel.ijkplayer_ui.bean;

/**
 * One row of the subtitle-language choice: the language's name and whether it is ticked.
 */
public class LanguageSelectBean {
    private final String languageName;
    private final boolean checked;

    public LanguageSelectBean(String languageName, boolean checked) {
        this.languageName = languageName;
        this.checked = checked;
    }

    public String getLanguageName() {
        return languageName;
    }

    public boolean isChecked() {
        return checked;
    }
}
