/*
 * Converts raw search results into PoiDB rows for the search fragment, then posts a UI-thread step
 * that fills the adapter and updates the footer and counts. When the fragment's phone filter is
 * on, only numbers that start with 1 and have 11 characters are kept, and results with none are
 * dropped. The handler supplies the fragment, the append flag and the search total that the UI
 * step reads.
 */
package app.ui.listener2;

import android.text.TextUtils;

import app.lib.common.util.Logger2;
import app.common.thread.ThreadUtil;
import app.core.user.UserManager;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.privevia.assemble.widget.RefreshFooterView;
import com.privevia.xunjituoke.fragment.TuoFragment;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.pojo.search.Photo;
import com.privevia.xunjituoke.pojo.search.Poi;
import util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PoiTransformTask implements Runnable {
	private final List poiList;
	private final TuoSearchResultHandler handler;
	private final TuoFragment fragment;

	public PoiTransformTask(TuoFragment fragment, List list, TuoSearchResultHandler handler) {
		this.fragment = fragment;
		this.poiList = list;
		this.handler = handler;
	}

	@Override
	public void run() {
		long t1 = System.currentTimeMillis();
		Logger2.log("transformData start t1:" + t1);
		List dataList = new ArrayList();
		// This final alias lets the anonymous Runnable below read the list built here.
		final List resultList = dataList;
		if (poiList != null){
			PoiDB result;
			for (Poi poi : (List<Poi>) poiList) {
				result = new PoiDB();
				result.setPoiId(poi.getId());
				result.setName(poi.getName());
				// The address joins province, city, district and street with spaces; a null part
				// prints as the text null.
				result.setAddress(String.format("%s %s %s %s", poi.getPname(), poi.getCityname(), poi.getAdname(), poi.getAddress()));
				result.setCity(poi.getCityname());
				result.setWebsite(poi.getWebsite());
				result.setType(poi.getType());
				result.setPhone(poi.getTel());
				// 电话过滤
				if (fragment.phoneChecked) {
					StringBuilder builder = new StringBuilder();
					String phone = poi.getTel();
					if (!TextUtils.isEmpty(phone)) {
						// Numbers are separated by semicolons, e.g. 13800000000;010-1234 keeps
						// only the first and gives 13800000000; with a trailing semicolon.
						String[] tels = phone.split(";");
						for (String telItem : tels) {
							boolean isMobile = true;
							if (!telItem.startsWith("1") || telItem.length() != 11) {
								isMobile = false;
							}
							if (isMobile) {
								builder.append(telItem);
								builder.append(";");
							}
						}
					}
					if (TextUtils.isEmpty(builder.toString())) {
						// A result with no qualifying number is skipped and never added to the
						// list.
						continue;
					} else {
						result.setPhone(builder.toString());
					}
				}
				// The dial, WeChat and contact tasks read the numbers from phone2.
				result.setPhone2(result.getPhone());
				try {
					String location = poi.getLocation();
					if (!TextUtils.isEmpty(location)) {
						String[] latlng = location.split(",");
						// The location text is longitude first, so index 1 is latitude: 116.4,39.9
						// gives LatLng(39.9, 116.4). A parse failure is printed and setLatLng is
						// not called.
						result.setLatLng(new LatLng(Double.parseDouble(latlng[1]), Double.parseDouble(latlng[0])));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				result
						.setDistance((int) AMapUtils.calculateLineDistance(result.getLatLng(), AppUtils.getCurrentLatLng()));
				StringBuilder photoBuilder = new StringBuilder();
				List<Photo> photos = poi.getPhotos();
				// Photo URLs are joined, each followed by a semicolon; with no photos, setPhotos
				// is not called.
				if (photos != null && photos.size() > 0) {
					for (Photo photo : photos) {
						photoBuilder.append(photo.getUrl());
						photoBuilder.append(";");
					}
					result.setPhotos(photoBuilder.toString());
				}
				dataList.add(result);
			}
		}
		long t2 = System.currentTimeMillis();
		long t3 = t2 - t1;
		Logger2.log("transformData end t1:" + t3);

		ThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				handler.fragment.hideDialogLoading();
				// With append, the new rows are inserted at index 0 and only that range is
				// announced; otherwise the adapter's list is replaced.
				if (handler.append) {
					TuoFragment.ListAdapter adapter = handler.fragment.adapter;
					int size = resultList.size();
					if (adapter.dataList.addAll(0, resultList)) {
						adapter.notifyItemRangeInserted(0, size);
					}
				} else {
					handler.fragment.adapter.setDataList(resultList);
				}

				// The footer shows no more once the adapter holds at least the search total, e.g.
				// 200 loaded of 200.
				if (handler.fragment.adapter.getDataCount() >= handler.searchPoi.getCount()) {
					handler.fragment.recyclerView.setFooterStatus(RefreshFooterView.STATE_NO_MORE);
				} else {
					handler.fragment.recyclerView.setFooterStatus(RefreshFooterView.STATE_MORE);
				}
				// VIP users see loaded over total, unless hidesTotalCount drops the total; other
				// users see an asterisk in place of the total.
				if (UserManager.isVip()) {
					handler.fragment.totalNumText.setText("采集到" + handler.fragment.adapter.getDataCount() + " / " + handler.searchPoi.getCount() + "条数据");
					if (AppUtils.hidesTotalCount()) {
						handler.fragment.totalNumText.setText("采集到" + handler.fragment.adapter.getDataCount() + "条数据");
					}
				} else {
					handler.fragment.totalNumText.setText("采集到" + handler.fragment.adapter.getDataCount() + " / * 条数据");
				}
				handler.fragment.updateSelectAll();
			}
		});
	}
}
