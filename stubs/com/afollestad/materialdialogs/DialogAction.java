/*
 * Stand-in for material-dialogs' DialogAction, not the real library (it needs Android support
 * libraries that no reachable registry serves): which button of a MaterialDialog was pressed.
 */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
