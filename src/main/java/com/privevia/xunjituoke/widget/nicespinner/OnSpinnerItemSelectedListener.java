/*
 * Callback a NiceSpinner calls with the picked entry's view, position and id.
 */
package com.privevia.xunjituoke.widget.nicespinner;

import android.view.View;

/** Hears which entry of a NiceSpinner was picked. */
public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
