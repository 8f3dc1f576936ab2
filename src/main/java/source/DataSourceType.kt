package source

/**
 * Where a media list in the viewer came from. Launchers number the sources from 1 (1 link,
 * 2 feed, 3 story, 4 IGTV, 5 top image, 6 top label, 7 favourites detail); the viewer carries them
 * 0-based in "video_Photo_Data_From".
 */
object DataSourceType {

    /**
     * The value the viewer carries for source number n.
     */
    @JvmStatic
    fun codeOf(n: Int): Int = n - 1
}
