// Stand-in for the StyleableToast library (not served in a form this build can use): a platform
// Toast showing the text in the given colours, corner radius and length.
package com.muddzdev.styleabletoastlibrary;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

public class StyleableToast {
    private StyleableToast() {
    }

    public static class Builder {
        private final Context context;
        private String text;
        private int textColor = 0xffffffff;
        private int backgroundColor = 0xff555555;
        private int cornerRadius = 25;
        private int length = Toast.LENGTH_SHORT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        /** In dp. */
        public Builder cornerRadius(int radius) {
            cornerRadius = radius;
            return this;
        }

        /** Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
        public Builder length(int length) {
            this.length = length;
            return this;
        }

        /** Must be called on a thread with a looper, such as the main thread. */
        public void show() {
            float density = context.getResources().getDisplayMetrics().density;
            GradientDrawable background = new GradientDrawable();
            background.setColor(backgroundColor);
            background.setCornerRadius(cornerRadius * density);
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(textColor);
            view.setBackground(background);
            int padding = (int) (12 * density);
            view.setPadding(2 * padding, padding, 2 * padding, padding);
            Toast toast = Toast.makeText(context, text, length);
            toast.setView(view);
            toast.show();
        }
    }
}
