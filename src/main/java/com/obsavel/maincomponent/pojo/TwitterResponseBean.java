/*
 * Stores the fields of one response: result and error text, a source name, plain, HD and FLV video
 * URLs, a song name, an image, a length, a media string and a premium flag. No field gets a
 * starting value, so every string reads null and Premium reads false until its setter runs. The
 * getters and setters only read or replace the fields and check nothing. toString writes every
 * field in a fixed order.
 */
package com.obsavel.maincomponent.pojo;

public final class TwitterResponseBean {

    private String Dummy;
    private String Error;
    private String FlvUrl;
    private String Image;
    private String Length;
    private String Media;
    /**
     * A primitive boolean, so it starts false; its getter is getPremium, not isPremium.
     */
    private boolean Premium;
    private String Result;
    private String SongName;
    private String SourceName;
    private String VideoHDUrl;
    private String VideoUrl;

    @Override
    public String toString() {
        // The fields are printed in a different order from their declarations, starting with
        // Result and Error. A null string prints as "null", so a bean with only Result set to "ok"
        // gives "TwitterResponseBean(Result=ok, Error=null, ..., Premium=false)".
        StringBuilder sb2 = new StringBuilder();
        sb2.append("TwitterResponseBean(Result=");
        sb2.append(this.Result);
        sb2.append(", Error=");
        sb2.append(this.Error);
        sb2.append(", SourceName=");
        sb2.append(this.SourceName);
        sb2.append(", FlvUrl=");
        sb2.append(this.FlvUrl);
        sb2.append(", Dummy=");
        sb2.append(this.Dummy);
        sb2.append(", VideoUrl=");
        sb2.append(this.VideoUrl);
        sb2.append(", VideoHDUrl=");
        sb2.append(this.VideoHDUrl);
        sb2.append(", SongName=");
        sb2.append(this.SongName);
        sb2.append(", Image=");
        sb2.append(this.Image);
        sb2.append(", Length=");
        sb2.append(this.Length);
        sb2.append(", Media=");
        sb2.append(this.Media);
        sb2.append(", Premium=");
        sb2.append(this.Premium);
        sb2.append(')');
        return sb2.toString();
    }

    public final String getDummy() {
        return this.Dummy;
    }

    public final String getError() {
        return this.Error;
    }


    public final String getFlvUrl() {
        return this.FlvUrl;
    }

    public final String getImage() {
        return this.Image;
    }

    public final String getLength() {
        return this.Length;
    }

    public final String getMedia() {
        return this.Media;
    }

    public final boolean getPremium() {
        return this.Premium;
    }

    public final String getResult() {
        return this.Result;
    }

    public final String getSongName() {
        return this.SongName;
    }

    public final String getSourceName() {
        return this.SourceName;
    }

    public final String getVideoHDUrl() {
        return this.VideoHDUrl;
    }

    public final String getVideoUrl() {
        return this.VideoUrl;
    }

    public final void setDummy(String str) {
        this.Dummy = str;
    }

    public final void setError(String str) {
        this.Error = str;
    }


    public final void setFlvUrl(String str) {
        this.FlvUrl = str;
    }

    public final void setImage(String str) {
        this.Image = str;
    }

    public final void setLength(String str) {
        this.Length = str;
    }

    public final void setMedia(String str) {
        this.Media = str;
    }

    public final void setPremium(boolean premium) {
        this.Premium = premium;
    }

    public final void setResult(String str) {
        this.Result = str;
    }

    public final void setSongName(String str) {
        this.SongName = str;
    }

    public final void setSourceName(String str) {
        this.SourceName = str;
    }

    public final void setVideoHDUrl(String str) {
        this.VideoHDUrl = str;
    }

    public final void setVideoUrl(String str) {
        this.VideoUrl = str;
    }
}
