/*
 * Lets the user pick an industry and then a province, city and county from four label lists. The
 * picks build up in businessInfo. The industry list is fetched by an HTTP POST when the screen
 * opens. Tapping a province clears the city and county and requests that province's cities.
 * Tapping a city clears the county and requests its counties. A county tap only records the
 * choice. Each adapter allows a single selection by clearing every row's flag before setting the
 * tapped one. The confirm, report and back buttons are handled by separate listener classes.
 */
package com.privevia.xunjituoke.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import lib.core.common.util.StatusBarHelper;
import app.lib.net.http.HttpRequest;
import app.ui.listener.BusinessLabelCallback;
import app.ui.listener.BusinessConfirmClickListener;
import app.ui.listener.MembershipClickListener;
import app.ui.listener.BusinessLabelLoadCallback;
import app.ui.listener.BusinessLabelListCallback;
import app.ui.listener.BusinessLabelBackClickListener;
import app.kit.tuoke.api.BusinessTradeResultCallback;
import app.remote.callback.TuokeApi;
import app.remote.callback.BusinessTradeTypeRef;
import app.net.request.ApiCallbackAdapter;
import lib.core.common.view.LoadingDialog;
import app.config.ConfigUtil;
import app.core.user.UserManager;

import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.net.BusinessCityDO;
import com.privevia.xunjituoke.net.BusinessDO;
import com.privevia.xunjituoke.net.BusinessTradeDO;

public class BusinessLabelActivity extends AppCompatActivity {
    /**
     * The same object that each adapter's outerActivity returns. The adapters pass it into the
     * callbacks for the city and county lookups.
     */
    public BusinessLabelActivity activity;
    /**
     * Static, so it is shared across instances and set from outside. onDestroy resets it to null,
     * so it has to be set again for each new opening.
     */
    public static LabelSelectListener listener;

    public View backView;
    public RecyclerView tradeRecycler;
    public ListTradeAdapter tradeAdapter;
    public RecyclerView provinceRecycler;
    public ListProvinceAdapter provinceAdapter;
    public RecyclerView cityRecycler;
    public ListCityAdapter cityAdapter;
    public RecyclerView countyRecycler;
    public ListCountyAdapter countyAdapter;

    /**
     * Filled in one field at a time by the adapters' click handlers. An empty string means that
     * level was cleared after a change at a higher level.
     */
    public BusinessDO businessInfo = new BusinessDO();
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_label);
        StatusBarHelper.init(this);
        activity = this;

        loadingDialog = new LoadingDialog(this);
        backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(new BusinessLabelBackClickListener(this));

        tradeRecycler = findViewById(R.id.recycler_trade);
        tradeAdapter = new ListTradeAdapter(this);
        tradeRecycler.setAdapter(tradeAdapter);
        provinceRecycler = findViewById(R.id.recycler_province);
        provinceAdapter = new ListProvinceAdapter(this);
        provinceRecycler.setAdapter(provinceAdapter);
        cityRecycler = findViewById(R.id.recycler_city);
        cityAdapter = new ListCityAdapter(this);
        cityRecycler.setAdapter(cityAdapter);
        countyRecycler = findViewById(R.id.recycler_county);
        countyAdapter = new ListCountyAdapter(this);
        countyRecycler.setAdapter(countyAdapter);

        // Shown before each request: here and in the province and city taps.
        loadingDialog.show();
        TuokeApi tuokeApi = new TuokeApi();
        BusinessLabelCallback callback = new BusinessLabelCallback(this);
        //搜索行业
        HttpRequest request = new HttpRequest(ConfigUtil.buildUrl("http://api.example/basetuoke/searchBusinessTrade"), HttpRequest.MODE_POST);
        request.addParam("user_id", String.valueOf(UserManager.getUser().getId()));
        request.addParam("user_phone", UserManager.getUser().getPhone());
        request.build();
        BusinessTradeTypeRef typeRef = new BusinessTradeTypeRef(tuokeApi);
        BusinessTradeResultCallback resultCallback = new BusinessTradeResultCallback(tuokeApi, callback);
        ApiCallbackAdapter callbackAdapter = new ApiCallbackAdapter(tuokeApi, resultCallback);
        request.responseType = typeRef;
        request.execute(callbackAdapter);

        //确定按钮
        findViewById(R.id.btn_confirm).setOnClickListener(new BusinessConfirmClickListener(this));
        findViewById(R.id.tv_report).setOnClickListener(new MembershipClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    /**
     * 行业适配器
     */
    public class ListTradeAdapter extends ListBaseAdapter<BusinessTradeDO> {

        public ListTradeAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_label_trade;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            // The item is captured by the click listener below, so each row's listener acts on its
            // own item.
            BusinessTradeDO item = dataList.get(position);
            TextView textView = holder.getView(R.id.tv_label);
            textView.setText(item.trade);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选择内容
                    for(BusinessTradeDO itemParams:dataList){
                        itemParams.isSelect = false;
                    }
                    item.isSelect = true;
                    outerActivity().businessInfo.trade = item.trade;
                    notifyDataSetChanged();
                }
            });

            // Both branches are needed because rows are recycled: a reused view would otherwise
            // keep the background of the item it last showed.
            if(item.isSelect) {
                textView.setBackgroundResource(R.drawable.bg_label_select);
            }else{
                textView.setBackgroundResource(R.drawable.bg_label_normal);
            }
        }

        /**
         * Returns the enclosing activity, which is the same object as the activity field.
         */
        final BusinessLabelActivity outerActivity() {
            return BusinessLabelActivity.this;
        }
    }

    /**
     * 省份适配器
     */
    public class ListProvinceAdapter extends ListBaseAdapter<BusinessCityDO> {

        public ListProvinceAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_label_city;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            // The province, city and county adapters all use BusinessCityDO and the same item
            // layout. They differ only in which field they show and store.
            BusinessCityDO item = dataList.get(position);
            TextView textView = holder.getView(R.id.tv_label);
            textView.setText(item.province);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选择内容
                    for(BusinessCityDO itemParams:dataList){
                        itemParams.isSelect = false;
                    }
                    item.isSelect = true;

                    outerActivity().businessInfo.province = item.province;

                    String province = item.province;
                    //清空已选城市、区县
                    outerActivity().businessInfo.city = "";
                    outerActivity().businessInfo.county = "";
                    notifyDataSetChanged();

                    //搜索城市
                    loadingDialog.show();
                    TuokeApi tuokeApi = new TuokeApi();
                    BusinessLabelLoadCallback callback = new BusinessLabelLoadCallback(activity);
                    // The city and county lookups share searchBusinessCity. An empty city string
                    // here asks at province level, and the result goes to
                    // BusinessLabelLoadCallback rather than the county callback.
                    tuokeApi.searchBusinessCity(province,"", callback);
                }
            });

            if(item.isSelect) {
                textView.setBackgroundResource(R.drawable.bg_label_select);
            }else{
                textView.setBackgroundResource(R.drawable.bg_label_normal);
            }
        }

        final BusinessLabelActivity outerActivity() {
            return BusinessLabelActivity.this;
        }

    }

    /**
     * 城市适配器
     */
    public class ListCityAdapter extends ListBaseAdapter<BusinessCityDO> {

        public ListCityAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_label_city;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            BusinessCityDO item = dataList.get(position);
            TextView textView = holder.getView(R.id.tv_label);
            textView.setText(item.city);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选择内容
                    for(BusinessCityDO itemParams:dataList){
                        itemParams.isSelect = false;
                    }
                    item.isSelect = true;
                    outerActivity().businessInfo.city = item.city;
                    //清空已选区县
                    outerActivity().businessInfo.county = "";
                    notifyDataSetChanged();

                    //搜索区县
                    BusinessDO businessItem = outerActivity().businessInfo;
                    String province = businessItem.province;
                    String city = businessItem.city;
                    loadingDialog.show();
                    TuokeApi tuokeApi = new TuokeApi();
                    BusinessLabelListCallback callback = new BusinessLabelListCallback(activity);
                    // Both province and city are sent, and the result goes to
                    // BusinessLabelListCallback, which keeps it apart from the province-level
                    // lookup.
                    tuokeApi.searchBusinessCity(province,city, callback);

                }
            });

            if(item.isSelect) {
                textView.setBackgroundResource(R.drawable.bg_label_select);
            }else{
                textView.setBackgroundResource(R.drawable.bg_label_normal);
            }
        }

        final BusinessLabelActivity outerActivity() {
            return BusinessLabelActivity.this;
        }


    }

    /**
     * 区县适配器
     */
    public class ListCountyAdapter extends ListBaseAdapter<BusinessCityDO> {

        public ListCountyAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_label_city;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            BusinessCityDO item = dataList.get(position);
            TextView textView = holder.getView(R.id.tv_label);
            textView.setText(item.county);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选择内容
                    for(BusinessCityDO itemParams:dataList){
                        itemParams.isSelect = false;
                    }
                    item.isSelect = true;
                    // County is the last level, so this tap only records the choice and sends no
                    // request.
                    outerActivity().businessInfo.county = item.county;
                    notifyDataSetChanged();
                }
            });

            if(item.isSelect) {
                textView.setBackgroundResource(R.drawable.bg_label_select);
            }else{
                textView.setBackgroundResource(R.drawable.bg_label_normal);
            }
        }

        final BusinessLabelActivity outerActivity() {
            return BusinessLabelActivity.this;
        }


    }

    /**
     * 监听器
     */
    public interface LabelSelectListener {
        /**
         * Receives the assembled selection as one BusinessDO.
         */
        void onSelect(BusinessDO business);
    }
}
