/*
 * Static holder for one shared ServiceProvider; getComponent returns null until a component is
 * set.
 */
package io.moreless.islanding.main.injection;

public final class ComponentHolder {
    public static ServiceProvider component;

    public static void setComponent(ServiceProvider ServiceProvider) {
        component = ServiceProvider;
    }

    public static ServiceProvider getComponent() {
        return component;
    }
}
