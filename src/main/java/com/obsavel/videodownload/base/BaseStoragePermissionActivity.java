/*
 * Subclass of BaseActivity that adds no members of its own.
 */
package com.obsavel.videodownload.base;

import com.obsavel.videodownload.mvvm.ui.activity.BaseActivity;

public class BaseStoragePermissionActivity extends BaseActivity {
}
