/*
 * An abstract Fragment base whose onResume only calls through to Fragment.
 */
package com.obsavel.maincomponent.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment  {

    @Override
    public void onResume() {
        super.onResume();


    }
}
