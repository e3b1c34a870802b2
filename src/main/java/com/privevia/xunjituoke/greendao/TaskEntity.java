/*
 * Holds one task row as a plain bean that TaskEntityDao reads and writes, and the five-argument
 * constructor takes its values in table column order. task_type is a plain String, so the code
 * itself accepts any text or null there.
 */
package com.privevia.xunjituoke.greendao;

/** A task of a user; task_type is dial_back, auto_dial, add_contact, add_wechat or send_message. */
public class TaskEntity {

    /**
     * Row key. It stays null until an insert through the DAO sets it.
     */
    private Long id;
    private Long user_id;
    private String task_name;
    private String task_type;
    /**
     * Stored as text with no format check.
     */
    private String create_time;

    public TaskEntity(Long id, Long user_id, String task_name, String task_type, String create_time) {
        this.id = id;
        this.user_id = user_id;
        this.task_name = task_name;
        this.task_type = task_type;
        this.create_time = create_time;
    }

    public TaskEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUser_id() {
        return this.user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public String getTask_name() {
        return this.task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_type() {
        return this.task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
