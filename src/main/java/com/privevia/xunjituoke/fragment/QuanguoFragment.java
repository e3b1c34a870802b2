/*
 * Screen for collecting and listing merchant points nationwide: onViewCreated finds the views and
 * hands this fragment to separate listener objects for the menu, city picker, select-all box,
 * search/collect button, clear and phone-only actions. The public fields (views, adapter, selected
 * province/city/county and the busy/collecting/stopped flags) are what those listeners can reach
 * through the fragment. ListAdapter shows each merchant with a selection flag that
 * updateSelectAllText counts and getSelectedItems collects. Its row actions are gated on
 * membership: details and WeChat need senior membership, while the other actions need VIP.
 * refreshCollectButton switches the search button between its start and stop looks according to
 * isCollecting.
 */
package com.privevia.xunjituoke.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import shared.core.api.helper.ApiHelper;
import util.AppUtils;
import shared.app.base.global.AppContextHolder;
import app.common.thread.ThreadUtil;
import lib.core.common.view.LoadingDialog;
import shared.app.session.SessionUtils;
import shared.app.client.dialog.LoginPromptDialog;
import shared.app.client.listener.ClearClickListener;
import shared.app.client.listener.MenuClickListener;
import shared.app.client.listener.OnlyPhoneClickListener;
import shared.app.client.listener.SearchClickListener;
import shared.app.client.listener.SelectAllCheckListener;
import shared.app.client.listener.SelectCityClickListener;
import shared.app.client.util.AccountUtils;
import shared.app.client.util.IntentUtils;
import shared.app.client.util.PhoneUtils;

import com.amap.api.maps.model.LatLng;
import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.MerchantDetailsActivity;
import com.privevia.xunjituoke.activity.QuanguoSelectCityActivity;
import com.privevia.xunjituoke.net.ProvinceGaodeDO;
import com.privevia.xunjituoke.pojo.MapInfoPageDO;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.utils.ContactManager;

import java.util.ArrayList;
import java.util.List;

public class QuanguoFragment extends Fragment {
    public static final int MODE_DEFAULT = 0;
    /**
     * Created in onViewCreated from the fragment's context, so it is null until the view exists.
     */
    public  LoadingDialog loadingDialog;
    public Context context;
    public View rootView;
    public ListAdapter listAdapter;
    public RecyclerView recyclerView;
    public EditText keywordInput;
    public TextView totalSizeView;
    public CheckBox selectAllCheckBox;

    public Button searchButton;

    public TextView selectCityView;
    public ProvinceGaodeDO province;
    public ProvinceGaodeDO.City city;
    public ProvinceGaodeDO.County county;
    public boolean isBusy;

    /**
     * Read by refreshCollectButton to choose between the stop look (true) and the start look
     * (false).
     */
    public boolean isCollecting = false;
    public boolean isStopped = false;



    /**
     * The change is posted through ThreadUtil.runOnUiThread, so this can be called from a worker
     * thread; while isCollecting is true the button is red and reads "停止采集", otherwise it has the
     * normal background and reads "开始采集".
     */
    public void refreshCollectButton() {

        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isCollecting) {
                    searchButton.setBackgroundResource(R.drawable.action_search_bg_red);
                    searchButton.setText("停止采集");
                }else {
                    searchButton.setBackgroundResource(R.drawable.action_search_bg);
                    searchButton.setText("开始采集");
                }
                
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates a new view on each call; onViewCreated then looks up every child through
        // rootView and sets its listener again.
        rootView= inflater.inflate(R.layout.fragment_quanguo, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // QuanguoSelectCityActivity.callback is a static field and outlives this fragment, so it
        // is reset to null before teardown.
        QuanguoSelectCityActivity.callback = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Captured once here and shared by the adapter, the loading dialog and every row's prompt
        // dialogs.
        context=getContext();
        loadingDialog = new LoadingDialog(context);



        // 设置菜单点击
        rootView.findViewById(R.id.iv_menu).setOnClickListener(  new MenuClickListener(this));


        selectCityView=rootView.findViewById(R.id.tv_select_city);

        selectCityView.setOnClickListener( new SelectCityClickListener(this));

        totalSizeView = rootView.findViewById(R.id.tv_total_size);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(manager);
        listAdapter = new ListAdapter(context);
        recyclerView.setAdapter(listAdapter);
        selectAllCheckBox = rootView.findViewById(R.id.checkbox_select_all);
        selectAllCheckBox.setOnCheckedChangeListener(new SelectAllCheckListener(this));
        keywordInput = rootView.findViewById(R.id.et_keyword);
        searchButton = rootView.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(  new SearchClickListener(this));

        rootView.findViewById(R.id.tv_clear).setOnClickListener(new ClearClickListener(this));


        rootView.findViewById(R.id.tv_only_phone).setOnClickListener(new OnlyPhoneClickListener(this));



    }

    /**
     * Shows MapInfoDO rows from the inherited dataList; selection lives in each item's isSelect
     * field, not in the adapter.
     */
    public class ListAdapter extends ListBaseAdapter<MapInfoPageDO.MapInfoDO> {

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_poi_layout;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder viewHolder, final int position) {
            // The checkbox image is chosen from item.isSelect on every bind, so a recycled row
            // always shows its current item's state.
            View llItemClickDetail = viewHolder.getView(R.id.ll_item_click_detail);
            ImageView im_checkbox = viewHolder.getView(R.id.im_checkbox);
            TextView tv_name = viewHolder.getView(R.id.tv_name);
            TextView tv_phone = viewHolder.getView(R.id.tv_phone);
            TextView tv_address = viewHolder.getView(R.id.tv_address);
            TextView tv_wechat = viewHolder.getView(R.id.tv_wechat);
            TextView tv_nav = viewHolder.getView(R.id.tv_nav);
            TextView tv_call = viewHolder.getView(R.id.tv_call);
            
            
            TextView tv_send_sms = viewHolder.getView(R.id.tv_send_sms);
            TextView tv_douyin = viewHolder.getView(R.id.tv_douyin);
            TextView tv_kuaishou = viewHolder.getView(R.id.tv_kuaishou);
            TextView tv_xiaohongshu = viewHolder.getView(R.id.tv_xiaohongshu);
            TextView tv_add_contact = viewHolder.getView(R.id.tv_add_contact);

            final MapInfoPageDO.MapInfoDO item = dataList.get(position);


            if (item.isSelect){
                im_checkbox.setImageResource(R.mipmap.icon_checkbox_selected);
            }else {
                im_checkbox.setImageResource(R.mipmap.icon_checkbox);
            }
            im_checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the flag, rebinds all rows with notifyDataSetChanged, then recounts
                    // the selection for the select-all label.
                    if (item.isSelect){
                        item.isSelect = false;
                    }else {
                        item.isSelect = true;
                    }
                    notifyDataSetChanged();

                    updateSelectAllText();
                }
            });

            tv_name.setText(item.name);
            llItemClickDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //非高级会员
                    if (!SessionUtils.isSeniorMember()) {
                        LoginPromptDialog loginPromptDialog = new LoginPromptDialog(context);
                        loginPromptDialog.show();
                    } else {
                        final PoiDB poiDb = new PoiDB();
                        poiDb.setPhone(item.tel);
                        poiDb.setType(item.type);
                        poiDb.setName(item.name);
                        // The address joins pname, cityname, adname and address in that order with
                        // no separator; the same string is shown in tv_address.
                        poiDb.setAddress(item.pname+item.cityname+item.adname+item.address);
                        poiDb.setCity(item.cityname);
                        poiDb.setPhotos(item.urls);
                        try {
                            // location is "lng,lat": "116.40,39.90" gives LatLng(39.90, 116.40). A
                            // value without a comma or with non-numeric parts throws, and the
                            // exception is printed; the details screen still opens without a
                            // position.
                            if (!TextUtils.isEmpty(item.location)) {
                                String lng = item.location.split(",")[0];
                                String lat = item.location.split(",")[1];
                                poiDb.setLatLng(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        MerchantDetailsActivity.start(AppContextHolder.context, poiDb);
                    }
                }
            });
            // VIP users see the full number on every row; other users see it on positions 0 to 49
            // only, so position 50 onward shows getTelHide().
            if (AccountUtils.isVip()){
                tv_phone.setText(item.getTel());
            }else {
                if (position < 50) {
                    tv_phone.setText(item.getTel());
                }else {
                    tv_phone.setText(item.getTelHide());
                }
            }

            tv_address.setText(item.pname+item.cityname+item.adname+item.address);


            // Every action listener below is set inside this try; if a step throws, the exception
            // is printed and the listeners after it are not set for this row.
            try {
               
               // tel may hold several numbers separated by ';'. lastMobile ends as the last part
               // PhoneUtils.isMobile accepts, so a landline followed by two mobiles gives the
               // second mobile. The WeChat button shows only if some part is mobile.
               String lastMobile = null;
               // 有多个号码时使用
               if(!TextUtils.isEmpty(item.tel)) {
                   String[] arrays =  item.tel.split(";");
                   for (String str : arrays) {
                       if (PhoneUtils.isMobile(str)) {
                           lastMobile = str;
                       }
                   }

               }
                
                final String wechatPhone = lastMobile; // the mobile number, not the whole phone field
                if (!TextUtils.isEmpty(lastMobile)) {
                    
                   tv_wechat.setVisibility(View.VISIBLE);
                }else  {
                    tv_wechat.setVisibility(View.GONE);
                }
    
                // Copies only the single mobile number chosen above, not the whole tel field, then
                // opens WeChat; unlike the other actions this one requires senior membership
                // rather than VIP.
                tv_wechat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!SessionUtils.isSeniorMember()) {
                                LoginPromptDialog loginPromptDialog = new LoginPromptDialog(context);
                                loginPromptDialog.show();
                                return;
                            }
                            //高级会员
                            AppUtils.copyToClipboard(AppContextHolder.context, wechatPhone);
                            AppUtils.showLongToast("微信号已经复制");
                            AppUtils.openWechat(context);


                        }});

                    tv_nav.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!AccountUtils.isVip()) {
                                LoginPromptDialog loginPromptDialog = new LoginPromptDialog(context);
                                loginPromptDialog.show();
                                return;
                            }
                            AppUtils.copyToClipboard(context, item.name);
                            AppUtils.showToast("已复制名字");

                            // Latitude (index 1) is passed before longitude (index 0) because
                            // location is stored as "lng,lat". A merchant with no location has
                            // only its name copied.
                            if (item.location != null && item.location.contains(","))
                                IntentUtils.openNavigation(context, item.name,
                                        item.location.split(",")[1], item.location.split(",")[0]);
                        }
                    });

                    // Passes the whole tel field, which may hold several numbers joined by ';', to
                    // IntentUtils.callPhone; an empty field only shows a toast.
                    tv_call.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (!AccountUtils.isVip()) {
                                LoginPromptDialog loginPromptDialog = new LoginPromptDialog(context);
                                loginPromptDialog.show();
                                return;
                            }
                            if (!TextUtils.isEmpty(item.tel)) {
                                IntentUtils.callPhone(context, item.tel);
                            } else {
                                AppUtils.showToast("暂无号码");
                            }
                        }
                    });

                    tv_send_sms.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (!AccountUtils.isVip()) {
                                LoginPromptDialog loginPromptDialog = new LoginPromptDialog(context);
                                loginPromptDialog.show();
                                return;
                            }
                            if (!TextUtils.isEmpty(item.tel)) {
                                // Builds "smsto:" followed by the tel field, so a field like "a;b"
                                // addresses every listed number in one URI; the body is prefilled
                                // with placeholder text.
                                Uri uri = Uri.parse(ApiHelper.stringBuilder("smsto:").append(item.tel).toString());
                                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                                intent.putExtra("sms_body", "编辑短信内容");
                                startActivity(intent);
                            } else {
                                AppUtils.showToast("暂无号码");
                            }
                        }
                    });

                    // Douyin, Kuaishou and Xiaohongshu share one pattern: the merchant name is
                    // copied to the clipboard first, so it is already there when the other app
                    // opens.
                    tv_douyin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!AccountUtils.isVip()) {
                                LoginPromptDialog loginPromptDialog = new LoginPromptDialog(context);
                                loginPromptDialog.show();
                                return;
                            }
                            AppUtils.copyToClipboard(context, item.name);
                            AppUtils.showToast("已复制名字");

                            IntentUtils.openDouyin(context);

                        }
                    });

                    tv_kuaishou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!AccountUtils.isVip()) {
                                LoginPromptDialog loginPromptDialog = new LoginPromptDialog(context);
                                loginPromptDialog.show();
                                return;
                            }
                            AppUtils.copyToClipboard(context, item.name);
                            AppUtils.showToast("已复制名字");

                            IntentUtils.openKuaishou(context);

                        }
                    });

                    tv_xiaohongshu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!AccountUtils.isVip()) {
                                LoginPromptDialog loginPromptDialog = new LoginPromptDialog(context);
                                loginPromptDialog.show();
                                return;
                            }
                            AppUtils.copyToClipboard(context, item.name);
                            AppUtils.showToast("已复制名字");

                            IntentUtils.openXiaohongshu(context);

                        }
                    });


                    // Copies the name, then opens the system screen for a new contact with the
                    // name and the full tel field as extras.
                    tv_add_contact.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!AccountUtils.isVip()) {
                                LoginPromptDialog loginPromptDialog = new LoginPromptDialog(context);
                                loginPromptDialog.show();
                                return;
                            }
                            AppUtils.copyToClipboard(context, item.name);
                            AppUtils.showToast("已复制名字");

                            ContactManager.getInstance();
                            // 打开系统新建联系人页面
                            Intent intent = new Intent(Intent.ACTION_INSERT,
                                    Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
                            // Each setType call replaces the previous MIME type, so the intent is
                            // sent with the raw_contact type.
                            intent.setType("vnd.android.cursor.dir/person");
                            intent.setType("vnd.android.cursor.dir/contact");
                            intent.setType("vnd.android.cursor.dir/raw_contact");
                            intent.putExtra("name", item.name);
                            intent.putExtra("phone", item.tel);
                            context.startActivity(intent);

                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }



            }


        /**
         * Counts selected items across the whole dataList, not only the visible rows: 3 selected
         * gives "全选(3)", none gives "全选". It writes to the fragment's selectAllCheckBox.
         */
        public void updateSelectAllText(){

            int selectCount=0;
            for (MapInfoPageDO.MapInfoDO info : dataList) {
                if (info.isSelect){
                    selectCount++;
                }
            }

            if (selectCount>0) {
                selectAllCheckBox.setText("全选(" + selectCount + ")");
            }else {
                selectAllCheckBox.setText("全选");
            }

        }


        /**
         * Returns a new list in dataList order; it is empty when no item is selected, and changing
         * it does not change the adapter.
         */
        public List<MapInfoPageDO.MapInfoDO> getSelectedItems() {

            ArrayList<MapInfoPageDO.MapInfoDO> infoDOS = new ArrayList<>();
            for (MapInfoPageDO.MapInfoDO info : dataList) {
                if (info.isSelect){
                    infoDOS.add(info);
                }
            }
            return infoDOS;
        }


    }

}
