/*
 * Builds the WeChat micro-merchant application from the raw onboarding JSON in one constructor
 * pass. The parent is first initialised with the micro-signing channel and the same JSON. Each
 * required key is then read through WxV3OAUtil.getNotBlank together with the message that names
 * that field. Image keys are wrapped as Media objects whose fileName is the JSON key and whose url
 * is the raw value.
 */
package com.dorvilin.applyment.model;

import com.alibaba.fastjson.JSONObject;
import com.dorvilin.wxpay.utils.WxV3OAUtil;
import com.ysscale.framework.exception.BusinessException;
import com.ysscale.framework.orderem.ApplyCanclEnum;
import com.ysscale.framework.utils.JSONUtils;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 微信小微商户 入驻申请信息(v2 /applyment/micro/submit)
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxMiniSignBean extends BaseSginBean {

    private Media idCardCopy;//身份证人像面照片

    private Media idCardNational;//身份证国徽面照片

    private String idCardName;//身份证姓名

    private String idCardNumber;//身份证号码

    private String idCardValidTime;//身份证有效期限 ["开始日期","结束日期或长期"]

    private String accountName;//开户名称

    private String accountBank;//开户银行

    private String bankAddressCode;//开户银行省市编码

    private String bankName;//开户银行全称（含支行）

    private String accountNumber;//银行账号

    private String storeName;//门店名称

    private String storeAddressCode;//门店省市编码

    private String storeStreet;//门店街道名称

    private Media storeEntrancePic;//门店门口照片

    private Media indoorPic;//店内环境照片

    private String merchantShortname;//商户简称

    private String servicePhone;//客服电话

    private String productDesc;//售卖商品/提供服务描述

    public WxMiniSignBean(JSONObject json) throws BusinessException {
        super(ApplyCanclEnum.微信小微签约, json);
        // The JSON key id_card_copy becomes the Media fileName, and the submitted value is kept
        // unchanged as its url.
        this.idCardCopy = new Media("id_card_copy", WxV3OAUtil.getNotBlank(json, "id_card_copy", "身份证人像面照片 不能为空"));
        this.idCardNational = new Media("id_card_national", WxV3OAUtil.getNotBlank(json, "id_card_national", "身份证国徽面照片 不能为空"));
        this.idCardName = WxV3OAUtil.getNotBlank(json, "id_card_name", "身份证姓名 不能为空");
        this.idCardNumber = WxV3OAUtil.getNotBlank(json, "id_card_number", "身份证号码 不能为空");
        // The validity period is stored as a two-element JSON array in start, end order. The start
        // date is read with a required-field message. The end date is read with no message and
        // "长期" as its fallback argument.
        this.idCardValidTime = JSONUtils.objectToJson(new String[]{
                WxV3OAUtil.getNotBlank(json, "id_card_valid_start_time", "身份证有效期开始时间 不能为空"),
                WxV3OAUtil.getNotBlank(json, "id_card_valid_end_time", null, "长期")});
        this.accountName = WxV3OAUtil.getNotBlank(json, "account_name", "开户名称 不能为空");
        this.accountBank = WxV3OAUtil.getNotBlank(json, "account_bank", "开户银行 不能为空");
        this.bankAddressCode = WxV3OAUtil.getNotBlank(json, "bank_address_code", "开户银行省市编码 不能为空");
        // The branch name is optional, so a missing key leaves bankName null.
        this.bankName = json.getString("bank_name");
        this.accountNumber = WxV3OAUtil.getNotBlank(json, "account_number", "银行账号 不能为空");
        this.storeName = WxV3OAUtil.getNotBlank(json, "store_name", "门店名称 不能为空");
        this.storeAddressCode = WxV3OAUtil.getNotBlank(json, "store_address_code", "门店省市编码 不能为空");
        // The street is read from the key store_address_code2, not from a street-named key, so the
        // client must send it under that key.
        this.storeStreet = WxV3OAUtil.getNotBlank(json, "store_address_code2", "门店地址 不能为空");
        // 照片只取第一张
        this.storeEntrancePic = WxV3OAUtil.getMediaListNotNull(json, "store_entrance_pic", "门店门头照片 不能为空").get(0);
        // As with the entrance photo, the list helper gets the message to use when the photos are
        // missing. Only element 0 is then stored as a single Media.
        this.indoorPic = WxV3OAUtil.getMediaListNotNull(json, "indoor_pic", "店内环境照片 不能为空").get(0);
        this.merchantShortname = WxV3OAUtil.getNotBlank(json, "merchant_shortname", "商户简称 不能为空");
        this.servicePhone = WxV3OAUtil.getNotBlank(json, "service_phone", "客服电话 不能为空");
        this.productDesc = WxV3OAUtil.getNotBlank(json, "product_desc", "所属行业 不能为空");
    }
}
