/*
 * Reply to the CCB batch order query. It is bound as an XML DOCUMENT root and holds a page count
 * and this page's order entries.
 */
package com.dorvilin.jhpay.res;

import com.dorvilin.jhpay.model.JhSacnRes;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 建行 商户订单批量查询应答：RETURN_CODE 000000 成功，PAGECOUNT 总页数，QUERYORDER 本页订单
 */
@Data
@EqualsAndHashCode(callSuper = false)
@XmlRootElement(name = "DOCUMENT")
public class JhBatchQueryRes extends JhSacnRes {
    /**
     * Kept as text, so callers must parse it before comparing page numbers.
     */
    private String PAGECOUNT;           //总页数
    private List<JhBill> QUERYORDER;    //订单列表

    /**
     * 订单结果，字段见 {@link com.dorvilin.jhpay.model.JhBill}；XML 类型另起名，以免与其同名
     */
    @XmlType(name = "JhBatchQueryBill")
    public static class JhBill extends com.dorvilin.jhpay.model.JhBill {
    }
}
