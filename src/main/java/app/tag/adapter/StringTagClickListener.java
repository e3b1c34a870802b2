/*
 * Reports the string at its stored position when a chip is tapped. The list is read at tap time,
 * so a changed list yields whatever entry now sits there.
 */
package app.tag.adapter;

import android.view.View;

public final class StringTagClickListener implements View.OnClickListener {
    public final StringTagAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        adapter.listener.onTagClicked(adapter.tags.get(position));
    }

    public StringTagClickListener(StringTagAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
