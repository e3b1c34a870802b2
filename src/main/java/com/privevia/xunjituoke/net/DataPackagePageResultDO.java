/*
 * Holds one page of data packages as parsed from Api.fetchDataPackages: the page index, two counts
 * and the DataPackageDO rows. totalSize, totalpage and list are public and also have accessors.
 * currentPageIndex, and the inner class's delete and id, are private, so a parser that fills them
 * must go through their setters.
 */
package com.privevia.xunjituoke.net;

import java.io.Serializable;
import java.util.List;

public class DataPackagePageResultDO {

  /**
   * currentPageIndex : 1
   * list : [{"create_time":"","data_desc":"","data_title":"测试","data_url":""}]
   * totalSize : 32
   * totalpage : 4
   */

  private int currentPageIndex;
  public int totalSize;
  public int totalpage;
  public List<DataPackageDO> list;

  public int getCurrentPageIndex() {
    return currentPageIndex;
  }

  public List<DataPackageDO> getList() {
    return list;
  }

  public int getTotalSize() {
    return totalSize;
  }

  public int getTotalpage() {
    return totalpage;
  }

  /**
   * This setter is the only way to set currentPageIndex from outside, since the field is private;
   * without it the index stays at the int default 0.
   */
  public void setCurrentPageIndex(int currentPageIndex) {
    this.currentPageIndex = currentPageIndex;
  }

  public void setList(List<DataPackageDO> list) {
    this.list = list;
  }

  public void setTotalSize(int totalSize) {
    this.totalSize = totalSize;
  }

  public void setTotalpage(int totalpage) {
    this.totalpage = totalpage;
  }

  /**
   * One package row. The strings are kept exactly as the reply gives them, download_count is a
   * count, and delete and id are private ints read through getDelete and getId.
   */
  public static class DataPackageDO implements Serializable {
    /**
     * create_time :
     * data_desc :
     * data_title : 测试
     */

    public String create_time;
    public String data_desc;
    public String data_title;
    public String data_url;
    private int delete;
    private int id;
    public int download_count;

    public String getCreate_time() {
      return create_time;
    }

    public String getData_desc() {
      return data_desc;
    }

    public String getData_title() {
      return data_title;
    }

    public String getData_url() {
      return data_url;
    }

    public int getDelete() {
      return delete;
    }

    public int getDownload_count() {
      return download_count;
    }


    public int getId() {
      return id;
    }


    public void setCreate_time(String create_time) {
      this.create_time = create_time;
    }

    public void setData_desc(String data_desc) {
      this.data_desc = data_desc;
    }

    public void setData_title(String data_title) {
      this.data_title = data_title;
    }

    public void setData_url(String data_url) {
      this.data_url = data_url;
    }

    /**
     * The only way to fill the private delete field; if it is never called, getDelete returns 0.
     */
    public void setDelete(int delete) {
      this.delete = delete;
    }

    public void setDownload_count(int download_count) {
      this.download_count = download_count;
    }


    /**
     * The only way to fill the private id field; if it is never called, getId returns 0 for every
     * row.
     */
    public void setId(int id) {
      this.id = id;
    }


  }
}
