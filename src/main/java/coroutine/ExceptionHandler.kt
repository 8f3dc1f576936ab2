package coroutine

import androidx.lifecycle.ViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Exception handler of a view model's job: an error that escapes the job goes to onError
 * instead of crashing the app.
 */
class ExceptionHandler(
    viewModel: ViewModel,
    private val onError: (Throwable) -> Unit
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        onError(exception)
    }
}
