/*
 * Handles a tap on a banner page by opening an action sheet with the tapped item's title and
 * description. Its positive button starts TuokeBannerDetailActivity, passing the whole banner list
 * and the tapped position as extras.
 */
package banner;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.app.base.ui.dialog.ActionSheetDialog;

import com.privevia.user.api.domain.TuokeBannerDO;
import com.privevia.user.ui.TuokeBannerDetailActivity;
import com.stx.xhb.androidx.XBanner;

import java.io.Serializable;
import java.util.List;

public class BannerItemClickListener implements XBanner.OnItemClickListener {

    public final BannerDataCallback owner;
    public final List banners;

    public BannerItemClickListener(BannerDataCallback owner, List banners) {
        this.owner = owner;
        this.banners = banners;
    }

    @Override
    public void onItemClick(XBanner banner, Object obj, View view, int position) {
        // The clicked item must be a TuokeBannerDO, or this cast throws ClassCastException.
        TuokeBannerDO item = (TuokeBannerDO) obj;
        ActionSheetDialog dialog = new ActionSheetDialog(this.owner.bannerWidget.getContext());
        dialog.title = item.title;
        dialog.message = item.desc;
        DialogInterface.OnClickListener detailListener = (clickedDialog, which) -> {
            Context context = owner.bannerWidget.getContext();
            Intent intent = new Intent(context, TuokeBannerDetailActivity.class);
            // The list must be Serializable at run time, or this cast throws ClassCastException
            // when the button is pressed.
            intent.putExtra("detail_list", (Serializable) banners);
            intent.putExtra("position", position);
            context.startActivity(intent);
        };
        dialog.positiveText = "查看详情";
        dialog.positiveListener = detailListener;
        dialog.show();
    }
}
