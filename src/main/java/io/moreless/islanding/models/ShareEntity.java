package io.moreless.islanding.models;

import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ShareEntity implements Parcelable {
    /**
     * Subclasses reach this type only through the public constructor, which ignores its marker
     * argument.
     */
    private ShareEntity() {
    }

    public ShareEntity(DefaultConstructorMarker constructorMarker) {
        this();
    }
}
