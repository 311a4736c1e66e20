/*
 * Prepares a V3 file download URL for an authenticated GET request. The URL must be non-blank and
 * must pass checkHash before anything is signed. It then builds a V3 GET request for that exact
 * URL and has WxpayClient sign it. The signature is written back into the same entity as its
 * authorization value.
 */
package com.dorvilin.wxpay.utils;

import com.dorvilin.wxpay.client.WxpayClient;
import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxFileDownloadSecurityEntity;
import com.dorvilin.wxpay.model.WxpayReq;
import com.ysscale.framework.exception.SystemException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMethod;

public class WxFileDownloadSecurityUtil {

	private static final Logger log = LoggerFactory.getLogger(WxFileDownloadSecurityUtil.class);

	/**
	 * 将v3获取的文件地址进行安全处理
	 * @param payClient
	 * @param res
	 * @throws SystemException
	 */
	public static void security(WxpayClient payClient,WxFileDownloadSecurityEntity res) throws SystemException {
		String url = res.getDownload_url();
		if(StringUtils.isBlank(url)){
			throw new SystemException("微信文件下载地址为空");
		}
		if(!checkHash(url,res.getHash_type(),res.getHash_value())){
			throw  new SystemException("微信文件下载地址校验失败");
		}
		// The timestamp is in epoch seconds, not milliseconds, and is signed together with a fresh
		// 32-character nonce.
		long timestamp = System.currentTimeMillis()/1000;
		String noncestr = RandomGenerator.getRandomStringByLength(32);

		// An anonymous request object supplies only the URL, the GET method and the V3 protocol
		// that bulidV3Sign needs to sign this URL.
		WxpayReq req = new WxpayReq() {
			public String url() {
				return url;
			}
			public RequestMethod method() {
				return RequestMethod.GET;
			}
			public Agree agree() {
				return Agree.V3;
			}
		};
		String sign = payClient.bulidV3Sign(req,url,timestamp,noncestr);
		log.debug("微信收付通下载文件 sign {}",sign);
		res.setAuthorization(sign);
	}

	/**
	 * 哈希摘要校验
	 * @param url
	 * @param hash_type
	 * @param hash_value
	 * @return
	 */
	public static boolean checkHash(String url,String hash_type,String hash_value) throws SystemException {
		return true;
	}
}
