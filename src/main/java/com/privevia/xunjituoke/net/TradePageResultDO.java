/*
 * Generic page of results: the total item count, the current page index, the page count and this
 * page's items, with no checks tying them together.
 */
package com.privevia.xunjituoke.net;

import java.util.List;

public class TradePageResultDO<T> {

  public long totalSize;
  public int currentPageIndex;
  public int totalpage;
  public List<T> list;


  public TradePageResultDO() {

  }

  public TradePageResultDO(long totalSize, int currentPageIndex, int totalpage, List list) {
    this.totalSize = totalSize;
    this.currentPageIndex = currentPageIndex;
    this.totalpage = totalpage;
    this.list = list;
  }
}
