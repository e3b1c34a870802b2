/*
 * Bottom sheet offering six fixed search radii; a tap reports the value in kilometres to listener
 * and closes the sheet. The dialog itself is the click handler for all six rows and tells them
 * apart by view id in onClick.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.fragment.MapNearbyFragment;

import java.util.Objects;

public class DistanceSelectDialog extends Dialog implements View.OnClickListener {

    /**
     * Hears the picked radius in kilometres.
     */
    public Callback listener;


    public DistanceSelectDialog(@NonNull Context context) {
        // The MyMenuDialog style pairs with show(), which pins the window to the bottom at full
        // width.
        super(context, R.style.MyMenuDialog);
    }

    @Override
    public void onClick(View v) {
        // Each branch reports its value, then closes; tapping the 15 km row calls
        // onDistanceSelected(15). A click from any other view id falls through without closing.
        if (R.id.tv_distance_3_kilometer == v.getId()) {
            // A null listener skips the report, but the sheet still closes.
            if (null != listener) {
                listener.onDistanceSelected(3);
            }
            dismiss();
        } else if (R.id.tv_distance_5_kilometer == v.getId()) {
            if (null != listener) {
                listener.onDistanceSelected(5);
            }
            dismiss();
        } else if (R.id.tv_distance_10_kilometer == v.getId()) {
            if (null != listener) {
                listener.onDistanceSelected(10);
            }
            dismiss();
        } else if (R.id.tv_distance_15_kilometer == v.getId()) {
            if (null != listener) {
                listener.onDistanceSelected(15);
            }
            dismiss();
        } else if (R.id.tv_distance_30_kilometer == v.getId()) {
            if (null != listener) {
                listener.onDistanceSelected(30);
            }
            dismiss();
        } else if (R.id.tv_distance_50_kilometer == v.getId()) {
            if (null != listener) {
                listener.onDistanceSelected(50);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_distance_select_layout);
        // Each row registers this dialog; a new row needs an entry here and a branch in onClick.
        findViewById(R.id.tv_distance_3_kilometer).setOnClickListener(this);
        findViewById(R.id.tv_distance_5_kilometer).setOnClickListener(this);
        findViewById(R.id.tv_distance_10_kilometer).setOnClickListener(this);
        findViewById(R.id.tv_distance_15_kilometer).setOnClickListener(this);
        findViewById(R.id.tv_distance_30_kilometer).setOnClickListener(this);
        findViewById(R.id.tv_distance_50_kilometer).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        Objects.requireNonNull(dialogWindow);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public interface Callback {
        /**
         * num is one of 3, 5, 10, 15, 30 or 50.
         */
        void onDistanceSelected(int num);
    }
}
