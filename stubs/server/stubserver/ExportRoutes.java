/*
 * Returns a reversed copy of a user's export records.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The export records of a user (ExportRecordActivity, RecordFragment): those that the export
 * endpoints (uploadExportExcel, exportMapDataExcel, exportBusinessDataExcel) keep, newest first.
 */
class ExportRoutes {
    static void register(StubServer s) {
        s.route("/basetuoke/fetchExportRecord", p -> {
            String userId = s.user(p.getOrDefault("user_id", "")).getString("id");
            List<JSONObject> records = new ArrayList<>(s.exportRecords(userId));
            Collections.reverse(records);
            return records;
        });
    }
}
