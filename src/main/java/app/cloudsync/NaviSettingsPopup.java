/*
 * Builds and runs a full-screen popup of navigation settings for the AMap navigation SDK. It
 * covers route strategy tabs, broadcast (voice) mode, day/night map style, car direction, auto
 * scale, in-call voice, music volume mode and road-condition display. The constructor inflates one
 * layout, looks up the controls, attaches shared click listener objects and then calls
 * restoreSettings, which copies stored values from NaviPrefs into the selected or checked state of
 * those views. Strategy and broadcast changes are written to NaviPrefs as they happen, so the
 * stored values and the tabNSelected fields stay in step. The fullMode flag, fixed at
 * construction, decides which sections are visible and whether night-mode restyling applies.
 */
package app.cloudsync;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import app.support.NaviPrefs;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.enums.MapStyle;
import com.amap.api.navi.view.nightmode.NightMode;
import com.amap.api.navi.view.nightmode.NightModeCheckBox;
import com.amap.api.navi.view.nightmode.NightModeImageView;
import com.amap.api.navi.view.nightmode.NightModeLinearLayout;
import com.amap.api.navi.view.nightmode.NightModeRadioButton;
import com.amap.api.navi.view.nightmode.NightModeRadioImageView;
import com.amap.api.navi.view.nightmode.NightModeTextView;
import com.mobile.auth.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A PopupWindow that also implements NightMode, so it can take part in the SDK's day/night switch.
 * The switch is forwarded to every NightMode view inside its layout, and only in full mode with
 * the default theme.
 */
public final class NaviSettingsPopup extends PopupWindow implements NightMode {

    /**
     * Static, so one value is shared by every instance. It is reset to 10 on any touch inside the
     * popup and on every setBroadcastMode call.
     */
    public static int touchTimeout = 10;
    /**
     * Drawable used for a selected strategy tab image; on motorcycle navigation it is applied to
     * tab 1 when tab1Selected is true.
     */
    public Drawable activeDrawable;
    public Drawable inactiveDrawable;
    /**
     * Only checked for null in setBroadcastMode; while it is null the page callback is not told
     * about broadcast mode changes.
     */
    public NaviSettingsListener listener;
    public NightModeLinearLayout rootLayout;
    public NightModeLinearLayout strategyLayout;
    public NightModeLinearLayout broadcastLayout;
    public NightModeLinearLayout navigationModeLayout;
    public NightModeLinearLayout dayNightModeLayout;
    public RadioGroup broadcastGroup;
    public NightModeRadioButton broadcastLeftButton;
    public NightModeRadioButton broadcastCenterButton;
    public NightModeRadioButton broadcastRightButton;
    public NightModeLinearLayout tab1Layout;
    public NightModeLinearLayout tab2Layout;
    public NightModeLinearLayout tab3Layout;
    public NightModeLinearLayout tab4Layout;
    /**
     * The four tabNSelected flags mirror the stored strategy preferences and the selected state of
     * tab1Layout..tab4Layout; restoreSettings fills them and the two strategy methods update all
     * three together.
     */
    public boolean tab1Selected;
    public boolean tab2Selected;
    public boolean tab3Selected;
    public boolean tab4Selected;
    public NightModeImageView tab1Image;
    public NightModeImageView tab2Image;
    public NightModeImageView tab3Image;
    public NightModeImageView tab4Image;
    public NightModeTextView tab1Text;
    public NightModeTextView tab2Text;
    public NightModeTextView tab3Text;
    public NightModeTextView tab4Text;
    public NightModeTextView autoModeText;
    public NightModeTextView dayModeText;
    public NightModeTextView nightModeText;
    public NightModeRadioButton upViewButton;
    public NightModeRadioButton northViewButton;
    public NightModeCheckBox scaleAutoCheckBox;
    public NightModeCheckBox listenDuringCallCheckBox;
    public NightModeRadioButton voiceMode1Button;
    public NightModeRadioButton voiceMode2Button;
    public ViewGroup roadConditionGroup;
    public NightModeRadioImageView tmcImage;
    public NightModeRadioImageView eagleImage;
    public Resources resources;
    public Context context;
    /**
     * Fixed at construction. When true, the broadcast, navigation-mode and day/night sections are
     * shown, and processNightMode can restyle views; when false, the tab views are forced to day
     * styling.
     */
    public boolean fullMode;

    /**
     * The order of steps matters. Views must be looked up and listeners attached before
     * restoreSettings, because restoreSettings writes into the tab, mode text, radio and checkbox
     * fields and calls setBroadcastMode, which uses broadcastGroup. The road-condition views are
     * looked up after it, since restoreSettings does not touch them.
     */
    public NaviSettingsPopup(Context context, boolean fullMode) {
        super();
        this.context = context;
        this.resources = NaviUiUtils.getResources(context);
        this.fullMode = fullMode;

        // The three non-full branches compare NaviUiUtils.themeMode against the resource ids named
        // here to pick a black, white or default set of strategy tab resources; in full mode none
        // of these branches runs.
        if (!fullMode && NaviUiUtils.themeMode == R.dimen.abc_action_bar_default_padding_end_material) {
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_route_select_tab_bg_black);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_strategy_select_tab_bg_pressed_black);
            Color.parseColor("#B4343437");
            Color.parseColor("#FF343437");
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_avoid_jam_black);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_avoid_jam_press_black);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_avoid_fee_black);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_avoid_fee_press_black);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_avoid_highway_black);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_avoid_highway_press_black);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_highway_preferred_black);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_highway_preferred_press_black);
        } else if (!fullMode && NaviUiUtils.themeMode == R.dimen.abc_action_bar_default_height_material) {
            Color.parseColor("#7F202022");
            Color.parseColor("#CC202022");
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_route_select_tab_bg_white);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_strategy_select_tab_bg_pressed_white);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_avoid_jam_white);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_avoid_jam_press_white);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_avoid_fee_white);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_avoid_fee_press_white);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_avoid_highway_white);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_avoid_highway_press_white);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_highway_preferred_white);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_highway_preferred_press_white);

        } else if (!fullMode) {
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_route_select_tab_bg);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_strategy_select_tab_bg_pressed);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_avoid_jam);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_avoid_jam_press);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_avoid_fee);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_avoid_fee_press);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_avoid_highway);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_avoid_highway_press);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_highway_preferred);
            this.resources.getDrawable(com.amap.api.navi.R.drawable.amap_navi_preference_highway_preferred_press);
        }
        // Returning false leaves the touch unconsumed, so the popup still dispatches it normally;
        // the listener only resets the shared touchTimeout to 10 on each event.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                touchTimeout = 10;
                return false;
            }
        });
        // All later findViewById calls search this inflated tree, so every id below must exist in
        // it or the assignments yield null and the following setOnClickListener calls throw.
        rootLayout = (NightModeLinearLayout) NaviUiUtils.inflateLayout(context, R.attr.actionModeCutDrawable, null);
        strategyLayout = rootLayout.findViewById(com.amap.api.navi.R.id.navi_sdk_layout_strategy);
        broadcastLayout = rootLayout.findViewById(com.amap.api.navi.R.id.navi_sdk_rly_broadcast);
        this.navigationModeLayout = rootLayout.findViewById(com.amap.api.navi.R.id.navigation_mode_view);
        this.dayNightModeLayout = rootLayout.findViewById(com.amap.api.navi.R.id.navigation_dayNight_mode);
        Resources resources1 = this.resources;
        this.activeDrawable = resources1.getDrawable(R.animator.design_fab_hide_motion_spec);
        this.inactiveDrawable = resources1.getDrawable(R.animator.design_appbar_state_list_animator);
        // The voice-assist (music mode) row is made visible only when the page enables it and the
        // popup is in full mode; otherwise it keeps the visibility it was inflated with.
        if (AmapNaviPage.getInstance().showVoiceAssistEnable() && this.fullMode) {
            rootLayout.findViewById(com.amap.api.navi.R.id.navi_music_mode_view).setVisibility(View.VISIBLE);
        }
        this.broadcastLayout.setVisibility(fullMode ? View.VISIBLE : View.GONE);
        this.navigationModeLayout.setVisibility(fullMode ? View.VISIBLE : View.GONE);
        this.dayNightModeLayout.setVisibility(fullMode ? View.VISIBLE : View.GONE);
        Button strategyCompleteButton = rootLayout.findViewById(com.amap.api.navi.R.id.navi_sdk_strategy_select_complete);
        // Dismissing is wrapped in a catch of Throwable, so a failure while closing is printed and
        // never escapes the click handler.
        strategyCompleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    dismiss();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        broadcastGroup = rootLayout.findViewById(com.amap.api.navi.R.id.navi_sdk_rg_broadcast_model);
        broadcastLeftButton = rootLayout.findViewById(com.amap.api.navi.R.id.navi_sdk_rly_btn_left);
        broadcastCenterButton = rootLayout.findViewById(com.amap.api.navi.R.id.navi_sdk_rly_btn_center);
        broadcastRightButton = rootLayout.findViewById(com.amap.api.navi.R.id.navi_sdk_rly_btn_right);
        // One listener instance serves all three broadcast buttons and holds a reference back to
        // this popup.
        BroadcastModeClickListener broadcastModeClickListener = new BroadcastModeClickListener(this);
        broadcastLeftButton.setOnClickListener(broadcastModeClickListener);
        broadcastCenterButton.setOnClickListener(broadcastModeClickListener);
        broadcastRightButton.setOnClickListener(broadcastModeClickListener);
        tab1Layout = (NightModeLinearLayout) rootLayout.findViewById(com.amap.api.navi.R.id.navi_sdk_strategy_select_tab1);
        tab2Layout = (NightModeLinearLayout) rootLayout
                .findViewById(com.amap.api.navi.R.id.navi_sdk_strategy_select_tab2);
        tab3Layout = (NightModeLinearLayout) rootLayout
                .findViewById(com.amap.api.navi.R.id.navi_sdk_strategy_select_tab3);
        tab4Layout = (NightModeLinearLayout) rootLayout
                .findViewById(com.amap.api.navi.R.id.navi_sdk_strategy_select_tab4);
        tab1Image = (NightModeImageView) rootLayout
                .findViewById(com.amap.api.navi.R.id.navi_sdk_strategy_select_tab1_image);
        tab2Image = (NightModeImageView) rootLayout
                .findViewById(com.amap.api.navi.R.id.navi_sdk_strategy_select_tab2_image);
        tab3Image = (NightModeImageView) rootLayout
                .findViewById(com.amap.api.navi.R.id.navi_sdk_strategy_select_tab3_image);
        tab4Image = (NightModeImageView) rootLayout
                .findViewById(com.amap.api.navi.R.id.navi_sdk_strategy_select_tab4_image);
        tab1Text = (NightModeTextView) rootLayout
                .findViewById(com.amap.api.navi.R.id.navi_sdk_strategy_select_tab1_text);
        tab2Text = (NightModeTextView) rootLayout
                .findViewById(com.amap.api.navi.R.id.navi_sdk_strategy_select_tab2_text);
        tab3Text = (NightModeTextView) rootLayout
                .findViewById(com.amap.api.navi.R.id.navi_sdk_strategy_select_tab3_text);
        tab4Text = (NightModeTextView) rootLayout
                .findViewById(com.amap.api.navi.R.id.navi_sdk_strategy_select_tab4_text);
        // A single listener object is shared by the four strategy tab layouts; toggleStrategyTab's
        // performClick calls on these layouts go through the same listener as a real tap.
        StrategyTabClickListener strategyTabClickListener = new StrategyTabClickListener(this);
        tab1Layout.setOnClickListener(strategyTabClickListener);
        tab2Layout.setOnClickListener(strategyTabClickListener);
        tab3Layout.setOnClickListener(strategyTabClickListener);
        tab4Layout.setOnClickListener(strategyTabClickListener);
        // When the strategy section is hidden, the broadcast section's top margin is set to 0 so
        // it moves up to the top of the popup instead of keeping the gap meant to sit below the
        // strategies.
        if (!AmapNaviPage.getInstance().isShowRouteStrategyPreferenceView()) {
            this.strategyLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.broadcastLayout
                    .getLayoutParams();
            layoutParams.topMargin = 0;
            broadcastLayout.setLayoutParams(layoutParams);
        }
        // Outside full mode the tab views are styled with processNightMode(false) once here; the
        // popup-wide processNightMode does nothing in this mode, so these views keep day styling.
        if (!fullMode) {
            tab1Layout.processNightMode(false);
            tab1Image.processNightMode(false);
            tab1Text.processNightMode(false);
            tab2Layout.processNightMode(false);
            tab2Image.processNightMode(false);
            tab2Text.processNightMode(false);
            tab3Layout.processNightMode(false);
            tab3Image.processNightMode(false);
            tab3Text.processNightMode(false);
            tab4Layout.processNightMode(false);
            tab4Image.processNightMode(false);
            tab4Text.processNightMode(false);
        }
        NightModeClickListener nightModeClickListener = new NightModeClickListener(this);
        autoModeText = (NightModeTextView) rootLayout.findViewById(com.amap.api.navi.R.id.navi_sdk_nightmode_select_auto);
        autoModeText.setOnClickListener(nightModeClickListener);
        dayModeText = (NightModeTextView) rootLayout.findViewById(com.amap.api.navi.R.id.navi_sdk_nightmode_select_day);
        dayModeText.setOnClickListener(nightModeClickListener);
        nightModeText = (NightModeTextView) rootLayout.findViewById(com.amap.api.navi.R.id.navi_sdk_nightmode_select_night);
        nightModeText.setOnClickListener(nightModeClickListener);
        upViewButton = (NightModeRadioButton) rootLayout.findViewById(com.amap.api.navi.R.id.navigation_3d_up_radio_btn);
        northViewButton = (NightModeRadioButton) rootLayout.findViewById(com.amap.api.navi.R.id.navigation_2d_north_radio_btn);
        RouteOptionClickListener routeOptionClickListener = new RouteOptionClickListener(this);
        upViewButton.setOnClickListener(routeOptionClickListener);
        northViewButton.setOnClickListener(routeOptionClickListener);
        scaleAutoCheckBox = (NightModeCheckBox) rootLayout.findViewById(com.amap.api.navi.R.id.chk_scale_auto_change);
        scaleAutoCheckBox.setOnClickListener(new ScaleAutoClickListener(this));
        listenDuringCallCheckBox = (NightModeCheckBox) rootLayout.findViewById(com.amap.api.navi.R.id.call_change);
        voiceMode1Button = (NightModeRadioButton) rootLayout.findViewById(com.amap.api.navi.R.id.navi_music_mode_1);
        voiceMode2Button = (NightModeRadioButton) rootLayout.findViewById(com.amap.api.navi.R.id.navi_music_mode_2);
        VoiceModeClickListener voiceModeClickListener = new VoiceModeClickListener(this);
        listenDuringCallCheckBox.setOnClickListener(voiceModeClickListener);
        voiceMode2Button.setOnClickListener(voiceModeClickListener);
        voiceMode1Button.setOnClickListener(voiceModeClickListener);
        // Runs before setContentView and may already call AMapNavi, write NaviPrefs and notify the
        // page callback through setBroadcastMode while the popup is being built.
        restoreSettings(this.context);
        setContentView(rootLayout);
        // The flag is read once and copied into the listener and into
        // updateRoadConditionSelection, so later changes to NaviConfig.roadConditionEnabled do not
        // reach this popup.
        boolean enabled = NaviConfig.roadConditionEnabled;
        RoadConditionClickListener roadConditionClickListener = new RoadConditionClickListener(this, enabled);
        roadConditionGroup = (ViewGroup) rootLayout.findViewById(com.amap.api.navi.R.id.navi_whole_road_condition);
        tmcImage = (NightModeRadioImageView) rootLayout.findViewById(com.amap.api.navi.R.id.navi_whole_road_condition_tmc);
        tmcImage.setOnClickListener(roadConditionClickListener);
        eagleImage = (NightModeRadioImageView) rootLayout.findViewById(com.amap.api.navi.R.id.navi_whole_road_condition_eagle);
        eagleImage.setOnClickListener(roadConditionClickListener);
        setRoadConditionScale(false);
        // The stored eagle-map flag defaults to false, so on first use the TMC image is the
        // selected one when the road-condition group is shown.
        updateRoadConditionSelection(NaviPrefs.getBoolean(this.context, "MUSIC_SHOW_EAGLE_MAP_MODE", false), enabled);
        // MATCH_PARENT in both directions plus the background makes the popup cover the whole
        // window. Focusable and outside-touchable let it take key focus and receive touches
        // outside its content.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // ARGB colour with alpha 0xB0 (176 of 255), a dimmed black backdrop behind the settings
        // content.
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        Context context2 = this.context;
        // On motorcycle navigation tab 1 gets its own day and night selector images and a
        // different label. The image is set from tab1Selected, which restoreSettings has already
        // loaded by this point.
        if (AmapNaviPage.getInstance().getNaviType() == AmapNaviType.MOTORCYCLE) {
            tab1Image.setDayModeImage(NaviUiUtils.getResources(context2).getDrawable(com.amap.api.navi.R.drawable.ns_preference_default_moto_selector_day));
            tab1Image.setNightModeImage(NaviUiUtils.getResources(context2).getDrawable(com.amap.api.navi.R.drawable.ns_preference_default_moto_selector_night));
            tab1Image.setImageDrawable(this.tab1Selected ? this.activeDrawable : this.inactiveDrawable);
            tab1Image.processNightMode(false);
            tab1Text.setText("高德推荐");
        }

    }

    // Motorcycle strategies: tabs 2-4 exclude each other, tab 1 is selected when none of them is
    public static boolean selectStrategyTab(NaviSettingsPopup naviSettingsPopup, int i) {
        if (i == com.amap.api.navi.R.id.navi_sdk_strategy_select_tab1) {
            if (naviSettingsPopup.tab1Selected) {
                return true;
            }
            naviSettingsPopup.tab1Selected = true;
            naviSettingsPopup.tab2Selected = false;
            naviSettingsPopup.tab3Selected = false;
            naviSettingsPopup.tab4Selected = false;
        } else if (i == com.amap.api.navi.R.id.navi_sdk_strategy_select_tab2) {
            naviSettingsPopup.tab2Selected = !naviSettingsPopup.tab2Selected;
            if (!naviSettingsPopup.tab2Selected) {
                naviSettingsPopup.tab1Selected = true;
            } else {
                naviSettingsPopup.tab1Selected = false;
            }
            naviSettingsPopup.tab3Selected = false;
            naviSettingsPopup.tab4Selected = false;
        } else if (i == com.amap.api.navi.R.id.navi_sdk_strategy_select_tab3) {
            naviSettingsPopup.tab3Selected = !naviSettingsPopup.tab3Selected;
            if (!naviSettingsPopup.tab3Selected) {
                naviSettingsPopup.tab1Selected = true;
            } else {
                naviSettingsPopup.tab1Selected = false;
            }
            naviSettingsPopup.tab2Selected = false;
            naviSettingsPopup.tab4Selected = false;
        } else if (i == com.amap.api.navi.R.id.navi_sdk_strategy_select_tab4) {
            naviSettingsPopup.tab4Selected = !naviSettingsPopup.tab4Selected;
            if (!naviSettingsPopup.tab4Selected) {
                naviSettingsPopup.tab1Selected = true;
            } else {
                naviSettingsPopup.tab1Selected = false;
            }
            naviSettingsPopup.tab2Selected = false;
            naviSettingsPopup.tab3Selected = false;
        }
        // Reached for any id, including one that matches no tab; in that case the unchanged flags
        // are rewritten and re-applied to the layouts.
        NaviPrefs.putBoolean(naviSettingsPopup.context, "NAVI_STRATEGY_TAB1_MOTO", naviSettingsPopup.tab1Selected);
        NaviPrefs.putBoolean(naviSettingsPopup.context, "NAVI_STRATEGY_TAB2_MOTO", naviSettingsPopup.tab2Selected);
        NaviPrefs.putBoolean(naviSettingsPopup.context, "NAVI_STRATEGY_TAB3_MOTO", naviSettingsPopup.tab3Selected);
        NaviPrefs.putBoolean(naviSettingsPopup.context, "NAVI_STRATEGY_TAB4_MOTO", naviSettingsPopup.tab4Selected);
        naviSettingsPopup.tab1Layout.setSelected(naviSettingsPopup.tab1Selected);
        naviSettingsPopup.tab2Layout.setSelected(naviSettingsPopup.tab2Selected);
        naviSettingsPopup.tab3Layout.setSelected(naviSettingsPopup.tab3Selected);
        naviSettingsPopup.tab4Layout.setSelected(naviSettingsPopup.tab4Selected);
        return true;
    }

    // Tab 4 cannot be combined with tabs 2 or 3; clicking the conflicting tab deselects it
    public static boolean toggleStrategyTab(NaviSettingsPopup naviSettingsPopup, int i) {
        if (i == com.amap.api.navi.R.id.navi_sdk_strategy_select_tab1) {
            naviSettingsPopup.tab1Selected = !naviSettingsPopup.tab1Selected;
            NaviPrefs.putBoolean(naviSettingsPopup.context, "NAVI_STRATEGY_TAB1", naviSettingsPopup.tab1Selected);
            naviSettingsPopup.tab1Layout.setSelected(naviSettingsPopup.tab1Selected);
        } else {
            if (i == com.amap.api.navi.R.id.navi_sdk_strategy_select_tab2) {
                naviSettingsPopup.tab2Selected = !naviSettingsPopup.tab2Selected;
                NaviPrefs.putBoolean(naviSettingsPopup.context, "NAVI_STRATEGY_TAB2", naviSettingsPopup.tab2Selected);
                if (naviSettingsPopup.tab2Selected && naviSettingsPopup.tab4Selected) {
                    naviSettingsPopup.tab4Layout.performClick();
                }
                naviSettingsPopup.tab2Layout.setSelected(naviSettingsPopup.tab2Selected);
            } else if (i == com.amap.api.navi.R.id.navi_sdk_strategy_select_tab3) {
                naviSettingsPopup.tab3Selected = !naviSettingsPopup.tab3Selected;
                NaviPrefs.putBoolean(naviSettingsPopup.context, "NAVI_STRATEGY_TAB3", naviSettingsPopup.tab3Selected);
                if (naviSettingsPopup.tab3Selected && naviSettingsPopup.tab4Selected) {
                    naviSettingsPopup.tab4Layout.performClick();
                }
                naviSettingsPopup.tab3Layout.setSelected(naviSettingsPopup.tab3Selected);
            } else if (i == com.amap.api.navi.R.id.navi_sdk_strategy_select_tab4) {
                naviSettingsPopup.tab4Selected = !naviSettingsPopup.tab4Selected;
                NaviPrefs.putBoolean(naviSettingsPopup.context, "NAVI_STRATEGY_TAB4", naviSettingsPopup.tab4Selected);
                // Tab 3 is checked before tab 2, and each check reads the flags as they are at
                // that moment, after any earlier performClick has run.
                if (naviSettingsPopup.tab4Selected && naviSettingsPopup.tab3Selected) {
                    naviSettingsPopup.tab3Layout.performClick();
                }
                if (naviSettingsPopup.tab4Selected && naviSettingsPopup.tab2Selected) {
                    naviSettingsPopup.tab2Layout.performClick();
                }
                naviSettingsPopup.tab4Layout.setSelected(naviSettingsPopup.tab4Selected);
            }
        }
        return false;
    }

    // Mode 3 means muted; other modes are stored and passed to the navigator
    public final void setBroadcastMode(int mode) {
        try {
            boolean isMuteMode = mode == 3;
            AMapNavi aMapNavi = AMapNavi.getInstance(this.context);
            touchTimeout = 10;
            if (mode == 3) {
                broadcastGroup.check(com.amap.api.navi.R.id.navi_sdk_rly_btn_right);
            } else {
                broadcastGroup.check(mode == 2 ? com.amap.api.navi.R.id.navi_sdk_rly_btn_left : com.amap.api.navi.R.id.navi_sdk_rly_btn_center);
                NaviPrefs.putInt(context, "SCALE_BROADCAST_CHANGE", mode);
                aMapNavi.setBroadcastMode(mode);
            }
            // The mute state is kept both in the static AmapRouteActivity field and in NaviPrefs;
            // restoreSettings reads the static field, not the stored flag.
            AmapRouteActivity.isMuteMode = isMuteMode;
            NaviPrefs.putBoolean(context, "SCALE_MUTA_CHANGE", isMuteMode);
            // Speech is started or stopped only when AMapNavi reports that its inner voice is in
            // use.
            if (aMapNavi.getIsUseInnerVoice()) {
                if (isMuteMode) {
                    aMapNavi.stopSpeak();
                } else {
                    aMapNavi.startSpeak();
                }
            }
            if (listener != null) {
                try {
                    // The page callback always gets onBroadcastModeChanged when present; on mode 3
                    // it also gets onStopSpeaking, and any exception here is printed without
                    // stopping the log call below.
                    INaviInfoCallback aMapNaviPage = AmapNaviPage.getInstance().getCallback();
                    if (aMapNaviPage != null) {
                        aMapNaviPage.onBroadcastModeChanged(mode);
                        if (3 == mode) {
                            aMapNaviPage.onStopSpeaking();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            NaviLogger.log("composite", "broadcast:" + mode);
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The broadcast mode is read through the field context and the rest through the argument; the
     * constructor passes the same object for both. The stored broadcast mode defaults to 2 (left
     * button), and a muted route activity overrides it with 3.
     */
    public final void restoreSettings(Context context) {
        int e = NaviPrefs.getInt(this.context, "SCALE_BROADCAST_CHANGE", 2);
        if (AmapRouteActivity.isMuteMode) {
            e = 3;
        }
        setBroadcastMode(e);
        boolean a0;
        // Motorcycle navigation uses its own _MOTO keys with defaults tab1 on and tabs 2-4 off,
        // matching the exclusive scheme of selectStrategyTab. Other types read the plain keys
        // written by toggleStrategyTab.
        if (AmapNaviPage.getInstance().getNaviType() == AmapNaviType.MOTORCYCLE) {
            a0 = NaviPrefs.getBoolean(context, "NAVI_STRATEGY_TAB1_MOTO", true);
            this.tab1Selected = a0;
            this.tab1Layout.setSelected(a0);
            a0 = NaviPrefs.getBoolean(context, "NAVI_STRATEGY_TAB2_MOTO", false);
            this.tab2Selected = a0;
            this.tab2Layout.setSelected(a0);
            a0 = NaviPrefs.getBoolean(context, "NAVI_STRATEGY_TAB3_MOTO", false);
            this.tab3Selected = a0;
            this.tab3Layout.setSelected(a0);
            a0 = NaviPrefs.getBoolean(context, "NAVI_STRATEGY_TAB4_MOTO", false);
            this.tab4Selected = a0;
            this.tab4Layout.setSelected(a0);
        } else {
            a0 = NaviPrefs.getFlag(context, "NAVI_STRATEGY_TAB1");
            this.tab1Selected = a0;
            this.tab1Layout.setSelected(a0);
            a0 = NaviPrefs.getFlag(context, "NAVI_STRATEGY_TAB2");
            this.tab2Selected = a0;
            this.tab2Layout.setSelected(a0);
            a0 = NaviPrefs.getFlag(context, "NAVI_STRATEGY_TAB3");
            this.tab3Selected = a0;
            this.tab3Layout.setSelected(a0);
            a0 = NaviPrefs.getFlag(context, "NAVI_STRATEGY_TAB4");
            this.tab4Selected = a0;
            this.tab4Layout.setSelected(a0);
        }
        // Exactly one of the three texts is selected when the stored value equals a MapStyle
        // value; any other stored number leaves all three unselected.
        int e2 = NaviPrefs.getInt(context, "DAY_NIGHT_MODE", MapStyle.AUTO.getValue());
        this.autoModeText.setSelected(e2 == MapStyle.AUTO.getValue());
        this.dayModeText.setSelected(e2 == MapStyle.DAY.getValue());
        this.nightModeText.setSelected(e2 == MapStyle.NIGHT.getValue());
        // Default 2 selects the up button and 1 selects the north button; any other value leaves
        // both buttons in their current state.
        e2 = NaviPrefs.getInt(context, "CAR_DIRECTION_MODE", 2);
        if (e2 == 2) {
            this.upViewButton.setSelected(true);
            this.northViewButton.setSelected(false);
        } else if (e2 == 1) {
            this.upViewButton.setSelected(false);
            this.northViewButton.setSelected(true);
        }
        boolean z = false;
        a0 = NaviPrefs.getBoolean(context, "SCALE_AUTO_CHANGE", true);
        this.scaleAutoCheckBox.setChecked(a0);
        a0 = NaviPrefs.getBoolean(context, "LISTEN_TO_VOICE_DURING_CALL", false);
        // A stored MUSIC_VOLUME_MODE of 1 selects the second voice button; any other value,
        // including the default 0, selects the first.
        if (NaviPrefs.getInt(context, "MUSIC_VOLUME_MODE", 0) == 1) {
            z = true;
        }
        this.listenDuringCallCheckBox.setChecked(a0);
        this.voiceMode2Button.setSelected(z);
        this.voiceMode1Button.setSelected(!z);
    }


    /**
     * Depth-first walk that adds each NightMode descendant before descending into it. A view that
     * is both NightMode and ViewGroup is added and its children are then visited; the viewGroup
     * passed in is not added itself.
     */
    public final void collectNightModeViews(List<NightMode> list, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof NightMode) {
                list.add((NightMode) childAt);
            }
            if (childAt instanceof ViewGroup) {
                collectNightModeViews(list, (ViewGroup) childAt);
            }
        }
    }

    /**
     * Passes (16, 7) to both road-condition images when z is true and (16, 9) otherwise; it does
     * nothing if either image has not been looked up yet.
     */
    public final void setRoadConditionScale(boolean z) {
        if (this.tmcImage != null && this.eagleImage != null) {
            if (z) {
                this.tmcImage.setScale(16.0f, 7.0f);
                this.eagleImage.setScale(16.0f, 7.0f);
                return;
            }
            this.tmcImage.setScale(16.0f, 9.0f);
            this.eagleImage.setScale(16.0f, 9.0f);
        }
    }

    /**
     * The group is shown only for DRIVER navigation, in full mode, and with road condition enabled
     * (z2); in every other case it is hidden and the selection is left untouched. When shown, z
     * true selects the eagle image and false selects the TMC image, so exactly one is selected.
     */
    public final void updateRoadConditionSelection(boolean z, boolean z2) {
        if (AmapNaviPage.getInstance().getNaviType() != AmapNaviType.DRIVER || !this.fullMode || !z2) {
            this.roadConditionGroup.setVisibility(View.GONE);
        } else {
            this.roadConditionGroup.setVisibility(View.VISIBLE);
            if (z) {
                this.eagleImage.setSelect(true);
                this.tmcImage.setSelect(false);
                return;
            }
            this.eagleImage.setSelect(false);
            this.tmcImage.setSelect(true);
        }
    }

    @Override
    public final void processNightMode(boolean z) {
        // Only full mode with a themeMode other than the two ids tested in the constructor is
        // restyled; otherwise the call is ignored. The root is put first in the list because
        // collectNightModeViews adds only descendants.
        if (this.fullMode && NaviUiUtils.themeMode != R.dimen.abc_action_bar_default_padding_end_material && NaviUiUtils.themeMode != R.dimen.abc_action_bar_default_height_material) {
            LinkedList<NightMode> linkedList = new LinkedList<>();
            linkedList.add(this.rootLayout);
            collectNightModeViews(linkedList, this.rootLayout);
            Iterator<NightMode> it = linkedList.iterator();
            while (it.hasNext()) {
                NightMode nightMode = it.next();
                // Null entries are skipped.
                if (nightMode != null) {
                    nightMode.processNightMode(z);
                }
            }
        }
    }

    /**
     * Declares no methods; setBroadcastMode only tests the listener field against null before
     * notifying the page callback.
     */
    public interface NaviSettingsListener {

    }
}
