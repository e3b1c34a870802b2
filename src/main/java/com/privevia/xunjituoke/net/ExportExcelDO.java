/*
 * Public-field Serializable holder. export_num is a boxed Integer and stays null when absent,
 * while the primitive complete defaults to 0 and so reads as still running when missing.
 */
package com.privevia.xunjituoke.net;

import java.io.Serializable;

/**
 * An export record: the generated file's URL with its description and state (complete 0 = still
 * running).
 */
public class ExportExcelDO implements Serializable {

    public String file_url;
    public String describe;
    public Integer export_num;
    public String create_time;
    public int complete;
}
