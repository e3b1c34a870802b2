/*
 * fastjson TypeReference capturing ApiResult<CouponBean> for parsing a coupon reply; the
 * constructor ignores its service argument.
 */
package app.remote.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.pojo.CouponBean;

/**
 * 代金券响应解析
 */
public class CouponRequestBuilder extends TypeReference<ApiResult<CouponBean>> {

    public CouponRequestBuilder(PoiSearchService service) {
    }
}
