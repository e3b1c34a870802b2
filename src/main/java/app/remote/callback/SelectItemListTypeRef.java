/*
 * Captures ApiResult<List<SelectItem>> so fastjson deserializes the payload as a list of
 * SelectItem objects.
 */
package app.remote.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.pojo.SelectItem;

import java.util.List;

public class SelectItemListTypeRef extends TypeReference<ApiResult<List<SelectItem>>> {
    public SelectItemListTypeRef(final PoiSearchService exec) {
    }
}
