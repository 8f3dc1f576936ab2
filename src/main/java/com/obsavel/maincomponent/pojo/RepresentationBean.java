/*
 * One stream variant with mimeType, qualityLabel and baseUrl strings, each null until set.
 * FacebookUrlBean's toString prints these beans through the toString here.
 */
package com.obsavel.maincomponent.pojo;

public final class RepresentationBean {

    private String mimeType;
    private String qualityLabel;
    private String baseUrl;

    public final String getBaseUrl() {
        return this.baseUrl;
    }

    public final void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public final String getQualityLabel() {
        return this.qualityLabel;
    }

    public final void setQualityLabel(String qualityLabel) {
        this.qualityLabel = qualityLabel;
    }

    @Override
    public String toString() {
        return "RepresentationBean(mimeType=" + this.mimeType + ", qualityLabel=" + this.qualityLabel + ", baseUrl=" + this.baseUrl + ')';
    }
}
