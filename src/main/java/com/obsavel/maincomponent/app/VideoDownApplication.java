/*
 * The application class. It installs MultiDex when its base context is attached. In onCreate it
 * stores itself in the static instance and sets CoroutineLauncher.networkAtStart when the network
 * is connected at launch. InstanceAccessor gives lazy, double-checked access to instance.
 */
package com.obsavel.maincomponent.app;

import android.app.Activity;
import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import ca.CoroutineLauncher;

import java.lang.ref.WeakReference;

import network.NetworkUtils;

public class VideoDownApplication extends MultiDexApplication {

    /**
     * volatile so that the unlocked first check in getInstance sees a fully published reference.
     */
    public volatile static VideoDownApplication instance;


   /**
    * Held weakly, so it does not keep an Activity from being garbage collected.
    */
   public WeakReference<Activity> currentActivity;

    public  static final InstanceAccessor instanceLock = new InstanceAccessor();

   public  static final class InstanceAccessor{

        public VideoDownApplication getInstance(){
            if (instance == null){
                synchronized (instanceLock){
                    if (instance == null){
                        instance = new VideoDownApplication();
                    }
                }
            }
            return instance;

        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Replaces anything getInstance may have created earlier with this framework-created
        // application.
        instance = this;
        Context applicationContext = this.getApplicationContext();
        // networkAtStart is only ever set to true here, so a start without a connection leaves its
        // earlier value.
        if (NetworkUtils.isConnected(applicationContext)) {
            CoroutineLauncher.networkAtStart = true;
        }



    }


}
