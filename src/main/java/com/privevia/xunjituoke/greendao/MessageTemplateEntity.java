/*
 * Holds one SMS template row as a plain bean that MessageTemplateEntityDao reads and writes, and
 * the five-argument constructor takes its values in table column order. is_default is a primitive
 * boolean, so a new template starts with it false and it can never be null.
 */
package com.privevia.xunjituoke.greendao;

/** An SMS template. */
public class MessageTemplateEntity {

    /**
     * Row key. It stays null until an insert through the DAO writes back the row id.
     */
    private Long id;
    private String template_name;
    /**
     * Template text is stored exactly as given, with no length or content check here.
     */
    private String template_content;
    private boolean is_default;
    private String create_time;

    public MessageTemplateEntity(Long id, String template_name, String template_content, boolean is_default, String create_time) {
        this.id = id;
        this.template_name = template_name;
        this.template_content = template_content;
        this.is_default = is_default;
        this.create_time = create_time;
    }

    public MessageTemplateEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTemplate_name() {
        return this.template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

    public String getTemplate_content() {
        return this.template_content;
    }

    public void setTemplate_content(String template_content) {
        this.template_content = template_content;
    }

    public boolean getIs_default() {
        return this.is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
