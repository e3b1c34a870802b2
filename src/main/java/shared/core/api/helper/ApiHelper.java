/*
 * Static helpers that pass work on: getApi builds a new Api on each call, both builder methods go
 * to StringUtil.newBuilder, and addDialRecord passes all its arguments to StringUtil.addDialRecord
 * and returns its result. Only appendValue and the contact methods hold logic of their own.
 */
package shared.core.api.helper;

import com.privevia.xunjituoke.greendao.ContactEntity;
import com.privevia.xunjituoke.greendao.DialRecordEntity;
import com.privevia.xunjituoke.net.Api;

import java.util.List;

import app.support.kit.util.StringUtil;
import lib.core.common.view.LoadingDialog;

/**
 * Small helpers of the older screens: the Api they call, string builders and the task rows they
 * fill (dial records and contacts).
 */
public class ApiHelper {

    /** The Api shows the dialog while its request runs; the caller's callback dismisses it. */
    public static Api getApi(LoadingDialog loadingDialog) {
        return new Api(loadingDialog);
    }

    public static StringBuilder newBuilder(String start) {
        return StringUtil.newBuilder(start);
    }

    public static StringBuilder stringBuilder(String start) {
        return StringUtil.newBuilder(start);
    }

    public static String appendValue(StringBuilder builder, Object value, String suffix) {
        // The builder itself changes too: one holding "a", given value 1 and suffix ";", returns
        // "a1;" and keeps that text for the next call.
        return builder.append(value).append(suffix).toString();
    }

    public static int addDialRecord(long taskId, DialRecordEntity record, String phone, String name,
                                    List<DialRecordEntity> list, DialRecordEntity added, int index, int step) {
        return StringUtil.addDialRecord(taskId, record, phone, name, list, added, index, step);
    }

    public static ContactEntity createContact(String name) {
        ContactEntity contact = new ContactEntity();
        contact.setContact_name(name);
        return contact;
    }

    /** Gives the contact its numbers (the builder's text), state and task, and adds it to the list. */
    public static void addContact(StringBuilder phones, ContactEntity contact, boolean contacted, long taskId,
                                  List<ContactEntity> list, ContactEntity added) {
        contact.setContact_phone(phones.toString());
        contact.setIs_contacted(contacted);
        contact.setTask_id(taskId);
        // The entry appended is added, not contact; contact ends up in the list only when the
        // caller passes the same object for both.
        list.add(added);
    }
}
