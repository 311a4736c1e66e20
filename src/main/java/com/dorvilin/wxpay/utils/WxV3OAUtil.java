/*
 * Builds derived order numbers for refunds and profit sharing by adding fixed suffixes to an
 * existing order number. Also reads values out of a fastjson JSONObject with checks for required
 * keys. Return numbers end in a retry counter zero-padded to SUFFIX_NUMBER_LENGTH digits.
 * getCombine_out_trade_no recovers the leading part of a dash-separated number. The media helpers
 * turn a JSON string array into Media entries named after the key plus an index.
 */
package com.dorvilin.wxpay.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvilin.applyment.model.Media;
import com.ysscale.framework.exception.BusinessException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 微信官方v3
 *
 */
public class WxV3OAUtil {


	/**
	 * Width of the retry suffix in return numbers; with 3, retry 2 becomes "002".
	 */
	private static int SUFFIX_NUMBER_LENGTH = 3;

	/**
	 * 创建 微信退款单号
	 * @param out_refund_no
	 * @return
	 */
	public static String createOut_refund_no(String out_refund_no){
		return out_refund_no+"-refunds";
	}

	/**
	 * 创建 微信分账单号
	 * @param out_trade_no
	 * @return
	 */
	public static String createSharingOut_order_no(String out_trade_no){
		return out_trade_no+"-split";
	}


	/**
	 * 创建退分账订单号
	 * @param out_trade_no
	 * @param retryNumber
	 * @return
	 */
	public static String createSharingOut_return_no(String out_trade_no,int retryNumber){
		// For example, order "A1" with retry 4 gives "A1-split-return-004".
		return out_trade_no+"-split-return"+"-"+getSuffixNumber(retryNumber,SUFFIX_NUMBER_LENGTH);
	}


	/**
	 * 创建完结分账订单号
	 * @param out_trade_no
	 * @return
	 */
	public static String createSharingFinishOut_order_no(String out_trade_no){
		return out_trade_no + "-split-finish";
	}

	/**
	 * 不足位数前面补0
	 * @param number
	 * @param length
	 * @return
	 */
	public static String getSuffixNumber(int number,int length){
		String sno =number+"";
		int padding = length-sno.length();
		for (int i = 0; i < padding; i++) {
			sno = 0 + sno;
		}
		return sno;
	}


	/**
	 * 合单的主订单号[ 合单测试可完整测试订单号]
	 * @param outTradeNo
	 * @return
	 */
	public static String getCombine_out_trade_no(String outTradeNo){
		if(StringUtils.isBlank(outTradeNo)){
			return null;
		}
		String[] split = outTradeNo.split("-");
		if(split.length == 1){
			return outTradeNo;
		}else if(split.length > 1){
			return split[0]+"-"+split[1];
		}else{
			return null;
		}
	}

	/**
	 * Required variant: a missing or empty array throws a BusinessException with msg. Each element
	 * becomes a Media named key plus its index, so key "pics" yields "pics0", "pics1" and so on.
	 */
	public static List<Media> getMediaListNotNull(JSONObject jsonObject,String key,String msg) throws BusinessException {
		List<Media> medias = new ArrayList<>();
		JSONArray media_array = jsonObject.getJSONArray(key);
		if (Objects.isNull(media_array) || media_array.size() == 0 ) {
			throw new BusinessException(msg);
		} else {
			List<String> javaList = media_array.toJavaList(String.class);
			for (int i = 0; i < javaList.size(); i++) {
				String v = javaList.get(i);
				medias.add(new Media(key+i, v));
			}
		}
		return medias;
	}

	/**
	 * Optional variant of getMediaListNotNull: a missing or empty array returns null instead of an
	 * empty list, so callers must check for null.
	 */
	public static List<Media> getMediaList(JSONObject jsonObject,String key) throws BusinessException {
		List<Media> medias = new ArrayList<>();
		JSONArray media_array = jsonObject.getJSONArray(key);
		if (Objects.isNull(media_array) || media_array.size() == 0) {
			return null;
		} else {
			List<String> javaList = media_array.toJavaList(String.class);
			for (int i = 0; i < javaList.size(); i++) {
				String v = javaList.get(i);
				medias.add(new Media(key+i, v));
			}
		}
		return medias;
	}


	/**
	 * When the value is blank, the default values are joined in order, so defaults "a" and "b"
	 * give "ab". If no defaults are passed, a BusinessException with msg is thrown.
	 */
	public static String getNotBlank(JSONObject jsonObject,String key,String msg,String... defvals) throws BusinessException {
		String value = jsonObject.getString(key);
		if(StringUtils.isBlank(value)){
			if(Objects.isNull(defvals) || defvals.length == 0){
				throw new BusinessException(msg);
			}else{
				value = "";
				for (String defval : defvals) {
					value += defval;
				}
			}
		}
		return value;
	}



}
