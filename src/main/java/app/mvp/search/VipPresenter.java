/*
 * Presenter contract for membership: fetch a user's membership info, fetch prices, and redeem a
 * coupon code.
 */
package app.mvp.search;

import com.privevia.base.presenter.BaseContract;

public interface VipPresenter extends BaseContract.Presenter {

    void loadUserVipInfo(String userId);

    void loadVipPrice();

    void useCoupon(String coupon);
}
