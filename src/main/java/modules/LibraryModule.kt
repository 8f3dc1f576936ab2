package modules

import android.app.Application
import appmodule.AppModule
import database.DatabaseHelper

/**
 * The shared library part: opens the app's database on the application context.
 */
class LibraryModule : AppModule {
    override fun init(application: Application) {
        DatabaseHelper.init(application)
    }
}
