// Stand-in for Material Dialogs 0.9.6.0 (com.afollestad.material-dialogs:core; served, but built on the android.support libraries, which are not served, so it cannot run here): the dialog's buttons.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
