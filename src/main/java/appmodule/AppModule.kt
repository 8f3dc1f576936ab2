package appmodule

import android.app.Application

/**
 * A part of the app that sets itself up when the process starts.
 */
interface AppModule {
    fun init(application: Application)
}
