/*
 * Opens a MenuDialog whose callback holds the batch actions, all working on the QuanguoFragment's
 * adapter, keyword input and loading dialog. Export copies the list, writes an Excel file on
 * ThreadUtil.executor and opens it on the UI thread. The WeChat, dial and contact actions create a
 * task through TaskDbManager, build one entity per phone or row, show the loading dialog and save.
 * OpenTaskCallback then hides the dialog and either opens the task screen or shows the error.
 * Follow upserts one PoiDB row per selected item.
 */
package shared.app.client.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.privevia.xunjituoke.fragment.QuanguoFragment;
import com.privevia.xunjituoke.greendao.ContactEntity;
import com.privevia.xunjituoke.greendao.DialRecordEntity;
import com.privevia.xunjituoke.greendao.WechatAddEntity;
import com.privevia.xunjituoke.pojo.MapInfoPageDO;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.task.AiStepAccessibiltyActivity;
import com.privevia.xunjituoke.task.ContactAddTaskActivity;
import com.privevia.xunjituoke.task.DialTaskActivity;
import com.privevia.xunjituoke.task.WechatAddTaskActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.call.ExcelWriter;
import app.call.XlsPathHelper;
import app.common.CommonUtil;
import app.common.thread.ThreadUtil;
import app.core.user.UserManager;
import app.dialog.MenuDialog;
import app.dialog.OpenMembershipDialog;
import app.support.kit.util.StringUtil;
import app.task.db.TaskDbManager;
import app.task.db.callback.TaskCallback;
import util.AppUtils;

/**
 * The batch menu of the nationwide list. Every action needs login and at least one selected row
 * (export takes all rows); follow and export also need membership. The task actions create a
 * task named after the keyword, save its rows and open the task screen.
 */
public class MenuClickListener implements View.OnClickListener {
    public final QuanguoFragment fragment;

    public MenuClickListener(QuanguoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MenuDialog dialog = new MenuDialog(fragment.context);
        dialog.listener = new MenuDialog.Callback() {
            @Override
            public void onExportExcel() {
                // Login is checked first, so a logged-out user is sent to login without also
                // seeing the membership dialog.
                if (!checkLogin() || !checkMember()) {
                    return;
                }
                // A snapshot copy is taken so the background write does not see rows added or
                // cleared on the UI thread in the meantime.
                final List<MapInfoPageDO.MapInfoDO> dataList = new ArrayList<>(fragment.listAdapter.dataList);
                if (dataList.isEmpty()) {
                    CommonUtil.showTip("暂无数据需要导出");
                    return;
                }
                // Shown here on the UI thread and dismissed in the posted callback once the file
                // is written.
                fragment.loadingDialog.show();
                ThreadUtil.executor.execute(() -> {
                    // The file name joins the keyword and the city label, e.g. keyword coffee and
                    // city Hangzhou give coffee_Hangzhou, which is passed to newXlsPath.
                    String path = XlsPathHelper.newXlsPath(taskName() + "_" + fragment.selectCityView.getText());
                    List<List<String>> rows = new ArrayList<>();
                    for (MapInfoPageDO.MapInfoDO item : dataList) {
                        // The column order must match the header written below: name, tel,
                        // address, type, province, city, district.
                        List<String> row = new ArrayList<>();
                        row.add(item.name);
                        row.add(item.tel);
                        row.add(item.address);
                        row.add(item.type);
                        row.add(item.pname);
                        row.add(item.cityname);
                        row.add(item.adname);
                        rows.add(row);
                    }
                    // The header is written first and the rows after it, so the sheet starts with
                    // the column titles.
                    ExcelWriter.writeHeaderRow(path, new String[]{"公司名称", "电话", "地址", "类型", "省", "市", "区"});
                    ExcelWriter.appendRows(rows, path);
                    ThreadUtil.runOnUiThread(() -> {
                        fragment.loadingDialog.dismiss();
                        CommonUtil.openFile(fragment.context, new File(path), path);
                    });
                });
            }

            @Override
            public void onAddWechat() {
                List<MapInfoPageDO.MapInfoDO> selected = selectedItems();
                if (selected == null) {
                    return;
                }
                // The task row is created before its entries so that each entity can carry the
                // returned taskId.
                long taskId = TaskDbManager.getInstance().createTask(taskName(), "add_wechat");
                ArrayList<WechatAddEntity> list = new ArrayList<>();
                for (MapInfoPageDO.MapInfoDO item : selected) {
                    // A row with several numbers in tel yields one WeChat entry per number.
                    for (String phone : phones(item)) {
                        // Numbers that start with 0 are landlines and are never queued for WeChat.
                        if (phone.startsWith("0")) {
                            continue;
                        }
                        WechatAddEntity entity = new WechatAddEntity();
                        entity.setTask_id(taskId);
                        entity.setPhone(phone);
                        entity.setName(item.name);
                        entity.setStatus(0);
                        list.add(entity);
                    }
                }
                // The dialog stays up until OpenTaskCallback hears back from the save.
                fragment.loadingDialog.show();
                TaskDbManager.getInstance().saveWechatAdds(list, new OpenTaskCallback(taskId, WechatAddTaskActivity::start));
            }

            @Override
            public void onAutoDial() {
                // Both dial actions share saveDialRecords and differ only in the task type and the
                // screen opened afterwards.
                saveDialRecords("auto_dial", DialTaskActivity::start);
            }

            @Override
            public void onDialBack() {
                saveDialRecords("dial_back", AiStepAccessibiltyActivity::start);
            }

            @Override
            public void onFollow() {
                // Follow checks membership up front; the task actions need only the login that
                // selectedItems checks.
                if (!checkLogin() || !checkMember()) {
                    return;
                }
                List<MapInfoPageDO.MapInfoDO> selected = selectedItems();
                if (selected == null) {
                    return;
                }
                // getCurrentUser is read only after checkLogin has passed, and its id keys every
                // saved row.
                String userId = String.valueOf(UserManager.getCurrentUser().id);
                for (MapInfoPageDO.MapInfoDO item : selected) {
                    PoiDB poi = new PoiDB();
                    poi.setPoiId(item.id);
                    poi.setUserId(userId);
                    poi.setName(item.name);
                    poi.setPhone(item.tel);
                    poi.setType(item.type);
                    poi.setCity(item.cityname);
                    // The parts are joined without separators, e.g. Zhejiang, Hangzhou, Xihu and
                    // No.1 Road give ZhejiangHangzhouXihuNo.1 Road.
                    poi.setAddress(item.pname + item.cityname + item.adname + item.address);
                    poi.setPhotos(item.urls);
                    // Matching on both poiId and userId updates an existing follow instead of
                    // duplicating it, and keeps each user's follows apart.
                    poi.saveOrUpdate("poiId = ? and userId = ?", item.id, userId);
                }
                CommonUtil.showToast("已关注" + selected.size() + "条数据");
            }

            @Override
            public void onAddContact() {
                List<MapInfoPageDO.MapInfoDO> selected = selectedItems();
                if (selected == null) {
                    return;
                }
                long taskId = TaskDbManager.getInstance().createTask(taskName(), "add_contact");
                ArrayList<ContactEntity> list = new ArrayList<>();
                for (MapInfoPageDO.MapInfoDO item : selected) {
                    List<String> phones = phones(item);
                    // Rows without any number are skipped, so the task may hold fewer contacts
                    // than there were selected rows.
                    if (phones.isEmpty()) {
                        continue;
                    }
                    // All numbers of a row go into one contact, each followed by a semicolon, e.g.
                    // tel 123;456 gives 123;456;.
                    StringBuilder sb = new StringBuilder();
                    for (String phone : phones) {
                        sb.append(phone).append(";");
                    }
                    ContactEntity contact = new ContactEntity();
                    contact.setContact_name(item.name);
                    contact.setContact_phone(sb.toString());
                    contact.setIs_contacted(false);
                    contact.setTask_id(taskId);
                    list.add(contact);
                }
                fragment.loadingDialog.show();
                TaskDbManager.getInstance().saveContacts(list, new OpenTaskCallback(taskId, ContactAddTaskActivity::start));
            }
        };
        dialog.show();
    }

    /**
     * Shared by auto-dial and dial-back: selectedItems checks login and selection, then one task
     * of the given type is created and its records are saved.
     */
    private void saveDialRecords(String type, TaskStarter taskActivity) {
        List<MapInfoPageDO.MapInfoDO> selected = selectedItems();
        if (selected == null) {
            return;
        }
        long taskId = TaskDbManager.getInstance().createTask(taskName(), type);
        ArrayList<DialRecordEntity> list = new ArrayList<>();
        for (MapInfoPageDO.MapInfoDO item : selected) {
            List<String> phones = phones(item);
            // The loop has no increment: i advances only through the index that
            // StringUtil.addDialRecord returns, which must exceed the current one or the loop
            // never ends.
            for (int i = 0; i < phones.size(); ) {
                DialRecordEntity record = new DialRecordEntity();
                i = StringUtil.addDialRecord(taskId, record, phones.get(i), item.name, list, record, i, 1);
            }
        }
        fragment.loadingDialog.show();
        TaskDbManager.getInstance().saveDialRecords(list, new OpenTaskCallback(taskId, taskActivity));
    }

    /**
     * Sends a logged-out user to the login screen and returns false; every caller returns at once
     * on false.
     */
    private boolean checkLogin() {
        if (!UserManager.isLoggedIn()) {
            AppUtils.navigateToLogin(fragment.context, null);
            return false;
        }
        return true;
    }

    private boolean checkMember() {
        if (!UserManager.isMember()) {
            new OpenMembershipDialog(fragment.context).show();
            return false;
        }
        return true;
    }

    /** The selected rows, or null (with the reason shown) when the action cannot run. */
    private List<MapInfoPageDO.MapInfoDO> selectedItems() {
        // Login is checked before the selection, so a logged-out user never sees the select
        // prompt.
        if (!checkLogin()) {
            return null;
        }
        // An empty selection is refused here, so every caller can iterate without its own empty
        // check.
        List<MapInfoPageDO.MapInfoDO> selected = fragment.listAdapter.getSelectedItems();
        if (selected.isEmpty()) {
            CommonUtil.showToast("请选择数据");
            return null;
        }
        return selected;
    }

    private String taskName() {
        return fragment.keywordInput.getText().toString();
    }

    /**
     * Splits tel on semicolons and drops empty pieces, e.g. 123;;456; gives [123, 456]; a null or
     * empty tel gives an empty list.
     */
    private static List<String> phones(MapInfoPageDO.MapInfoDO item) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(item.tel)) {
            for (String phone : item.tel.split(";")) {
                if (!TextUtils.isEmpty(phone)) {
                    list.add(phone);
                }
            }
        }
        return list;
    }

    /** The static start(Context, long) of a task screen. */
    private interface TaskStarter {
        void start(Context context, long taskId);
    }

    /** Closes the loading dialog; on success opens the task screen for the new task. */
    private class OpenTaskCallback implements TaskCallback {
        private final long taskId;
        private final TaskStarter taskActivity;

        OpenTaskCallback(long taskId, TaskStarter taskActivity) {
            this.taskId = taskId;
            this.taskActivity = taskActivity;
        }

        @Override
        public void onSuccess(Object data) {
            // Both paths dismiss first, so the dialog shown before the save never stays up.
            fragment.loadingDialog.dismiss();
            taskActivity.start(fragment.context, taskId);
        }

        @Override
        public void onFailure(String msg) {
            fragment.loadingDialog.dismiss();
            CommonUtil.showToast(msg);
        }
    }
}
