/*
 * Passes false to exportData where ExportAllClickListener passes true; the fragment's own code
 * decides what each value exports.
 */
package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.fragment.DttkFragment;

/**
 * Handler for the export button. It delegates to exportData(false) on the same fragment.
 */
public final class ExportSelectedClickListener implements View.OnClickListener {
    public final DttkFragment fragment;

    public ExportSelectedClickListener(final DttkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.exportData(false);
    }
}
