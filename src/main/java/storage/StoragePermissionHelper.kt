package storage

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.obsavel.maincomponent.app.VideoDownApplication

/**
 * The permission to write downloads into the shared download folder. From Android 10 (scoped
 * storage) an app may create media files there without it; below, WRITE_EXTERNAL_STORAGE is
 * needed.
 */
object StoragePermissionHelper {

    private const val REQUEST_CODE = 1001

    @JvmStatic
    fun isGranted(context: Context?): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true
        if (context == null) return false
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * Throws SecurityException when the permission is missing.
     */
    @JvmStatic
    fun checkPermission() {
        if (!isGranted(VideoDownApplication.instance)) {
            throw SecurityException("storage permission not granted")
        }
    }

    /**
     * Asks for the permission when the context is an activity and the permission is missing.
     */
    @JvmStatic
    fun requestPermission(context: Context?) {
        if (context is Activity && !isGranted(context)) {
            ActivityCompat.requestPermissions(
                context,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                REQUEST_CODE
            )
        }
    }

    /**
     * Runs onGranted when the permission is there; otherwise asks for it, and the user repeats the
     * action once it is granted. tag names the action asking ("write_storage", "storage").
     */
    @JvmStatic
    fun requestPermission(activity: Activity?, tag: String, onGranted: () -> Unit) {
        if (isGranted(activity)) {
            onGranted()
        } else {
            requestPermission(activity)
        }
    }
}
