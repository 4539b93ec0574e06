/*
 * Declares the one callback that supplies a DiscoveryFragment's dependencies.
 */
package io.moreless.islanding.main.injection;

import io.moreless.islanding.main.mvp.view.DiscoveryFragment;

public interface DiscoveryInjector {
    void inject(DiscoveryFragment discoveryFragment);
}
