/*
 * Callback through which a view is handed a presenter of type T.
 */
package io.moreless.islanding.main.base;

public interface PresenterAware<T> {

    void attachPresenter(T presenter);

}
