package com.dorvilin.wxpay.res;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.EqualsAndHashCode;

/**
 * 回退结果查询应答，字段与分账回退应答相同
 */
@EqualsAndHashCode(callSuper = true)
@XmlRootElement(name = "xml")
public class ProfitSharingReturnQueryRes extends ProfitSharingReturnRes {
}
