// Stand-in for the maker's framework library (com.ysscale.framework): result of a split, capital or subsidies call.
package com.ysscale.framework.orderem;

/**
 * 处理结果.
 */
public enum HandleResutlEnum {
    成功,
    失败,
    未知
}
