package com.obsavel.maincomponent.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's screens: an AppCompat activity (action bar, fragments, view models, result
 * launchers, back dispatcher). BaseActivity adds the app's own behaviour.
 */
public abstract class MostBaseActivity extends AppCompatActivity {
}
