/*
 * Holds one trade category: a title and its sub-trades, each with a display title, a description,
 * a keyword and a priority label. Both classes are plain Serializable field holders whose names
 * match the keys in the sample below. They do no validation or deduplication.
 */
package com.privevia.xunjituoke.net;

import java.io.Serializable;
import java.util.List;

/**
 * The sample's fields key has no matching member here, so its value is not kept. In the sample,
 * two entries (批发 and 批发市场) share the same keyword, so code that indexes sub-trades by keyword can
 * collide.
 */
public class TradeDO implements Serializable {


  /**
   * fields : null
   * title : 扶眉
   * list : [{"title":"全部","desc":"","keyword":"扶眉全部","search_priority":"首选"},{"title":"批发","desc":"扶眉的批发市场","keyword":"扶眉批发市场","search_priority":"首选"},{"title":"集团","desc":"扶眉的集团","keyword":"扶眉集团","search_priority":"备选"},{"title":"室内装修","desc":"","keyword":"扶眉室内装修","search_priority":"首选"},{"title":"木地板","desc":"","keyword":"扶眉木地板","search_priority":"首选"},{"title":"制衣","desc":"扶眉的制衣行业的商家","keyword":"扶眉制衣","search_priority":"备选"},{"title":"加盟","desc":"扶眉的","keyword":"扶眉加盟","search_priority":"备选"},{"title":"五金汽配","desc":"扶眉的","keyword":"扶眉五金汽配","search_priority":"备选"},{"title":"建材卫浴","desc":"扶眉的建材卫浴行业的商家","keyword":"扶眉建材卫浴","search_priority":"首次"},{"title":"包装","desc":"扶眉的包装行业的商家","keyword":"扶眉包装","search_priority":"首次"},{"title":"工业","desc":"扶眉的","keyword":"扶眉工业","search_priority":"备选"},{"title":"皮具箱包","desc":"扶眉的皮具箱包行业的商家","keyword":"扶眉皮具箱包","search_priority":"首次"},{"title":"保健品","desc":"扶眉的保健品行业的商家","keyword":"扶眉保健品","search_priority":"首选"},{"title":"医药器材","desc":"扶眉的","keyword":"扶眉医药器材","search_priority":"备选"},{"title":"机械","desc":"扶眉的机械行业的商家","keyword":"扶眉机械","search_priority":"首次"},{"title":"生活用品","desc":"扶眉的","keyword":"扶眉生活用品","search_priority":"备选"},{"title":"电子","desc":"扶眉的","keyword":"扶眉电子","search_priority":"备选"},{"title":"家居","desc":"扶眉的家居行业的商家","keyword":"扶眉家居","search_priority":"备选"},{"title":"皮具","desc":"扶眉的皮具行业的商家","keyword":"扶眉皮具","search_priority":"首次"},{"title":"塑料","desc":"扶眉的","keyword":"扶眉塑料","search_priority":"备选"},{"title":"纺织","desc":"扶眉的纺织行业的商家","keyword":"扶眉纺织","search_priority":"备选"},{"title":"美容","desc":"扶眉的美容行业的商家","keyword":"扶眉美容","search_priority":"首选"},{"title":"体育用品","desc":"扶眉的体育用品行业的商家","keyword":"扶眉体育用品","search_priority":"首选"},{"title":"化工","desc":"扶眉的化工行业的商家","keyword":"扶眉化工","search_priority":"备选"},{"title":"工艺礼品","desc":"扶眉的","keyword":"扶眉工艺礼品","search_priority":"首选"},{"title":"代理","desc":"扶眉的","keyword":"扶眉代理","search_priority":"首选"},{"title":"玩具","desc":"扶眉的玩具行业的商家","keyword":"扶眉玩具","search_priority":"备选"},{"title":"养生保健","desc":"扶眉的","keyword":"扶眉养生保健","search_priority":"首次"},{"title":"化妆品","desc":"扶眉的化妆品行业的商家","keyword":"扶眉化妆品","search_priority":"首次"},{"title":"酒","desc":"扶眉的","keyword":"扶眉酒","search_priority":"首选"},{"title":"批发市场","desc":"扶眉的批发市场行业的商家","keyword":"扶眉批发市场","search_priority":"首次"},{"title":"轻工","desc":"扶眉的","keyword":"扶眉轻工","search_priority":"首选"},{"title":"批发部","desc":"扶眉的批发部行业的商家","keyword":"扶眉批发部","search_priority":"备选"},{"title":"电器","desc":"扶眉的电器行业的商家","keyword":"扶眉电器","search_priority":"备选"},{"title":"日用品","desc":"扶眉的日用品行业的商家","keyword":"扶眉日用品","search_priority":"备选"},{"title":"加盟类","desc":"扶眉的","keyword":"扶眉加盟类","search_priority":"首次"},{"title":"音像","desc":"扶眉的","keyword":"扶眉音像","search_priority":"首选"},{"title":"新型建筑","desc":"扶眉的","keyword":"扶眉新型建筑","search_priority":"备选"},{"title":"招商加盟","desc":"扶眉的招商加盟行业的商家","keyword":"扶眉招商加盟","search_priority":"备选"},{"title":"商贸","desc":"扶眉的","keyword":"扶眉商贸","search_priority":"首次"},{"title":"家私","desc":"扶眉的家私行业的商家","keyword":"扶眉家私","search_priority":"首次"},{"title":"加工","desc":"扶眉的","keyword":"扶眉加工","search_priority":"备选"},{"title":"黄金","desc":"扶眉的","keyword":"扶眉黄金","search_priority":"首次"},{"title":"建材","desc":"扶眉的建材行业的商家","keyword":"扶眉建材","search_priority":"备选"},{"title":"机电","desc":"扶眉的","keyword":"扶眉机电","search_priority":"首次"},{"title":"农业","desc":"扶眉的","keyword":"扶眉农业","search_priority":"备选"},{"title":"五金","desc":"扶眉的五金行业的商家","keyword":"扶眉五金","search_priority":"备选"},{"title":"化学","desc":"扶眉的","keyword":"扶眉化学","search_priority":"首次"},{"title":"窗帘壁纸","desc":"扶眉的","keyword":"扶眉窗帘壁纸","search_priority":"首次"},{"title":"销售","desc":"扶眉的销售行业的商家","keyword":"扶眉销售","search_priority":"首选"},{"title":"收藏品","desc":"扶眉的","keyword":"扶眉收藏品","search_priority":"首次"},{"title":"专卖店","desc":"扶眉的","keyword":"扶眉专卖店","search_priority":"备选"}]
   */

  public List<SubTrade> list;
  /**
   * Parent label. In the sample, each sub-trade keyword begins with it; for example, parent title
   * X with sub-title 全部 gives keyword X全部.
   */
  public String title;

  /**
   * One choice under the parent trade. keyword is stored apart from title and is not always parent
   * title plus title: in the sample, title 批发 has a keyword ending in 批发市场.
   */
  public static class SubTrade implements Serializable {
    /**
     * title : 全部
     * desc :
     * keyword : 扶眉全部
     * search_priority : 首选
     */

    public String title;
    /**
     * May be an empty string, as in the 全部 entry, or just the parent title followed by 的 with
     * nothing after it.
     */
    public String desc;
    public String keyword;
    /**
     * Free-text label. The sample uses 首选 (first choice), 备选 (alternative) and 首次 (first time),
     * and because it is a plain String any other value is stored as-is.
     */
    public String search_priority;
  }


}
