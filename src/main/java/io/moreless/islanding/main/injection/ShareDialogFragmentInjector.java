/*
 * Contract for supplying a ShareDialogFragment with its dependencies via inject.
 */
package io.moreless.islanding.main.injection;

import io.moreless.islanding.main.mvp.view.ShareDialogFragment;

public interface ShareDialogFragmentInjector {

    void inject(ShareDialogFragment fragment);
}
