/*
 * Inflates dialog_loading2 into a title-less dialog in the constructor and keeps its message
 * TextView in two public fields that refer to the same view.
 */
package lib.core.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.privevia.xunjituoke.R;

/**
 * A loading dialog whose text line callers set directly before show(); it cannot be cancelled,
 * so long exports and downloads are not left half-way.
 */
public class LoadingDialog2 extends Dialog {

    public final TextView messageView;
    public final TextView messageText;

    public LoadingDialog2(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_loading2, null);
        setContentView(root);
        messageView = root.findViewById(R.id.tv_loading2_message);
        messageText = messageView;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
