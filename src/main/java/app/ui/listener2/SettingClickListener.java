/*
 * Click handler that opens SettingActivity with an explicit Intent started from the fragment's
 * mContext.
 */
package app.ui.listener2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.privevia.xunjituoke.activity.SettingActivity;
import com.privevia.xunjituoke.fragment.MyFragment;

public final class SettingClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public SettingClickListener(final MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Context context = fragment.mContext;
        // setClass makes the intent explicit, naming SettingActivity directly; no extras or flags
        // are added.
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        context.startActivity(intent);
    }
}
