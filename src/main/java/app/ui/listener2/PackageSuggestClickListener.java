/*
 * Puts the suggestion text bound to this listener into the fragment's search box, reaching the
 * fragment through the adapter's fragment field.
 */
package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.fragment.PackageFragment;

public class PackageSuggestClickListener implements View.OnClickListener {

    private final PackageFragment.GuideAdapter adapter;
    private final String text;

    public PackageSuggestClickListener(PackageFragment.GuideAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // 填入搜索框并把光标移到末尾
        adapter.fragment.searchEdit.setText(text);
        adapter.fragment.searchEdit.setSelection(text.length());
    }
}
