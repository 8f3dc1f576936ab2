// Stands in for Google Play services' Task (play-services-tasks, not served): the result of an
// asynchronous call. The stand-ins complete their tasks at once, so a listener runs when it is added.
package com.google.android.gms.tasks;

import android.app.Activity;

import androidx.annotation.NonNull;

public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    @NonNull
    public abstract Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener);

    @NonNull
    public abstract Task<TResult> addOnCompleteListener(@NonNull Activity activity, @NonNull OnCompleteListener<TResult> listener);
}
