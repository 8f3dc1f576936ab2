package state

/**
 * The state of a screen's data request, posted by its view model: loading, failed (with the
 * error text when there is one), finished without data, or finished.
 */
sealed class UiState {
    class Loading : UiState()

    class Error @JvmOverloads constructor(val message: String? = null) : UiState()

    class Empty : UiState()

    class Finished : UiState()
}
