package interstitial

/**
 * True while an interstitial is on screen, so no open-screen ad is put over it.
 */
object InterstitialAdState {
    @JvmField
    var isInterstitialAdShow = false
}
