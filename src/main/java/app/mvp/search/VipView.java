/*
 * Callbacks a membership screen implements to receive membership info, price data, and the result
 * of a coupon redemption, each as a bean.
 */
package app.mvp.search;

import com.privevia.base.presenter.BaseContract;
import com.privevia.xunjituoke.pojo.CouponBean;
import com.privevia.xunjituoke.pojo.PriceBean;
import com.privevia.xunjituoke.pojo.UserVipInfoBean;

public interface VipView extends BaseContract.View<VipPresenter> {

    void showUserVipInfo(UserVipInfoBean info);

    void showPrice(PriceBean price);

    void showCoupon(CouponBean bean);
}
