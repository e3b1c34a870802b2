/*
 * A shared click handler that closes the floating note view. Starting from the clicked view, it
 * climbs the parent chain to the enclosing AddNotesFloatView and removes that view from the
 * WindowManager. CompleteClickListener reuses the same static dismiss.
 */
package app.common.main.flow;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;

import com.privevia.xunjituoke.flow.AddNotesFloatView;

/** Closes the call-note overlay (AddNotesFloatView) that holds the clicked view. */
public class BackClickListener implements View.OnClickListener {
    public static final BackClickListener INSTANCE = new BackClickListener();

    @Override
    public void onClick(View view) {
        dismiss(view);
    }

    /** Removes the overlay that holds the view from the window manager. */
    public static void dismiss(View view) {
        // The climb stops at the first AddNotesFloatView, which may be the view itself. If it
        // reaches a parent that is not a View, such as the view root, the result is null and
        // nothing is removed.
        View target = view;
        while (target != null && !(target instanceof AddNotesFloatView)) {
            ViewParent parent = target.getParent();
            target = parent instanceof View ? (View) parent : null;
        }
        // A null window token means the view is no longer attached, and removeView would throw for
        // it. This check makes a second click do nothing.
        if (target != null && target.getWindowToken() != null) {
            WindowManager windowManager = (WindowManager) target.getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(target);
        }
    }
}
