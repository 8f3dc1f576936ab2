package coroutine

/**
 * Completion callback for jobs that need none.
 */
object NoOpCompleteCallback : () -> Unit {
    override fun invoke() {
    }
}
