package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * The body of a view model's job: runs the task; an error of the task goes to onError, and
 * onComplete runs last in every case. Cancellation is passed on, not reported as an error. The
 * trailing continuation of the callers is not used.
 */
class FetchJob(
    private val task: suspend CoroutineScope.() -> Unit,
    private val onError: (Throwable) -> Unit,
    private val onComplete: () -> Unit,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            task(scope)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            onError(e)
        } finally {
            onComplete()
        }
    }
}
