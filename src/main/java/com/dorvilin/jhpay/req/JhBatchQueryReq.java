/*
 * Request for the CCB batch order query. It reports DOWNLOAD as its request type and builds a
 * plain URL-encoded query string from its fields.
 */
package com.dorvilin.jhpay.req;

import com.dorvilin.jhpay.em.RequestType;
import com.dorvilin.jhpay.model.JhSacnReq;
import com.dorvilin.jhpay.res.JhBatchQueryRes;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 建行 商户订单批量查询（交易码 410408）：按日期分页查订单，参数明文随地址发送，不加密
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class JhBatchQueryReq extends JhSacnReq<JhBatchQueryRes> {
    private String TXCODE = "410408";
    private String ORDERDATE;   //订单日期
    private String QUPWD;       //操作员交易密码
    private String OPERATOR;    //操作员号
    private String PAGE;        //页号

    @Override
    public RequestType requetType() {
        return RequestType.DOWNLOAD;
    }

    /**
     * 商户、分行、柜台号与本类字段，name=value 以 & 连接，值经 URL 编码
     */
    @Override
    public String param() {
        // A LinkedHashMap keeps insertion order, so the merchant, branch and counter IDs come
        // first and this object's own entries follow.
        Map<String, Object> params = new LinkedHashMap<>(getValMap("MERCHANTID", "BRANCHID", "POSID"));
        // If a key is already present, putAll overwrites its value instead of adding a second
        // pair.
        params.putAll(toMap());
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // The separator is skipped only before the first pair. String.valueOf turns a null
                // value into the text "null" before encoding, giving output such as
                // TXCODE=410408&PAGE=1.
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // The JVM must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
