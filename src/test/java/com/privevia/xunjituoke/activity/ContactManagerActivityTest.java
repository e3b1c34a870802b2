/*
 * Drives ContactManagerActivity over a PhoneBook provider registered for the contacts authority,
 * with a signed-in user whose VIP flag the server can switch. The tests check the permission
 * request, then listing, search, single and bulk delete, and that export and group SMS require
 * membership. The last test opens two delete sheets at once. PhoneBook's static map is the whole
 * phone book, so the asserts read it directly.
 */
package com.privevia.xunjituoke.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactManagerActivityTest {
    /**
     * Used both to sign in and to make that user a VIP on the server.
     */
    private static final String PHONE = "13900000111";
    private AppRun app;

    /** The phone book: display name → number, answering the queries and deletes the app makes. */
    public static class PhoneBook extends ContentProvider {
        /**
         * The field is static because Robolectric creates the provider itself. The TreeMap keeps
         * names in natural string order, which fixes both row order and ids.
         */
        static final Map<String, String> contacts = new TreeMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            List<String> names = new ArrayList<>(contacts.keySet());
            for (String name : names) {
                // A phone row carries four values (index, name, number, name), so the app's
                // projection must have four columns, since MatrixCursor rejects a row of any other
                // width. Any other URI is an id lookup that returns one index column for the name
                // in args[0].
                boolean phones = uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                if (phones || name.equals(args[0])) {
                    // Ids are positions among the sorted names, so they shift after a delete: once
                    // 李四 is gone, 王五 moves from 2 to 1.
                    cursor.addRow(phones ? new Object[]{names.indexOf(name), name, contacts.get(name), name} : new Object[]{names.indexOf(name)});
                }
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Only a RawContacts delete counts. The selection is ignored and args[0] is taken as
            // the display name; the result is 1 when that name was present and 0 otherwise.
            return uri.equals(ContactsContract.RawContacts.CONTENT_URI) && contacts.remove(args[0]) != null ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        app.signIn(PHONE);
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        // The map outlives each test, so it is cleared before the three contacts are put back.
        PhoneBook.contacts.clear();
        PhoneBook.contacts.put("张三", "13800000001");
        PhoneBook.contacts.put("李四", "13800000002");
        PhoneBook.contacts.put("王五", "13800000003");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void asksForTheContactsPermissionFirst() {
        ContactManagerActivity manager = app.launch(ContactManagerActivity.class, null);
        // Without granted permissions, the activity asks for READ_CONTACTS first and lists no one.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(manager).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(app.texts().contains("张三"));
    }

    @Test
    public void listsSearchesDeletesAndAMemberExportsAndTextsTheRest() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ContactManagerActivity manager = app.launch(ContactManagerActivity.class, null);
        // Numbers are shown with a trailing ';'. The texts are passed as the failure message.
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("张三", "李四", "王五", "13800000001;")));

        // Ticks 张三 in the first row, then filters by 李; settle lets the search text take effect.
        manager.recyclerView.recyclerView.getChildAt(0).findViewById(R.id.checkbox_select).performClick();
        ((EditText) manager.findViewById(R.id.et_search)).setText("李");
        app.settle();
        assertTrue(app.texts().contains("李四"));
        assertFalse(app.texts().contains("张三"));
        app.click("删除");
        assertTrue(app.texts().contains("确定删除 李四 吗？"));
        // The sheet is now the top dialog, so this second click hits its confirm button rather
        // than the row's.
        app.click("删除");
        assertEquals(List.of("张三", "王五"), new ArrayList<>(PhoneBook.contacts.keySet()));
        ((EditText) manager.findViewById(R.id.et_search)).setText("");
        app.settle();
        assertFalse(app.texts().contains("李四"));

        // 张三 stays ticked; select all, then the menu: a non-member is sent to the membership screen.
        app.click("全选(1)");
        // The count covers the two contacts left, 张三 and 王五.
        assertTrue(app.texts().contains("全选(2)"));
        manager.findViewById(R.id.iv_menu).performClick();
        app.click("导出Excel");
        // For a non-member, export leads to the membership screen instead of producing a file.
        assertEquals(OpenMembershipActivity.class, app.front.getClass());

        app.server.setVip(PHONE, true);
        // Signing in again reloads the user with the VIP flag. front goes back to the manager
        // because settle left it on the membership screen.
        app.signIn(PHONE);
        app.front = manager;
        manager.findViewById(R.id.iv_menu).performClick();
        app.click("导出Excel");
        Intent view = app.started.get(app.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        File[] files = new File(RuntimeEnvironment.getApplication().getFilesDir(), "xls").listFiles();
        // files[0] is taken as the export. jxl's getCell takes (column, row) and row 1 holds the
        // first contact, so (1, 2) is 王五's number.
        Sheet sheet = Workbook.getWorkbook(files[0]).getSheet(0);
        assertEquals(view.getData().getLastPathSegment(), files[0].getName());
        assertEquals("张三", sheet.getCell(0, 1).getContents());
        assertEquals("13800000003;", sheet.getCell(1, 2).getContents());

        manager.findViewById(R.id.iv_menu).performClick();
        app.click("群发短信");
        // The extra holds the ticked contacts in list order, so index 1 is 王五.
        List<SendSmsActivity.PhoneEntity> sent = (List<SendSmsActivity.PhoneEntity>) app.started.get(app.started.size() - 1).getSerializableExtra("extra_list");
        assertEquals("王五", sent.get(1).name);
        assertEquals(SendSmsActivity.class, app.front.getClass());

        app.front = manager;
        manager.findViewById(R.id.iv_menu).performClick();
        app.click("删除选中");
        assertTrue(app.texts().contains("共删除 2 个通讯录联系人"));
        app.dialogs().get(0).findViewById(R.id.tv_sheet_positive).performClick();
        app.settle();
        assertTrue(PhoneBook.contacts.isEmpty());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertFalse(app.texts().contains("张三"));
    }

    /** Two delete sheets open at once: each one confirmed deletes its own contact, though the rows moved up between. */
    @Test
    public void twoOpenDeleteSheetsEachDeleteTheirOwnContact() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ContactManagerActivity manager = app.launch(ContactManagerActivity.class, null);
        // Row 0 is 张三 and row 2 is 王五; both sheets are open before either is confirmed.
        manager.recyclerView.recyclerView.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        manager.recyclerView.recyclerView.getChildAt(2).findViewById(R.id.tv_delete).performClick();
        List<Dialog> sheets = app.dialogs();
        sheets.get(0).findViewById(R.id.tv_sheet_positive).performClick();
        app.settle();
        // Confirming the first sheet removes 张三 and the rows move up. The second sheet must still
        // delete 王五, which leaves only 李四.
        sheets.get(1).findViewById(R.id.tv_sheet_positive).performClick();
        app.settle();
        assertEquals(List.of("李四"), new ArrayList<>(PhoneBook.contacts.keySet()));
        assertTrue(app.texts().contains("李四"));
        assertFalse(app.texts().contains("王五"));
    }
}
