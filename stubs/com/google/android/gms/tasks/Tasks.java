// Stands in for Google Play services' Tasks (play-services-tasks, not served): tasks that are
// already complete.
package com.google.android.gms.tasks;

import android.app.Activity;

import androidx.annotation.NonNull;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new CompletedTask<>(result, null);
    }

    public static <TResult> Task<TResult> forException(@NonNull Exception exception) {
        return new CompletedTask<>(null, exception);
    }

    private static final class CompletedTask<TResult> extends Task<TResult> {
        private final TResult result;
        private final Exception exception;

        CompletedTask(TResult result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        @Override
        public boolean isComplete() {
            return true;
        }

        @Override
        public boolean isSuccessful() {
            return exception == null;
        }

        @Override
        public TResult getResult() {
            if (exception != null) {
                // Play services throws RuntimeExecutionException for a failed task here, not
                // IllegalStateException.
                throw new IllegalStateException(exception);
            }
            return result;
        }

        @Override
        public Exception getException() {
            return exception;
        }

        @NonNull
        @Override
        public Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener) {
            // The listener runs at once on the calling thread, before this method returns; Play
            // services posts it to the main thread.
            listener.onComplete(this);
            return this;
        }

        @NonNull
        @Override
        public Task<TResult> addOnCompleteListener(@NonNull Activity activity, @NonNull OnCompleteListener<TResult> listener) {
            // The activity is ignored, whereas Play services drops the listener when that activity
            // stops.
            listener.onComplete(this);
            return this;
        }
    }
}
