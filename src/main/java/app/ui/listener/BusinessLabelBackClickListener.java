/*
 * Closes the business label screen when its back control is clicked, by finishing the activity
 * passed in at construction.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.BusinessLabelActivity;

public class BusinessLabelBackClickListener implements View.OnClickListener {
    public final BusinessLabelActivity businessLabelActivity;

    public BusinessLabelBackClickListener(BusinessLabelActivity businessLabelActivity) {
        this.businessLabelActivity = businessLabelActivity;
    }

    @Override
    public void onClick(View v) {
        businessLabelActivity.finish();
    }
}
