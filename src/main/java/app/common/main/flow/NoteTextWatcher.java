/*
 * A text watcher on the overlay's note field. After each change, it fills the
 * add_call_notes_hint_num format with the note's current length and shows the result in the
 * overlay's counter view.
 */
package app.common.main.flow;

import android.text.Editable;
import android.text.TextWatcher;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.flow.AddNotesFloatView;

/** Shows the length of the note in the call-note overlay. */
public class NoteTextWatcher implements TextWatcher {
    public final AddNotesFloatView floatView;

    public NoteTextWatcher(AddNotesFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // String.length counts UTF-16 chars, so one character outside the Basic Multilingual Plane
        // counts as two. Nothing here limits the length.
        floatView.textCount.setText(String.format(floatView.getContext().getString(R.string.add_call_notes_hint_num),
                s.toString().length()));
    }
}
