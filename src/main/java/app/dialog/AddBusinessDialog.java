/*
 * Shows a centered input dialog where the user types a trade, and on confirm posts that trade with
 * the current user's id and phone. onCreate binds the three views and wires both buttons. The
 * confirm handler builds a POST HttpRequest and wraps one TuokeApi three times: in an
 * ObjectTypeRef, an ObjectCallback and an ApiCallbackAdapter. Any response reaches an
 * UploadCallback built around the listener. show() resizes the window only after super.show(),
 * once the window exists.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.CommonUtil;
import app.config.ConfigUtil;
import app.lib.net.http.HttpRequest;
import app.net.request.ApiCallbackAdapter;
import app.remote.callback.ObjectCallback;
import app.remote.callback.ObjectTypeRef;
import app.remote.callback.TuokeApi;
import app.ui.listener.TagDialogConfirmListener;
import app.ui.listener.UploadCallback;
import app.core.user.UserManager;

import com.privevia.xunjituoke.R;

import java.util.Objects;

public class AddBusinessDialog extends Dialog {

    public EditText tradeInput;
    public TextView confirmButton;
    public TextView cancelButton;

    /**
     * Callback declares nothing. The confirm handler casts this to TagDialogConfirmListener, so
     * any other implementation throws ClassCastException on confirm.
     */
    public Callback listener;

    /**
     * Uses the MyDialog style; the view fields stay null until onCreate runs on first show.
     */
    public AddBusinessDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_trade_business_layout);

        tradeInput = findViewById(R.id.et_input);
        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton = findViewById(R.id.btn_cancel);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener no request is sent, but the dialog still closes after this
                // block.
                if(null != listener){
                    // The text is sent as typed; an empty field still sends an empty trade
                    // parameter.
                    String trade = tradeInput.getText().toString();
                    TagDialogConfirmListener confirmListener = (TagDialogConfirmListener) listener;
                    TuokeApi api = new TuokeApi();
                    UploadCallback uploadCallback = new UploadCallback(confirmListener);
                    HttpRequest request = new HttpRequest(
                            ConfigUtil.buildUrl("http://backend.example/basetuoke/addBusinessTrade"), HttpRequest.MODE_POST);
                    // UserManager.getUser() is read at click time, so both parameters describe
                    // whoever is logged in when confirm is tapped.
                    request.addParam("user_id", String.valueOf(UserManager.getUser().getId()));
                    request.addParam("user_phone", UserManager.getUser().getPhone());
                    request.addParam("trade", trade);
                    // prepare() comes after every addParam call and before typeRef is set and
                    // execute runs; add new parameters above it.
                    request.prepare();
                    // The same api instance feeds the type reference, the object callback and the
                    // adapter, so parsing and dispatch stay in one chain ending at uploadCallback.
                    ObjectTypeRef typeRef = new ObjectTypeRef(api);
                    ObjectCallback objectCallback = new ObjectCallback(api, uploadCallback);
                    ApiCallbackAdapter adapter = new ApiCallbackAdapter(api, objectCallback);
                    request.typeRef = typeRef;
                    request.execute(adapter);
                }
                // dismiss follows the execute call directly; any result goes to uploadCallback,
                // not to this dialog.
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        // A missing window throws NullPointerException here rather than failing later on
        // getAttributes.
        Objects.requireNonNull(dialogWindow);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 24dp of decor padding on each side, converted to pixels by dp2px, insets the full-width
        // window so it keeps side margins.
        getWindow().getDecorView().setPadding(CommonUtil.dp2px(24.0F), 0, CommonUtil.dp2px(24.0F), 0);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Declares no methods; the confirm handler depends only on the runtime class of listener.
     */
    public interface Callback {
    }
}
