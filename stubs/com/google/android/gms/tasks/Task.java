/** Stand-in for Google Play services' Task: here every task is complete from the start, holding its result. */
package com.google.android.gms.tasks;

public class Task<TResult> {

    private final TResult result;

    private Task(TResult result) {
        this.result = result;
    }

    /** A task already complete with the given result. */
    public static <TResult> Task<TResult> completed(TResult result) {
        return new Task<TResult>(result);
    }

    /** Calls the listener at once with the result. */
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        listener.onSuccess(result);
        return this;
    }
}
