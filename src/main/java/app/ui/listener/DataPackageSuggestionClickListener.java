/*
 * Puts a suggestion's text into the package screen's search box, reaching the activity through the
 * guide adapter.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.DataPackageActivity;

public class DataPackageSuggestionClickListener implements View.OnClickListener {
    public final DataPackageActivity.PackageGuideAdapter holder;
    public final String text;

    public DataPackageSuggestionClickListener(DataPackageActivity.PackageGuideAdapter holder, String text){
        this.holder = holder;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        holder.activity.searchEditText.setText(text);
        // Selecting at text.length() places the cursor after the last character, e.g. at 4 for a
        // four-character suggestion.
        holder.activity.searchEditText.setSelection(text.length());
    }
}
