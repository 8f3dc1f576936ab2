/*
 * Subclass of BaseAppGlideModule that adds nothing of its own.
 */
package com.obsavel.videodownload.app;

import imageloader.BaseAppGlideModule;

public class CustomAppGlideModule extends BaseAppGlideModule {
}
