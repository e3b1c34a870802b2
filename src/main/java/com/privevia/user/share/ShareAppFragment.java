/*
 * Shows a title built from the app name and the link held in the static shareLink, with two
 * buttons. One button passes the link to CommonUtil.copyToClipboard; the other opens the system
 * share chooser with the app name and the link as plain text. Both buttons read shareLink when
 * tapped and stop with a toast when it is null or empty, so the field has to be set before the
 * screen opens.
 */
package com.privevia.user.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.privevia.xunjituoke.R;

import app.common.CommonUtil;

/**
 * 分享APP：显示分享链接，可复制或发给好友。
 */
public class ShareAppFragment extends Fragment {
    /** Set by the caller before ShareAppActivity starts. */
    public static String shareLink;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_app, container, false);
        // Final so that the send listener below can use it. The same name appears in the title and
        // at the start of the shared text.
        final String appName = CommonUtil.getAppName(requireContext());
        ((TextView) view.findViewById(R.id.tv_share_title)).setText("推荐好友使用" + appName);
        ((TextView) view.findViewById(R.id.tv_share_link)).setText(shareLink);
        view.findViewById(R.id.tv_share_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(shareLink)) {
                    CommonUtil.showToast("暂无分享链接");
                    return;
                }
                CommonUtil.copyToClipboard(requireContext(), shareLink);
                CommonUtil.showToast("链接已复制");
            }
        });
        view.findViewById(R.id.tv_share_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(shareLink)) {
                    CommonUtil.showToast("暂无分享链接");
                    return;
                }
                // Sent as text/plain in the form "<appName>：<link>". createChooser makes the user
                // pick the receiving app each time instead of using a stored default.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, appName + "：" + shareLink);
                startActivity(Intent.createChooser(intent, "分享给好友"));
            }
        });
        return view;
    }
}
