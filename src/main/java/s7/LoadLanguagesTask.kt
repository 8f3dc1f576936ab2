package s7

import com.obsavel.videodownload.mvvm.model.bean.LanguageBean
import com.obsavel.videodownload.mvvm.ui.activity.LanguageActivity
import com.obsavel.videodownload.mvvm.viewmodel.LanguageViewModel
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import q7.ContextInterceptor

/**
 * Builds the language list of the picker and hands it to the view model. The marked row is the
 * language chosen before, else the one of the system locale (language and region, then language
 * alone), else English.
 */
class LoadLanguagesTask(
    private val activity: LanguageActivity,
    private val model: LanguageViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val list = LANGUAGES.map { LanguageBean(it.second, it.first) }
        val current = ContextInterceptor.chosenLocale(activity) ?: Locale.getDefault()
        val index = list.indexOfFirst { Locale.forLanguageTag(it.language) == current }
            .takeIf { it >= 0 }
            ?: list.indexOfFirst { Locale.forLanguageTag(it.language).language == current.language && !it.language.contains('-') }
                .takeIf { it >= 0 }
            ?: list.indexOfFirst { Locale.forLanguageTag(it.language).language == current.language }
                .takeIf { it >= 0 }
            ?: 0
        list[index].select = true
        model.languages.value = list
    }

    companion object {
        /** Language tag and its name in that language. */
        val LANGUAGES = listOf(
            "en" to "English",
            "es" to "Español",
            "pt" to "Português",
            "fr" to "Français",
            "de" to "Deutsch",
            "it" to "Italiano",
            "ru" to "Русский",
            "tr" to "Türkçe",
            "ar" to "العربية",
            "hi" to "हिन्दी",
            "id" to "Bahasa Indonesia",
            "th" to "ไทย",
            "vi" to "Tiếng Việt",
            "ja" to "日本語",
            "ko" to "한국어",
            "zh-CN" to "简体中文",
            "zh-TW" to "繁體中文"
        )
    }
}
