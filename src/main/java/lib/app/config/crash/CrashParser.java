/*
 * Fastjson TypeReference that fixes the crash reply's generic type to ApiResult<Object>. It
 * carries the executor it belongs to.
 */
package lib.app.config.crash;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;

/**
 * Parse type of the addCrash reply.
 */
public class CrashParser extends TypeReference<ApiResult<Object>> {
    public final CrashExecutor executor;

    public CrashParser(CrashExecutor executor) {
        this.executor = executor;
    }
}
