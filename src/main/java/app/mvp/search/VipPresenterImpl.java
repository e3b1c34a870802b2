/*
 * Handles membership requests: fetching a user's membership info, fetching prices, and redeeming a
 * coupon code. Each result goes to the VipView, or is reported through showError. Every method
 * follows the same steps: capture the view and call start(), create a ResultCallback, create an
 * HttpRequest for its endpoint, add parameters and build it, then pair a fastjson type reference
 * for the reply with a relay and an ApiCallbackAdapter before executeAsync. The type reference
 * decides which bean the reply becomes, and the matching relay passes that bean to the callback,
 * whose cast must agree with it.
 */
package app.mvp.search;

import app.remote.callback.CouponRelay;
import app.remote.callback.CouponRequestBuilder;
import app.remote.callback.PoiSearchService;
import app.remote.callback.PriceRelay;
import app.remote.callback.PriceTypeRef;
import app.remote.callback.ResultCallback;
import app.remote.callback.UserVipInfoRelay;
import app.remote.callback.UserVipTypeRef;
import app.net.request.ApiCallbackAdapter;
import app.config.ConfigUtil;
import app.lib.net.http.HttpRequest;

import com.privevia.base.presenter.BasePresenter;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.pojo.CouponBean;
import com.privevia.xunjituoke.pojo.PriceBean;
import com.privevia.xunjituoke.pojo.UserVipInfoBean;

/**
 * 会员接口实现
 */
public class VipPresenterImpl extends BasePresenter<VipView> implements VipPresenter {

    public VipPresenterImpl(VipView view) {
        super(view);
    }

    @Override
    public void loadUserVipInfo(String userId) {
        VipView view = getView();
        start();
        // The callback casts to UserVipInfoBean, matching the UserVipTypeRef set as the response
        // type below. Changing one without the other breaks the cast.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                view.showError(errMsg);
            }

            @Override
            public void onSuccess(Object o) {
                UserVipInfoBean bean = (UserVipInfoBean) o;
                view.showUserVipInfo(bean);
            }
        };

        PoiSearchService service = new PoiSearchService();
        HttpRequest mGetBuilder = new HttpRequest(ConfigUtil.formatUrl(
                "http://api.example/xunjituoke/fetchUserVipInfo"), 2);
        // The only parameter sent is user_id, taken as given.
        mGetBuilder.addParam("user_id", userId);
        mGetBuilder.build();

        UserVipTypeRef stringTypeRef = new UserVipTypeRef(service);
        UserVipInfoRelay dealer = new UserVipInfoRelay(service, callback);
        ApiCallbackAdapter callbackAdapter = new ApiCallbackAdapter(service, dealer);
        // responseType is assigned after build() and before executeAsync; every method here uses
        // this order.
        mGetBuilder.responseType = stringTypeRef;
        ApiResult apiResult = (ApiResult) mGetBuilder.executeAsync(callbackAdapter);
    }

    @Override
    public void loadVipPrice() {
        VipView view = getView();
        start();
        // The flow matches loadUserVipInfo, with PriceTypeRef and PriceRelay producing the
        // PriceBean this callback casts to.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                view.showError(errMsg);
            }

            @Override
            public void onSuccess(Object o) {
                PriceBean bean = (PriceBean) o;
                view.showPrice(bean);
            }
        };

        PoiSearchService service = new PoiSearchService();
        HttpRequest mGetBuilder = new HttpRequest(ConfigUtil.formatUrl(
                "http://api.example/xunjituoke/fetchUserVipPriceV2"), 2);
        // No parameters are added before build() for the price request.
        mGetBuilder.build();

        PriceTypeRef stringTypeRef = new PriceTypeRef(service);
        PriceRelay dealer = new PriceRelay(service, callback);
        ApiCallbackAdapter callbackAdapter = new ApiCallbackAdapter(service, dealer);
        mGetBuilder.responseType = stringTypeRef;
        ApiResult apiResult = (ApiResult) mGetBuilder.executeAsync(callbackAdapter);
    }

    @Override
    public void useCoupon(String coupon) {
        VipView view = getView();
        start();
        // The callback expects a CouponBean, which CouponRequestBuilder sets as the reply type
        // below.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                view.showError(errMsg);
            }

            @Override
            public void onSuccess(Object o) {
                CouponBean bean = (CouponBean) o;
                view.showCoupon(bean);
            }
        };

        PoiSearchService service = new PoiSearchService();
        HttpRequest mGetBuilder = new HttpRequest(ConfigUtil.formatUrl(
                "http://api.example/xunjituoke/useCoupon"), 2);
        // The coupon string is sent under the code parameter.
        mGetBuilder.addParam("code", coupon);
        mGetBuilder.build();

        // CouponRequestBuilder is the type reference here, assigned to responseType below.
        CouponRequestBuilder couponTypeRef = new CouponRequestBuilder(service);
        CouponRelay dealer = new CouponRelay(service, callback);
        ApiCallbackAdapter callbackAdapter = new ApiCallbackAdapter(service, dealer);
        mGetBuilder.responseType = couponTypeRef;
        ApiResult apiResult = (ApiResult) mGetBuilder.executeAsync(callbackAdapter);
    }
}
