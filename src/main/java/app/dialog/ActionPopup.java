/*
 * Builds the bottom action sheet for customers. It inflates the layout, hides rows that don't
 * apply, wires every row to an ActionClickListener sharing this instance, and wraps the content in
 * a full-screen, focusable PopupWindow. Build it with the constructor, then call showAt to slide
 * it in. ActionClickListener records the chosen code in actionType and reaches the owner through
 * callback.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privevia.xunjituoke.R;

public class ActionPopup {

    public PopupWindow popupWindow;
    public View contentView;
    public LinearLayout followUpLayout;
    public View followUpDivider;
    public LinearLayout completedOrderLayout;
    public View completedOrderDivider;
    public LinearLayout giveUpLayout;
    public View giveUpDivider;
    public LinearLayout makeCallLayout;
    public TextView title;
    public View rootLayout;

    /**
     * Owner that receives the actions. The listeners cast it to CustomerFragment, so any other
     * implementation makes them throw.
     */
    public ActionPopupCallback callback;
    /**
     * Last chosen action code, 1 to 8, written by ActionClickListener just before it runs the
     * action; it stays 0 until a row is tapped.
     */
    public int actionType;

    public ActionPopup(Context context, boolean isMore, int status,
                       ActionPopupCallback listener) {
        callback = listener;
        // 一个自定义的布局，作为显示的内容
        contentView = View.inflate(context, R.layout.dialog_action, null);

        rootLayout = contentView.findViewById(R.id.layout_root);
        title = contentView.findViewById(R.id.tv_title);
        followUpLayout = contentView.findViewById(R.id.layout_follow_up);
        followUpDivider = contentView.findViewById(R.id.divider_follow_up);
        completedOrderLayout = contentView.findViewById(R.id.layout_completed_order);
        completedOrderDivider = contentView.findViewById(R.id.divider_completed_order);
        giveUpLayout = contentView.findViewById(R.id.layout_action_give_up);
        giveUpDivider = contentView.findViewById(R.id.divider_action_give_up);
        makeCallLayout = contentView.findViewById(R.id.layout_action_make_a_call);
        LinearLayout importToPhoneBookLayout = contentView.findViewById(R.id.layout_import_to_phone_book);
        LinearLayout sendSmsLayout = contentView.findViewById(R.id.layout_action_send_sms);

        // A batch sheet (isMore) hides the call row, and single mode shows it; ActionClickListener
        // dials only the first selected customer.
        if (isMore) {
            title.setText(R.string.customer_action_batch);
            makeCallLayout.setVisibility(View.GONE);
        } else {
            title.setText(R.string.customer_action);
            makeCallLayout.setVisibility(View.VISIBLE);
        }
        // Hides the row for the status the customer already has, together with its divider: 1
        // follow up, 2 completed order, 3 give up. Any other status leaves all three rows shown.
        switch (status) {
            case 1:
                followUpLayout.setVisibility(View.GONE);
                followUpDivider.setVisibility(View.GONE);
                break;
            case 2:
                completedOrderLayout.setVisibility(View.GONE);
                completedOrderDivider.setVisibility(View.GONE);
                break;
            case 3:
                giveUpLayout.setVisibility(View.GONE);
                giveUpDivider.setVisibility(View.GONE);
                break;
        }

        // Each row gets its own listener, but all of them share this popup and tell rows apart by
        // view id.
        contentView.findViewById(R.id.layout_follow_up).setOnClickListener(new ActionClickListener(this));
        contentView.findViewById(R.id.layout_completed_order).setOnClickListener(new ActionClickListener(this));
        contentView.findViewById(R.id.layout_action_give_up).setOnClickListener(new ActionClickListener(this));
        contentView.findViewById(R.id.layout_action_un_follow).setOnClickListener(new ActionClickListener(this));
        contentView.findViewById(R.id.layout_action_make_a_call).setOnClickListener(new ActionClickListener(this));
        contentView.findViewById(R.id.layout_import_to_phone_book).setOnClickListener(new ActionClickListener(this));
        contentView.findViewById(R.id.layout_action_send_sms).setOnClickListener(new ActionClickListener(this));
        contentView.findViewById(R.id.layout_action_add_tag).setOnClickListener(new ActionClickListener(this));
        // Tapping the v_space view closes the window without choosing an action.
        contentView.findViewById(R.id.v_space).setOnClickListener(new ActionSpaceClickListener(this));
        // 设置弹出窗体的View
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        popupWindow.setFocusable(true);
        // 设置弹出窗体外部可以单击取消弹窗
        popupWindow.setOutsideTouchable(true);
        // The dismiss listener fires on every way of closing: a row action, v_space, a touch
        // outside or back.
        popupWindow.setOnDismissListener(new ActionPopupDismissListener(this));
    }

    /**
     * Returns quietly when no window exists; otherwise dismiss also triggers the dismiss listener.
     */
    public void dismissPopup() {
        if (null == popupWindow) {
            return;
        }

        popupWindow.dismiss();
    }


    /**
     * Shows the window at the bottom centre of parent's window, then slides rootLayout up over 200
     * ms, from one full own height below its place to its place.
     */
    public void showAt(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        rootLayout.startAnimation(animation);
    }

    /**
     * Marker type with no methods; the owner is reached by casting.
     */
    public interface ActionPopupCallback {
    }
}
