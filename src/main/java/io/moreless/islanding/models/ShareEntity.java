package io.moreless.islanding.models;

import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ShareEntity implements Parcelable {
    /**
     * Kotlin subclasses call this one; the constructor below ignores its marker argument.
     */
    protected ShareEntity() {
    }

    public ShareEntity(DefaultConstructorMarker constructorMarker) {
        this();
    }
}
