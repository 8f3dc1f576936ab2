package listener

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ads.AdResultCache
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult
import java.lang.ref.WeakReference

/**
 * Shows a loaded ad in an ad row whose root view is the ad container (item_url_download_ad,
 * item_url_download_frequency_ad). The ad is kept under the hosting screen, which releases it
 * when it is destroyed.
 */
class AdCallback(private val holder: RecyclerView.ViewHolder) : (AdResult) -> Unit {
    override fun invoke(result: AdResult) {
        if (result !is AdResult.SuccessAdResult) {
            return
        }
        val container = holder.itemView as ViewGroup
        val adView = AdLoad.getAdView(result, AdContentView(holder.itemView.context)) ?: return
        AdResultCache.cache[holder.itemView.context.javaClass.name] = WeakReference(result)
        AdLoad.removeAdView(container)
        (adView.parent as? ViewGroup)?.removeView(adView)
        container.addView(adView)
    }
}
