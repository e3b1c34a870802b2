/*
 * Turns the three gate results from WplugActivity into prompts: not a member, plugin not
 * installed, and plugin too old. Each callback builds and shows an AlertDialog on the given
 * context, and its buttons are the listener classes that open membership, play the intro video,
 * download the APK, or open the app market.
 */
package app.call;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.privevia.biz_base.ui.WplugActivity;

public class WplugCallback implements WplugActivity.Callback {

    @Override
    public void onNotVip(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("微信工具箱为会员功能，开通会员后即可使用")
                .setPositiveButton("开通会员", new OpenMembershipListener(this, context))
                .setNegativeButton("观看介绍视频", new VideoPlayListener(this, context))
                .show();
    }

    @Override
    public void onPlugMissing(Context context, String checkKey) {
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("使用微信工具箱需要先安装插件")
                .setPositiveButton("下载插件", new ApkDownloadListener(this, checkKey, context))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onPlugOutdated(Context context, String requirePlugVersion) {
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("插件版本过低，请更新到 " + requirePlugVersion + " 及以上版本")
                .setPositiveButton("去更新", new WstoolsMarketListener(this, context, requirePlugVersion))
                .setNegativeButton("取消", null)
                .show();
    }
}
