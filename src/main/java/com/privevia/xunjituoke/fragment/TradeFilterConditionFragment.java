/*
 * Filter panel for a trade search screen with three tabs, all, mobile and landline, stored as
 * filterType 0, 1 and 2; the fragment is the click listener for every control. A tab click
 * restyles the three tabs and records the type. Confirm hides the panel through
 * TradeSearchActivity.dismissFilterFragment, shows a LoadingDialog and runs the matching search
 * task on ThreadUtil.executor. Cancel and the top and bottom areas only hide the panel. Both
 * confirm and cancel need target to be set, and it must be a TradeSearchHolder so the activity can
 * be reached.
 */
package com.privevia.xunjituoke.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.common.thread.ThreadUtil;
import lib.core.common.view.LoadingDialog;
import shared.app.client.search.SearchAllTask;
import shared.app.client.search.SearchMobileTask;
import shared.app.client.search.SearchPlaneTask;
import common.app.trade.actions.TradeSearchHolder;

import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.TradeSearchActivity;

public class TradeFilterConditionFragment extends Fragment implements View.OnClickListener {

    /**
     * Cast to TradeSearchHolder whenever it is used, so another FilterTarget implementation would
     * throw ClassCastException on confirm or cancel; while it is null those clicks do nothing.
     */
    public FilterTarget target;
    public View rootView;
    /**
     * 0 = all, 1 = mobile tab, 2 = landline tab; a value set before the view is created picks the
     * tab that onViewCreated selects. Any other value selects no tab and makes confirm do nothing.
     */
    public int filterType = 0;
    public TextView allTab;
    public TextView mobileTab;
    public TextView planeTab;

    /**
     * Selected tabs get white text on the selected background; unselected tabs get translucent
     * black text (#66000000, ARGB) on the normal background.
     */
    public void setTabSelected(TextView view, boolean isSelected) {
        if (isSelected) {
            view.setTextColor(Color.parseColor("#FFFFFF"));
            view.setBackgroundResource(R.drawable.bg_area_trade_filter_condition_select);
        } else {
            view.setTextColor(Color.parseColor("#66000000"));
            view.setBackgroundResource(R.drawable.bg_area_trade_filter_condition);
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab branch marks exactly one of the three tabs as selected, so the styling always
        // matches the filterType it stores.
        if (view.getId() == R.id.tv_keep_mobilephone) {


            setTabSelected(mobileTab, true);
            setTabSelected(planeTab, false);
            setTabSelected(allTab, false);

            filterType = 1;

        } else if (view.getId() == R.id.tv_keep_planephone) {

            setTabSelected(mobileTab, false);
            setTabSelected(planeTab, true);
            setTabSelected(allTab, false);

            filterType = 2;

        } else if (view.getId() == R.id.tv_keep_all) {

            setTabSelected(mobileTab, false);
            setTabSelected(planeTab, false);
            setTabSelected(allTab, true);
            filterType = 0;


        } else if (view.getId() == R.id.btn_cancel||view.getId()== R.id.view_bottom||view.getId()==R.id.view_top) {
            if (target != null) {
                TradeSearchActivity.dismissFilterFragment(((TradeSearchHolder) target).activity);
            }

        } else if (view.getId() == R.id.btn_confirm) {
            if (target != null) {
                // The three branches differ only in the task class: SearchAllTask for 0,
                // SearchMobileTask for 1, SearchPlaneTask for 2.
                if (filterType == 0) {
                    TradeSearchActivity activity = ((TradeSearchHolder) target).activity;
                    // The panel is hidden first. The dialog uses the activity's context, and the
                    // task receives the dialog and runs on ThreadUtil.executor.
                    TradeSearchActivity.dismissFilterFragment(activity);
                    LoadingDialog loadingDialog = new LoadingDialog(activity);
                    loadingDialog.show();
                    ThreadUtil.executor.execute(new SearchAllTask(activity, loadingDialog));
                } else if (filterType == 1) {
                    TradeSearchActivity activity = ((TradeSearchHolder) target).activity;
                    TradeSearchActivity.dismissFilterFragment(activity);
                    LoadingDialog loadingDialog = new LoadingDialog(activity);
                    loadingDialog.show();
                    ThreadUtil.executor.execute(new SearchMobileTask(activity, loadingDialog));
                } else if (filterType == 2) {
                    TradeSearchActivity activity = ((TradeSearchHolder) target).activity;
                    TradeSearchActivity.dismissFilterFragment(activity);
                    LoadingDialog loadingDialog = new LoadingDialog(activity);
                    loadingDialog.show();
                    ThreadUtil.executor.execute(new SearchPlaneTask(activity, loadingDialog));
                }


            }
        }
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_trade_filter_condition, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        allTab = rootView.findViewById(R.id.tv_keep_all);
        allTab.setOnClickListener(this);
        mobileTab = rootView.findViewById(R.id.tv_keep_mobilephone);
        mobileTab.setOnClickListener(this);
        planeTab = rootView.findViewById(R.id.tv_keep_planephone);
        planeTab.setOnClickListener(this);

        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        rootView.findViewById(R.id.view_top).setOnClickListener(this);
        rootView.findViewById(R.id.view_bottom).setOnClickListener(this);
        // performClick runs onClick, which restyles the tabs and stores the same filterType again.
        // The tab fields must already be assigned above, because onClick styles all three.
        if (filterType==0){
            allTab.performClick();
        }else if (filterType==1){
            mobileTab.performClick();
        }else if (filterType==2){
            planeTab.performClick();
        }
    }


    /**
     * Declares no methods; onClick only ever uses it after casting to TradeSearchHolder to get the
     * activity.
     */
    public interface FilterTarget {

    }
}
