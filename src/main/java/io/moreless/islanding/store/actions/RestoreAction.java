/*
 * Action carrying a whole AppState that replaces the current one.
 */
package io.moreless.islanding.store.actions;

import io.moreless.islanding.store.AppState;

public final class RestoreAction extends Action {
   public AppState state;
}
