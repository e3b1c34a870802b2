/*
 * Click handler that opens TagSelectActivity from CustomerFragment's context, passing a list of
 * already chosen tags under the key_data extra.
 */
package app.ui.listener2;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.privevia.xunjituoke.activity.TagSelectActivity;
import com.privevia.xunjituoke.fragment.CustomerFragment;

import java.util.ArrayList;

public final class TagSelectClickListener implements View.OnClickListener {
    public final CustomerFragment fragment;

    public TagSelectClickListener(CustomerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Context context = fragment.mContext;
        ArrayList<Parcelable> list = new ArrayList<>();
        // 以空的已选标签打开标签选择页
        Intent intent = new Intent();
        intent.setClass(context, TagSelectActivity.class);
        // The extra is present but empty, so a receiver reading key_data gets an empty list rather
        // than null.
        intent.putParcelableArrayListExtra("key_data", new ArrayList<>(list));
        context.startActivity(intent);
    }
}
