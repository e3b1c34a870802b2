/*
 * Captures ApiResult<ExportExcelDO> as a full generic type so fastjson can deserialize a single
 * export record.
 */
package app.remote.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.net.ExportExcelDO;

public class ExportExcelTypeRef extends TypeReference<ApiResult<ExportExcelDO>> {
    public ExportExcelTypeRef(final PoiSearchService exec) {
    }
}
