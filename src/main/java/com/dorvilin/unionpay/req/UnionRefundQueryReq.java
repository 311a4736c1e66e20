/*
 * Builds a refund query for the "unified.trade.refundquery" service and turns the XML reply into
 * an UnionRefundQueryRes. result flattens the reply into a map. Keys ending in a numeric suffix go
 * into a detail map for that index. Each other key is copied by reflection onto the result field
 * with the same name. Each detail map then becomes a RefundDetail in the result's refund details.
 */
package com.dorvilin.unionpay.req;

import com.dorvilin.unionpay.model.RefundDetail;
import com.dorvilin.unionpay.model.UnionpayReq;
import com.dorvilin.unionpay.model.UnionpayRes;
import com.dorvilin.unionpay.res.UnionRefundQueryRes;
import com.ysscale.framework.utils.JSONUtils;
import com.ysscale.framework.utils.XMLUtils;
import lombok.Data;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.reflect.FieldUtils;

@Data
public class UnionRefundQueryReq extends UnionpayReq<UnionRefundQueryRes> {
    private String service = "unified.trade.refundquery";
    private String version = "2.0";
    private String charset = "UTF-8";
    private String sign_type="MD5";
    private String mch_id;
    private String out_trade_no;
    private String transaction_id;
    private String out_refund_no;
    private String refund_id;
    private String sign_agentno;
    private String groupno;
    private String nonce_str;//随机字符串
    private String sign;//签名

    public UnionRefundQueryReq(String key) {
        super(key,"https://qra.95516.com/pay/gateway");
    }

    public UnionRefundQueryReq() {}

    @Override
    public <T extends UnionpayRes> UnionpayRes result(String res,Class<T> clazz) {
        UnionRefundQueryRes refundQueryRes = new UnionRefundQueryRes();
        Map<String, Field> fieldMap = new HashMap<>();
        // The lookup includes inherited fields, so reply keys can also fill fields declared in
        // superclasses of UnionRefundQueryRes.
        List<Field> allFieldsList = FieldUtils.getAllFieldsList(refundQueryRes.getClass());
        allFieldsList.forEach(field -> fieldMap.put(field.getName(), field));
        Map<String, Object> map = XMLUtils.xml2Map(res);
        // keys ending in "_<n>" belong to the n-th refund detail; all others map onto result fields
        Map<Integer,Map<String,Object>> refundDetailMap=new HashMap<>();
        map.forEach((key, val) -> {
            try{
                // For "refund_fee_0", num is 0 and "refund_fee" goes into detail map 0. For
                // "out_trade_no", parsing "no" throws, so the catch treats the key as a top-level
                // field.
                int index = key.lastIndexOf("_");
                Integer num = Integer.parseInt(key.substring(index + 1));
                Map<String, Object> objectMap = refundDetailMap.get(num);
                if (objectMap==null){
                    objectMap=new HashMap<>();
                    refundDetailMap.put(num,objectMap);
                }
                objectMap.put(key.substring(0,index),val);
            }catch (Exception e ){
                try {
                    // Keys with no matching field are dropped silently.
                    Field field = fieldMap.get(key);
                    if (field!=null) {
                        field.setAccessible(true);
                        try{
                            // Numeric text is stored as an Integer first. If the field cannot take
                            // an Integer, the set throws and the raw value is stored instead.
                            field.set(refundQueryRes,Integer.parseInt(val.toString()));
                        }catch (Exception e1 ){
                            field.set(refundQueryRes,val);
                        }
                    }
                } catch (IllegalAccessException e1) {}
            }
        });

        // One RefundDetail is built per index, from that index's map, by JSONUtils.beanToBean.
        refundDetailMap.forEach((key,detail)->refundQueryRes.getRefundDetails().add(JSONUtils.beanToBean(detail, RefundDetail.class)));
        return refundQueryRes;
    }
}
