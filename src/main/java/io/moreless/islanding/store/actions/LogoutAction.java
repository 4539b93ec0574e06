/*
 * Data-free action the reducer answers by clearing the stored user.
 */
package io.moreless.islanding.store.actions;

public final class LogoutAction extends Action {
}
