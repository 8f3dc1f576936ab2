package adconfig

/**
 * Switch (1 = on) and base link of the interactive H5 ad; the advertising id is appended to the
 * link when it is opened.
 */
object InterAdConfig {
    @JvmField
    var status: Int = 0

    @JvmField
    var link: String = ""
}
