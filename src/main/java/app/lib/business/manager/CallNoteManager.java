/*
 * A process-wide singleton that opens AddCallNotesActivity with the call log and the merchant as
 * extras. It does so only when the given context is a live activity that holds window focus.
 */
package app.lib.business.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.privevia.xunjituoke.activity.AddCallNotesActivity;
import com.privevia.xunjituoke.pojo.db.CallLogDB;
import com.privevia.xunjituoke.pojo.db.PoiDB;

/**
 * Opens the call note page after a call with a merchant ends.
 */
public class CallNoteManager {
    private static final CallNoteManager INSTANCE = new CallNoteManager();

    public static CallNoteManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the note page for the call now, when the page that placed it is in front again.
     * Returns false when it cannot be shown yet (the caller then opens it on return).
     */
    public boolean showCallNote(Context context, PoiDB poi, CallLogDB callLog) {
        // Each of these returns false and starts nothing: a context that is not an activity, a
        // finishing activity, or an activity without window focus, for example one still covered
        // by another window.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing() || !((Activity) context).hasWindowFocus()) {
            return false;
        }
        Intent intent = new Intent(context, AddCallNotesActivity.class);
        // Both objects travel as intent extras under key_log and key_merchant. CallLogDB and PoiDB
        // must therefore be Serializable or Parcelable for these putExtra calls to compile.
        intent.putExtra("key_log", callLog);
        intent.putExtra("key_merchant", poi);
        context.startActivity(intent);
        return true;
    }
}
