/*
 * Holds a text view and the container view around it in two public fields that callers may
 * reassign.
 */
package app.ui.text;

import android.view.View;
import android.widget.TextView;

/**
 * A text view together with the container that lays it out.
 */
public class TextHolder {
    public TextView textView;
    public View container;

    public TextHolder(TextView textView, View container) {
        this.textView = textView;
        this.container = container;
    }
}
