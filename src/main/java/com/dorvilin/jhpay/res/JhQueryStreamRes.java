/*
 * Response bound to the TX_INFO XML element for the 5W1002 stream query, holding the page
 * position, a result notice and the bill details.
 */
package com.dorvilin.jhpay.res;

import com.dorvilin.jhpay.model.JHOutreachRes;
import com.dorvilin.jhpay.res.JhOnlineQueryStreamRes.JhOnlineDetail;
import lombok.Data;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@Data
@XmlRootElement(name = "TX_INFO")
public class JhQueryStreamRes extends JHOutreachRes {
    private Integer CUR_PAGE;//当前页号
    private Integer PAGE_COUNT;//总页数
    private String NOTICE;//结果信息

    /**
     * Entries reuse the online query's JhOnlineDetail type instead of a detail type of their own.
     */
    private List<JhOnlineDetail> list;//账单列表
}
