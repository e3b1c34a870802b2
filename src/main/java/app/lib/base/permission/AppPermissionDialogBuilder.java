/*
 * A builder-style holder whose public fields hint, permissions and listener must be set before
 * show(). show checks the permissions through AndPermission, then either reports to the listener
 * at once or puts up a dialog that cannot be cancelled. Only the dialog's confirm button leads to
 * request(), whose granted and denied actions report to the same listener.
 */
package app.lib.base.permission;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * Asks for runtime permissions after telling the user why: with every permission already granted
 * the listener hears onGotPermission at once; otherwise a dialog shows the hint, and its confirm
 * button starts the system request (AndPermission). Cancelling the dialog counts as denied.
 */
public class AppPermissionDialogBuilder {
    public final Context context;
    /**
     * The text of the dialog body. It is not used when every permission is already granted.
     */
    public String hint;
    public String[] permissions;
    public OnNoticePermissionListener listener;

    public AppPermissionDialogBuilder(Context context) {
        this.context = context;
    }

    public void show() {
        if (AndPermission.hasPermissions(context, permissions)) {
            if (listener != null) {
                listener.onGotPermission();
            }
            return;
        }
        // Because of setCancelable(false), the back key and outside taps do not close the dialog.
        // It can end only through one of its two buttons, and each button leads to a listener
        // call, directly or through request().
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage(hint)
                .setCancelable(false)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing the dialog first leaves only the system permission prompt on
                        // screen.
                        dialog.dismiss();
                        request();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onDenied();
                        }
                    }
                })
                .show();
    }

    private void request() {
        // Asks the system for the same permissions array. The lists handed to the two actions are
        // not read; the listener learns only which action ran.
        AndPermission.with(context).runtime().permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (listener != null) {
                            listener.onGotPermission();
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (listener != null) {
                            listener.onDenied();
                        }
                    }
                })
                .start();
    }

    /**
     * Callers implement both methods. onDenied covers the dialog's cancel button as well as a
     * refusal in the system prompt.
     */
    public interface OnNoticePermissionListener {
        void onGotPermission();

        void onDenied();
    }
}
