package advertising

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AdvertisingIdHelper {
    /**
     * The Google advertising id info; the lookup blocks, so it runs on the IO dispatcher.
     */
    suspend fun getInfo(context: Context): AdvertisingIdClient.Info {
        return withContext(Dispatchers.IO) {
            AdvertisingIdClient.getAdvertisingIdInfo(context)
        }
    }
}
