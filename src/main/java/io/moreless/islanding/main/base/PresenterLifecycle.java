/*
 * Presenter contract for attaching and detaching a PresenterAware view.
 */
package io.moreless.islanding.main.base;

public interface PresenterLifecycle<T extends PresenterAware> {

    void attach(T view);

    void detach(T view);

}
