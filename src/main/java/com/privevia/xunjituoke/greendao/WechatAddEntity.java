/*
 * Holds one row of numbers to add as a plain bean that WechatAddEntityDao reads and writes, and
 * the six-argument constructor takes its values in table column order. status is a nullable
 * Integer, so a new entity has a null status, which is neither 0 nor 1, until something sets it.
 */
package com.privevia.xunjituoke.greendao;

/** A number of an add_wechat task; status 0 is pending, 1 done. */
public class WechatAddEntity {

    /**
     * Row key. It stays null until an insert through the DAO writes back the row id.
     */
    private Long id;
    private Long task_id;
    private String name;
    private String phone;
    private Integer status;
    private String create_time;

    public WechatAddEntity(Long id, Long task_id, String name, String phone, Integer status, String create_time) {
        this.id = id;
        this.task_id = task_id;
        this.name = name;
        this.phone = phone;
        this.status = status;
        this.create_time = create_time;
    }

    public WechatAddEntity() {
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

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
