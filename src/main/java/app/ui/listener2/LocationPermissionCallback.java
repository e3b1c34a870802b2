/*
 * Permission action for DttkFragment that stops any running refresh spinner and opens this app's
 * system details settings page so the user can grant location access. It also shows a toast asking
 * for location permission.
 */
package app.ui.listener2;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.privevia.base.app.Application;
import com.privevia.xunjituoke.fragment.DttkFragment;

import java.util.List;

public final class LocationPermissionCallback implements com.yanzhenjie.permission.Action<List<String>> {
   public final DttkFragment fragment;

   public LocationPermissionCallback(DttkFragment fragment) {
       this.fragment = fragment;
   }

   @Override
   public final void onAction(List<String> permissions) {
       if (fragment.refreshLayout.isRefreshing()) {
           fragment.refreshLayout.setRefreshing(false);
       }
       // A package: URI names this app, so settings opens straight on its own details page.
       Uri uri = Uri.parse("package:"
               + Application.getInstance().getPackageName());
       Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       Application.getInstance()
               .startActivity(intent);
       Application.getInstance()
               .showToast("地图拓客功能需要定位相关权限，请打开相应权限！");
   }
}
