package database

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A poster (the account a downloaded post came from): a row of table poster_info, the posterData
 * of a TaskEntity, and an entry of the download tab's "frequent posters" row. type is the row kind
 * there: 0 ad, 1 poster.
 */
class FrequencyItem : MultiItemEntity {
    var name: String? = null
    var portrait: String? = null
    var storyUrl: String? = null
    var type: Int = 1

    override val itemType: Int
        get() = type
}
