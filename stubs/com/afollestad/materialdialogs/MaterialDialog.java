/*
 * Stand-in for material-dialogs' MaterialDialog, not the real library (it needs Android support
 * libraries that no reachable registry serves). The Builder takes the calls the game makes and
 * shows a plain android.app.AlertDialog with the title, content, icon and buttons; each button
 * calls its callback with its DialogAction. The colour calls are taken and left to the platform's
 * dialog theme.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MaterialDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private MaterialDialog() {
    }

    public static class Builder {

        private final Context context;
        private CharSequence title, content, positiveText;
        private int iconRes;
        private SingleButtonCallback onPositive, onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) { this.title = title; return this; }

        public Builder content(CharSequence content) { this.content = content; return this; }

        public Builder positiveText(CharSequence positiveText) { this.positiveText = positiveText; return this; }

        public Builder iconRes(int iconRes) { this.iconRes = iconRes; return this; }

        public Builder onPositive(SingleButtonCallback callback) { onPositive = callback; return this; }

        public Builder onNegative(SingleButtonCallback callback) { onNegative = callback; return this; }

        public Builder titleColorRes(int colorRes) { return this; }

        public Builder contentColor(int color) { return this; }

        public Builder dividerColorRes(int colorRes) { return this; }

        public Builder backgroundColorRes(int colorRes) { return this; }

        public Builder positiveColorRes(int colorRes) { return this; }

        public Builder neutralColorRes(int colorRes) { return this; }

        public Builder negativeColorRes(int colorRes) { return this; }

        public Builder widgetColorRes(int colorRes) { return this; }

        public Builder buttonRippleColorRes(int colorRes) { return this; }

        public MaterialDialog show() {
            AlertDialog.Builder b = new AlertDialog.Builder(context)
                    .setTitle(title).setMessage(content).setIcon(iconRes);
            MaterialDialog shown = new MaterialDialog();
            b.setPositiveButton(positiveText, button(onPositive, DialogAction.POSITIVE, shown));
            if (onNegative != null) {
                b.setNegativeButton(android.R.string.cancel, button(onNegative, DialogAction.NEGATIVE, shown));
            }
            b.show();
            return shown;
        }

        private static DialogInterface.OnClickListener button(final SingleButtonCallback callback,
                final DialogAction which, final MaterialDialog shown) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int id) {
                    if (callback != null) callback.onClick(shown, which);
                }
            };
        }
    }
}
