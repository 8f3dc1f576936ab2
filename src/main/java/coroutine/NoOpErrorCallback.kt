package coroutine

/**
 * Error callback for jobs whose errors are ignored.
 */
object NoOpErrorCallback : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
    }
}
