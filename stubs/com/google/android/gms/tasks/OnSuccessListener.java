/** Stand-in for Google Play services' OnSuccessListener: called with the result of a finished Task. */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
