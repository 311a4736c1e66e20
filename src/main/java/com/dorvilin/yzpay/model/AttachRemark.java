/*
 * Packs eight order tags into one delimited string and restores them. attach() writes them in a
 * fixed order, the String constructor splits them back out, and item() supplies null for positions
 * that are missing or empty.
 */
package com.dorvilin.yzpay.model;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.lang3.StringUtils;

/**
 * 订单附加信息：随下单送到渠道（attach / body / reflect / remark），回调时原样带回，
 * 用来把支付结果对应回业务、门店与设备。
 * 文本格式为 8 项以 "|" 连接：service|bizType|type|mac|fid|storeId|adminId|areaCode，空项为空串。
 */
@Data
@NoArgsConstructor
public class AttachRemark {

    private static final String SEPARATOR = "|";

    /** 业务服务 */
    private String service;
    /** 业务类型，见 OrderBizType.getType() */
    private String bizType;
    /** 订单类型 */
    private String type;
    /** 设备标识 */
    private String mac;
    private String fid;
    /** 门店ID */
    private Integer storeId;
    /** 操作员ID */
    private String adminId;
    /** 区域代码 */
    private String areaCode;

    public AttachRemark(String service, String bizType, String type, String mac, String fid, Integer storeId,
                        String adminId, String areaCode) {
        this.service = service;
        this.bizType = bizType;
        this.type = type;
        this.mac = mac;
        this.fid = fid;
        this.storeId = storeId;
        this.adminId = adminId;
        this.areaCode = areaCode;
    }

    /**
     * 从 attach() 生成的文本还原；null 或缺项的文本只填出现的项，门店ID不是数字时为 null
     */
    public AttachRemark(String attach) {
        if (attach == null) {
            return;
        }
        // The limit of -1 keeps trailing empty items so that positions stay aligned. Values must
        // not contain |, or every later item shifts.
        String[] items = attach.split("\\|", -1);
        this.service = item(items, 0);
        this.bizType = item(items, 1);
        this.type = item(items, 2);
        this.mac = item(items, 3);
        this.fid = item(items, 4);
        String store = item(items, 5);
        // isNumeric is false for null, empty and signed text, so "-5" becomes null.
        this.storeId = StringUtils.isNumeric(store) ? Integer.valueOf(store) : null;
        this.adminId = item(items, 6);
        this.areaCode = item(items, 7);
    }

    public String attach() {
        List<Object> items = Arrays.asList(service, bizType, type, mac, fid, storeId, adminId, areaCode);
        // Nulls become empty items, so a null and an empty string both come back as null. For
        // example, (pay,1,A,null,null,12,7,null) gives pay|1|A|||12|7|.
        return items.stream().map(i -> i == null ? "" : i.toString()).collect(Collectors.joining(SEPARATOR));
    }

    private static String item(String[] items, int index) {
        // Returns null when the index is past the end or the item is empty.
        return index < items.length && !items[index].isEmpty() ? items[index] : null;
    }
}
