package ads

import android.content.Context
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import java.lang.ref.WeakReference

/**
 * A request to open the photo/video viewer that waits for an ad to close; MainActivity opens it
 * on AppEvent 1001.
 */
object PendingPhotoViewer {
    @JvmField
    var dataList: ArrayList<VideoFileData>? = null

    @JvmField
    var albumData: ArrayList<VideoFileData>? = null

    @JvmField
    var dataFrom: Int = 0

    @JvmField
    var contextRef: WeakReference<Context>? = null
}
