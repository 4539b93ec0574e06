// Stand-in for MobSDK (com.mob, vendor repository only): the result of an SDK call.
package com.mob;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T result);

    public abstract void onFailure(Throwable throwable);
}
