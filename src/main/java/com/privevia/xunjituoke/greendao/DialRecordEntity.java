/*
 * Holds one dialed-number row as a plain mutable bean that DialRecordEntityDao copies to and from
 * its table, plus a format check on the phone. Every field uses a wrapper type, so any column can
 * stay null until a value is known. The eight-argument constructor is what the DAO's readEntity
 * calls, with values in table column order.
 */
package com.privevia.xunjituoke.greendao;

import java.util.regex.Pattern;

/** A number of a dial task (auto_dial/dial_back): duration, type and datetime come from the call log after the call. */
public class DialRecordEntity {

    /**
     * Row key. It stays null until an insert through the DAO writes the new row id back here.
     */
    private Long id;
    private Long task_id;
    private String name;
    private String phone;
    private Integer duration;
    private Integer type;
    private String datetime;
    private String create_time;

    public DialRecordEntity(Long id, Long task_id, String name, String phone, Integer duration, Integer type, String datetime, String create_time) {
        this.id = id;
        this.task_id = task_id;
        this.name = name;
        this.phone = phone;
        this.duration = duration;
        this.type = type;
        this.datetime = datetime;
        this.create_time = create_time;
    }

    public DialRecordEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTask_id() {
        return this.task_id;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getDuration() {
        return this.duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getDatetime() {
        return this.datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /** Whether phone is a mainland mobile number (landlines and service numbers are not). */
    public boolean isMobileNO() {
        // Spaces and hyphens are stripped first. The whole remaining string must then be a 1, a
        // digit from 3 to 9 and nine more digits, with an optional 86 or +86 before them. For
        // example "+86 138-0000-0000" becomes "+8613800000000" and matches, "010-12345678" fails
        // on its leading 0, and a null or empty phone gives false.
        return phone != null && Pattern.matches("^(\\+?86)?1[3-9]\\d{9}$", phone.replace(" ", "").replace("-", ""));
    }
}
