/*
 * fastjson TypeReference capturing ApiResult<ExportExcelDO>; the api passed to the constructor is
 * not used.
 */
package app.remote.callback;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.xunjituoke.net.ExportExcelDO;

/**
 * 导出Excel 结果解析
 */
public class ExportExcelResultType extends TypeReference<ApiResult<ExportExcelDO>> {

    public ExportExcelResultType(TuokeApi api) {
    }
}
