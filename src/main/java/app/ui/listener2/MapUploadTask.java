package app.ui.listener2;

import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.common.CommonUtil;
import app.remote.callback.TuokeApi;
import app.core.user.UserManager;

import java.io.File;
import java.util.List;
import java.util.Objects;

public final class MapUploadTask implements Runnable {
    private final /* synthetic */ MapExportTask f$0;
    private final /* synthetic */ String f$1;
    private final /* synthetic */ List f$2;
    private final /* synthetic */ String f$3;

    public /* synthetic */ MapUploadTask(MapExportTask mapExportTask, String str, List list, String str2) {
        this.f$0 = mapExportTask;
        this.f$1 = str;
        this.f$2 = list;
        this.f$3 = str2;
    }

    /**
     * Uploads the written sheet along with the user id, phone, channel and sheet name.
     * MapExportCallback then opens the file.
     */
    public final void run() {
		MapExportTask mapExportTask = f$0;
		String xlsPath = f$1;
		List mapInfoList = f$2;
		String sheetName = f$3;
		Objects.requireNonNull(mapExportTask);
		File file = new File(xlsPath);

		Uri xlsUri;
		if (Build.VERSION.SDK_INT >= 24) {
			xlsUri = FileProvider.getUriForFile(mapExportTask.fragment.getContext(), "com.privevia.xunjituoke.fileprovider", file);
		} else {
			xlsUri = Uri.fromFile(file);
		}


		long uid = UserManager.getUser().getId();
		String phone = UserManager.getUser().getPhone();
		// The row count is sent as a decimal string. For example, 25 POIs give "25".
		String number = mapInfoList.size() + "";

		String channel = (CommonUtil.getChannel(mapExportTask.fragment.getContext()));
		new TuokeApi().uploadExportExcel(String.valueOf(uid), phone, number,channel, sheetName, file, new MapExportCallback(mapExportTask, file));

    }
}
