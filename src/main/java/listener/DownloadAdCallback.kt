package listener

import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import ads.AdResultCache
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult
import java.lang.ref.WeakReference
import videoeditor.videomaker.trim.music.videoeditorforyoutube.R

/**
 * Shows a loaded ad in the ad container (rlItemDownloadRecordAds) of a download list row. The
 * ad is kept under the hosting screen, which releases it when it is destroyed.
 */
class DownloadAdCallback(private val holder: RecyclerView.ViewHolder) : (AdResult) -> Unit {
    override fun invoke(result: AdResult) {
        if (result !is AdResult.SuccessAdResult) {
            return
        }
        val container = holder.itemView.findViewById<RelativeLayout>(R.id.rlItemDownloadRecordAds)
        val adView = AdLoad.getAdView(result, AdContentView(holder.itemView.context)) ?: return
        AdResultCache.cache[holder.itemView.context.javaClass.name] = WeakReference(result)
        AdLoad.removeAdView(container)
        (adView.parent as? ViewGroup)?.removeView(adView)
        container.addView(adView)
    }
}
