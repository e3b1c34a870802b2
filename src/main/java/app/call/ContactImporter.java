/*
 * Writes a batch of named phone numbers into the device address book once contacts permission is
 * granted, and mirrors each one in the local ContactDB table. The permission request runs through
 * AndPermission: granting runs the insert loop, and refusing sends the user to the app's system
 * settings page. isValidPhone is a separate check for 11-digit numbers that begin with 1. Every
 * saved name carries the prefix from KeyPrefStore, so the same prefixed name reaches both the
 * system contacts and the local table.
 */
package app.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.yanzhenjie.permission.runtime.option.RuntimeOption;
import com.privevia.xunjituoke.pojo.db.ContactDB;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 联系人导入工具
 */
public class ContactImporter {

    /**
     * contactName and contactPhone are parallel lists: entry i of one pairs with entry i of the
     * other. contactPhone must be at least as long as contactName, or the loop fails with an index
     * error. Nothing is written until the user grants permission, and request.start at the end is
     * what shows the prompt.
     */
    @SuppressLint("WrongConstant")
    public static void importContacts(Activity activity, List<String> contactName, List<String> contactPhone) {
        RuntimeOption option = AndPermission.with(activity).runtime();
        String[] permissions = Permission.Group.CONTACTS;
        PermissionRequest request = option.permission(permissions);
        Action<List<String>> onGranted = new Action<List<String>>() {
            @SuppressLint("IntentReset")
            @Override
            public void onAction(List<String> grantedPermissions) {
                //有权限，插入通讯录
                for (int i = 0; i < contactName.size(); i++) {
                    String nameTmp = contactName.get(i);
                    String phoneTmp = contactPhone.get(i);
                    // The prefix is added before any insert, so the system contact and the
                    // ContactDB row get the same name. For example, with prefix "App_" the name
                    // "Li" is saved as "App_Li".
                    nameTmp = KeyPrefStore.getKeyPrefix() + nameTmp;
                    //插入raw_contacts表，并获取_id属性
                    ContentValues values = new ContentValues();
                    // An empty raw contact is inserted first because its generated id is what ties
                    // the name and phone rows below to one contact.
                    Uri rawContactUri = activity.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
                    long rawContactId = ContentUris.parseId(rawContactUri);

                    //插入data表
                    values.clear();
                    // The name row and the phone row both point at the raw contact through
                    // RAW_CONTACT_ID, and the MIMETYPE value decides which kind of data each row
                    // holds.
                    values.put(ContactsContract.Data.RAW_CONTACT_ID,rawContactId);
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, nameTmp);
                    activity.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

                    //电话
                    values.clear();
                    values.put(ContactsContract.Data.RAW_CONTACT_ID,rawContactId);
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneTmp);
                    // Every imported number is stored with the mobile phone type.
                    values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                    activity.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

                    values.clear();
                    // The local copy is saved after the system inserts for the same person, using
                    // the prefixed name.
                    ContactDB contactDB = new ContactDB();
                    contactDB.setName(nameTmp);
                    contactDB.setNumber(phoneTmp);
                    contactDB.save();
                }

            }
        };
        //授权回调
        request.onGranted(onGranted);
        //拒绝授权回调
        request.onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> deniedPermissions) {
                // The package: URI selects this app's own details page in system settings, where
                // the user can turn the permission on by hand.
                Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                Toast.makeText(activity, "没有权限无法添加联系人！", Toast.LENGTH_SHORT).show();
            }
        });
        request.start();
    }

    /**
     * Returns true only for 11 digits that start with 1, with nothing before or after them. For
     * example, "13800138000" passes, while "+8613800138000" and "2380013800" fail. Null and empty
     * strings return false before the regex runs.
     */
    public static boolean isValidPhone(String number) {
        if (TextUtils.isEmpty(number)) return false;
        String regex = "^1\\d{10}$";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

}
