/*
 * Builds the first-start consent dialog entirely in its constructor. It inflates the layout,
 * assembles the body text with two orange, clickable links through appendLink, and wires the agree
 * and refuse buttons. Both buttons dismiss the dialog before calling the callback, which may be
 * null.
 */
package lib.app.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privevia.assemble.base.H5WebviewActivity;
import com.privevia.xunjituoke.R;

/**
 * The consent dialog of the first start. Agree keeps privacy_policy/is_agree = true and tells the
 * callback; refuse only tells the callback. The two links open the agreement and privacy pages.
 */
public class PrivacyDialog extends Dialog {

    public interface PrivacyCallback {
        void agree();

        void refuse();
    }

    public final Activity activity;
    public final String agreementUrl;
    public final String privacyUrl;
    public final PrivacyCallback callback;

    public PrivacyDialog(Activity activity, String agreementUrl, String privacyUrl, PrivacyCallback callback) {
        super(activity);
        this.activity = activity;
        this.agreementUrl = agreementUrl;
        this.privacyUrl = privacyUrl;
        this.callback = callback;
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);

        TextView contentView = findViewById(R.id.tv_privacy_content);
        // The app's display name goes into the greeting, so the text follows the string resource.
        String appName = activity.getString(R.string.app_name);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("欢迎使用").append(appName).append("！我们非常重视您的个人信息和隐私保护。"
                + "为了向您提供地图拓客、客户管理等服务，我们会在您同意后按照规则收集和使用必要的信息。\n\n请您仔细阅读");
        appendLink(builder, "《用户协议》", agreementUrl);
        builder.append("和");
        appendLink(builder, "《隐私政策》", privacyUrl);
        builder.append("，点击“同意”即表示您已阅读并同意上述条款。");
        contentView.setText(builder);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.tv_privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes before returning, unlike apply(). The flag is therefore stored
                // before agree() runs, and code reading privacy_policy from that callback sees
                // true.
                getContext().getSharedPreferences("privacy_policy", Context.MODE_PRIVATE)
                        .edit().putBoolean("is_agree", true).commit();
                dismiss();
                // With no callback, agreeing only stores the flag and closes the dialog.
                if (PrivacyDialog.this.callback != null) {
                    PrivacyDialog.this.callback.agree();
                }
            }
        });
        findViewById(R.id.tv_privacy_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Refusing writes nothing, so the stored consent flag is unchanged.
                if (PrivacyDialog.this.callback != null) {
                    PrivacyDialog.this.callback.refuse();
                }
            }
        });
    }

    /**
     * Appends text and spans it from its start offset to the new end. For example, with 40
     * characters already present, the 6-character 《用户协议》 gets both spans over 40..46.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended afterwards unlinked and uncoloured.
     */
    private void appendLink(SpannableStringBuilder builder, String text, final String url) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // A null or empty URL leaves the link inert instead of opening a blank page.
                if (!TextUtils.isEmpty(url)) {
                    H5WebviewActivity.start(activity, url);
                }
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.orange)),
                start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
