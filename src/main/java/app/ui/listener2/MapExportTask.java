/*
 * Builds the nearby-map spreadsheet export. It names the sheet from the keyword, location and
 * distance fields, writes one row per map entry, then posts MapUploadTask to the UI thread to
 * upload the file. The fragment field is shared with MapUploadTask and MapExportCallback.
 */
package app.ui.listener2;

import app.call.ExcelWriter;
import app.call.XlsPathHelper;
import app.common.thread.ThreadUtil;
import com.privevia.xunjituoke.fragment.MapNearbyFragment;
import com.privevia.xunjituoke.pojo.MapInfoPageDO;

import java.util.ArrayList;
import java.util.List;

public class MapExportTask implements Runnable {

	final MapNearbyFragment fragment;
	private final List poiList;
	public MapExportTask(MapNearbyFragment fragment, List list) {
		this.fragment = fragment;
		this.poiList = list;
	}

	@Override
	public void run() {
		StringBuilder sb = new StringBuilder();
		sb.append(fragment.keywordInput.getText().toString());
		sb.append("_");
		sb.append(fragment.selectLocationView.getText().toString());
		sb.append("_");
		sb.append(fragment.distanceView.getText().toString());
		// For example, keyword cafe, location Downtown and distance 1km give the sheet name
		// cafe_Downtown_1km.
		String sheetName = sb.toString();

		String xlsPath = XlsPathHelper.newXlsPath(sheetName);
		List contentList = new ArrayList();
		List itemList;
		// The raw list is cast to map entries. Each entry becomes a row of eight values in the
		// same order as the eight header titles below.
		for (MapInfoPageDO.MapInfoDO mapInfoDOItem : (List<MapInfoPageDO.MapInfoDO>) poiList) {
			itemList = new ArrayList();
			itemList.add((mapInfoDOItem).name);
			itemList.add((mapInfoDOItem).tel);
			itemList.add((mapInfoDOItem).address);
			itemList.add((mapInfoDOItem).type);
			itemList.add((mapInfoDOItem).pname);
			itemList.add((mapInfoDOItem).cityname);
			itemList.add((mapInfoDOItem).adname);
			itemList.add((mapInfoDOItem).urls);
			contentList.add(itemList);
		}

		String[] title = {"公司名称", "电话", "地址", "类型", "省", "市", "区", "图片"};
		ExcelWriter.writeHeaderRow(xlsPath, title);
		ExcelWriter.appendRows(contentList,xlsPath);
		// The header is written before the rows, and the upload is posted only after both writes
		// return.
		ThreadUtil.runOnUiThread(new MapUploadTask(this,xlsPath,poiList,sheetName));
	}
}
