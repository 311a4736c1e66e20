/*
 * Classifies scanned payment codes by type and builds refund numbers and 25-character order
 * numbers. Payment-code rules, which are two-character prefixes plus inclusive length bounds for
 * each of two wallet types, are loaded once from payCodeRule.properties in the static initializer
 * and are read only by identify. The payCode-based createOrderNo overloads call identify and then
 * the type-based builder. That builder picks a two-character prefix, appends the date's
 * milliseconds (optionally after six MAC characters) and 15 random digits, and cuts the result to
 * 25 characters. The remaining overloads fix the date, prefix or type and delegate.
 */
package com.dorvilin;

import com.dorvilin.common.utils.ByteUtils;
import com.dorvilin.common.utils.RandomUtils;
import com.ysscale.framework.exception.BusinessException;
import com.ysscale.framework.orderem.OrderPayTypeEnum;
import com.ysscale.framework.utils.ConfigUtils;
import com.ysscale.framework.utils.RandomUtil;
import com.ysscale.framework.utils.RegexUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderNOUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(OrderNOUtils.class);

    /**
     * Two-character prefixes for the wechat type, split from a '-'-separated property; only
     * two-character entries can ever match, since identify compares against the code's first two
     * characters.
     */
    private static List<String> WX_PAYCODE_RULE = new ArrayList<String>();

    /**
     * Inclusive length bounds for the same type; getPayCodeLength gives -1 when the property can't
     * be read, and then no code length passes the max check.
     */
    private static int WX_PAYCODE_MIN_LENGTH = 0;

    private static int WX_PAYCODE_MAX_LENGTH = 0;


    /**
     * Same as the three fields above for the ali type; identify tests these first, so a prefix
     * listed in both rules resolves to ALI_PAY.
     */
    private static List<String> ALI_PAYCOE_RULE = new ArrayList<String>();

    private static int ALI_PAYCODE_MIN_LENGTH = 0;

    private static int ALI_PAYCODE_MAX_LENGTH = 0;

    static {
        // Runs once on class load; if a read throws, the fields not yet assigned keep their
        // defaults (empty rules, zero lengths), so identify falls through to the JK or UNION_T
        // branch.
        try {
            WX_PAYCODE_RULE = getPayCodeRunle("wx.payCode.rule");
            WX_PAYCODE_MIN_LENGTH = getPayCodeLength("wx.payCode.minlength");
            WX_PAYCODE_MAX_LENGTH = getPayCodeLength("wx.payCode.maxlength");

            ALI_PAYCOE_RULE = getPayCodeRunle("ali.payCode.rule");
            ALI_PAYCODE_MIN_LENGTH = getPayCodeLength("ali.payCode.minlength");
            ALI_PAYCODE_MAX_LENGTH = getPayCodeLength("ali.payCode.maxlength");
        }catch (Exception e){
            LOGGER.error("未找到支付宝微信条码规则文件");
        }

    }


    private OrderNOUtils() {
    }

    /**
     * 获取支付码规则
     * @param paramName
     * @return
     */
    private static List<String> getPayCodeRunle(String paramName){
        List<String> list = new ArrayList<String>();
        String rule = ConfigUtils.getString("payCodeRule.properties",paramName);
        if(StringUtils.isNotBlank(rule)){
            // Arrays.asList returns a fixed-size list, which is fine here because the rule lists
            // are only queried with contains.
            list = Arrays.asList(rule.split("-"));
        }
        return list;
    }

    /**
     * 获取支付码规则长度
     * @param paramName
     * @return
     */
    private static int getPayCodeLength(String paramName){
        try {
            return ConfigUtils.getInt("payCodeRule.properties",paramName);
        }catch (Exception e){
            LOGGER.error(paramName+"获取支付码规则长度失败");
        }
        return -1;
    }


    /**
     * 根据支付码识别支付类型
     *
     * @param payCode
     * @return
     */
    public static OrderPayTypeEnum identify(String payCode) {
        // Blank, non-numeric or under-10-character codes give null; the payCode-based
        // createOrderNo turns that null into a BusinessException.
        if (StringUtils.isBlank(payCode) || payCode.length()<10 || !RegexUtil.isNumber(payCode)) {
            return null;
        }
        String payCodeTopSign = payCode.substring(0, 2);
        int length = payCode.length();

        // Example: if the ali rule held '25' with bounds 16..24, an 18-digit code starting '25'
        // gives ALI_PAY; a code failing both rules that starts with '88' gives JK_PAY, and any
        // other numeric code UNION_T_PAY.
        if(ALI_PAYCOE_RULE.contains(payCodeTopSign) && length>=ALI_PAYCODE_MIN_LENGTH && length<=ALI_PAYCODE_MAX_LENGTH){
            return OrderPayTypeEnum.ALI_PAY;
        }else if (WX_PAYCODE_RULE.contains(payCodeTopSign) && length>=WX_PAYCODE_MIN_LENGTH && length<=WX_PAYCODE_MAX_LENGTH){
            return OrderPayTypeEnum.WECHAT_PAY;
        }else if (payCode.startsWith("88")){
            return OrderPayTypeEnum.JK_PAY;
        }else {
            return OrderPayTypeEnum.UNION_T_PAY;
        }
    }


    /**
     * 生成退款订单号
     * 原订单号+2位随机字符+接口调用次数(16进制)+RF
     *
     * @param orderNo
     * @param count
     * @return
     */
    public static String createRefundNo(String orderNo, int count) {
        // A null or blank order number becomes empty, so the result is still two random
        // characters, the hex count and 'RF'.
        orderNo = StringUtils.isNotBlank(orderNo) ? orderNo : "";
        String countHex = ByteUtils.int2Hex(count);
        String random = RandomUtils.getRandomStringByLength(2).toUpperCase();
        return orderNo + random + countHex + "RF";
    }

    /**
     * 根据支付码生成订单号
     *
     * @param date
     * @param payCode
     * @return
     */
    public static String createOrderNo(Date date, String payCode) throws BusinessException {
        return createOrderNo(date, payCode, null);
    }

    /**
     * 根据支付码生成订单号
     *
     * @param date
     * @param payCode
     * @return
     */
    public static String createOrderNo(Date date, String payCode, String prefix) throws BusinessException {
        return createOrderNo(date, payCode, prefix, "");
    }

    /**
     * 根据支付码生成订单号
     *
     * @param date
     * @param payCode
     * @return
     */
    public static String createOrderNo(Date date, String payCode, String prefix, String mac) throws BusinessException {
        // The type comes only from the code's digits, so a caller prefix matters only when the
        // code identifies as JK_PAY.
        OrderPayTypeEnum orderPayType = identify(payCode);
        if (orderPayType == null) {
            throw new BusinessException("支付码识别错误，创建订单号失败");
        }
        return createOrderNo(date, orderPayType, prefix, mac);
    }

    /**
     * 根据支付类型生成订单号
     *
     * @param date
     * @param orderPayType
     * @return
     */
    public static String createOrderNo(Date date, OrderPayTypeEnum orderPayType, String prefix, String mac) {
        String orderNo = "";
        // orderPayType must be non-null, as switching on a null enum throws NullPointerException;
        // any type other than the three listed gets no prefix, so the millisecond time leads.
        switch (orderPayType) {
            case ALI_PAY:
                orderNo += "11";
                break;
            case WECHAT_PAY:
                orderNo += "22";
                break;
            case JK_PAY:
                if (StringUtils.isBlank(prefix)) {
                    orderNo += "88";
                } else {
                    // A caller prefix replaces '88' only for JK_PAY; createJKPOrderNo relies on
                    // this to put its prefix plus type in front.
                    orderNo += prefix;
                }
                break;
            default:
                break;
        }
        String random = randomDigits();
        String time = (date.getTime() + "");
        if (StringUtils.isBlank(mac)) {
            // Example: ALI_PAY with no MAC gives '11' + 13 time digits + 15 random digits = 30
            // characters, and the final cut to 25 keeps 10 random digits.
            orderNo = orderNo + time + random;
        } else {
            try {

                // Takes MAC characters 6 to 11 and drops the time's first two digits: '11' + 6 +
                // 11 + 15 = 34 characters, cut to 25, so 6 random digits remain; a MAC shorter
                // than 12 characters throws here and the catch falls back to the no-MAC layout.
                orderNo = orderNo + mac.substring(6, 12) + time.substring(2, time.length()) + random;
            } catch (Exception e) {
                orderNo = orderNo + time + random;
            }
        }
        // With a 13-digit time every layout above is at least 25 characters (the shortest, no
        // prefix and no MAC, is 28), so this cut does not throw.
        return orderNo.substring(0, 25);
    }


    /**
     * 15 random digits. The random string is parsed as a long, so a non-digit string throws. It is
     * then padded back to 15 digits with leading zeros.
     */
    private static String randomDigits() {
        return String.format("%015d", Long.parseLong(RandomUtil.getRandomString(15)));
    }

    public static String createOrderNo(Date date, String payCode, String prefix, String mac, OrderPayTypeEnum payType) throws BusinessException {
        // For these three types payType itself is not used; the type is derived again from payCode
        // through identify, which throws BusinessException on an unrecognised code.
        if (OrderPayTypeEnum.ALI_PAY.equals(payType) || OrderPayTypeEnum.WECHAT_PAY.equals(payType) || OrderPayTypeEnum.JK_PAY.equals(payType)) {
            return createOrderNo(date, payCode, prefix, mac);
        }
        // Any other type uses the enum's toString as prefix, and null uses 'JH'; the rest repeats
        // the type-based builder's layout and 25-character cut.
        String orderNo = Objects.isNull(payType) ? "JH" : payType.toString();
        String random = randomDigits();
        String time = (date.getTime() + "");
        if (StringUtils.isBlank(mac)) {
            orderNo = orderNo + time + random;
        } else {
            try {

                orderNo = orderNo + mac.substring(6, 12) + time.substring(2, time.length()) + random;
            } catch (Exception e) {
                orderNo = orderNo + time + random;
            }
        }
        return orderNo.substring(0, 25);
    }

    public static String createOrderNo(Date date, String prefix, String mac, OrderPayTypeEnum payType) {
        // Same split as the overload above, but the three listed types go straight to the
        // type-based builder, so no pay code is needed.
        if (OrderPayTypeEnum.ALI_PAY.equals(payType) || OrderPayTypeEnum.WECHAT_PAY.equals(payType) || OrderPayTypeEnum.JK_PAY.equals(payType)) {
            return createOrderNo(date, payType, prefix, mac);
        }
        String orderNo = Objects.isNull(payType) ? "JH" : payType.toString();
        String random = randomDigits();
        String time = (date.getTime() + "");
        if (StringUtils.isBlank(mac)) {
            orderNo = orderNo + time + random;
        } else {
            try {
                orderNo = orderNo + mac.substring(6, 12) + time.substring(2, time.length()) + random;
            } catch (Exception e) {
                orderNo = orderNo + time + random;
            }
        }
        return orderNo.substring(0, 25);
    }

    public static String createJKPOrderNo(String paycode, String prefix, String type, String mac) throws BusinessException {
        // prefix + type is used only when the code identifies as JK_PAY; ALI and WECHAT codes
        // still get '11' or '22', and other types get no prefix.
        return createOrderNo(new Date(), paycode, prefix + type, mac);
    }

    public static String createJKPWebOrderNo(String paycode, String type) throws BusinessException {
        return createJKPOrderNo(paycode, "89", type, null);
    }

    public static String createJKPTLOrderNo(String paycode, String type, String mac) throws BusinessException {
        return createJKPOrderNo(paycode, "88", type, mac);
    }

    public static String createOrderNo(String payCode) throws BusinessException {
        return createOrderNo(new Date(), payCode, null);
    }

    public static String createOrderNo() throws BusinessException {
        // Fixed '89' prefix, current millis and random digits with no pay-code check: 2 + 13 + 15
        // = 30 characters, cut to 25.
        String orderNo = "89";
        String random = randomDigits();
        long time = System.currentTimeMillis();
        orderNo = orderNo + time + "" + random;
        return orderNo.substring(0, 25);
    }

    public static String createIntegralOrderNo(String payCode) throws BusinessException {
        // '90' replaces '88' only when the code identifies as JK_PAY.
        return createOrderNo(new Date(), payCode, "90");
    }

    /**
     * 根据退款码前缀识别支付类型
     */
    public static OrderPayTypeEnum checkRefundCode(String refundCode) throws BusinessException {
        if (StringUtils.isBlank(refundCode) && refundCode.length() != 25) {
            throw new BusinessException("退款码[" + refundCode + "]识别错误");
        }
        OrderPayTypeEnum payType = null;
        // Only the first two characters decide: '11' gives ALI_PAY, '22' WECHAT_PAY and anything
        // else null, matching the prefixes the order builders write.
        String sgin = refundCode.substring(0, 2);
        if ("11".equals(sgin)) {
            payType = OrderPayTypeEnum.ALI_PAY;
        }
        if ("22".equals(sgin)) {
            payType = OrderPayTypeEnum.WECHAT_PAY;
        }
        return payType;
    }

}
