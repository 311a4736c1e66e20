/*
 * Turns a JSON application request into an Alipay face-to-face payment applyment: the base
 * constructor first checks and stores the contact details, then this constructor checks the Alipay
 * fields, fills defaults and wraps the license and shop photo URLs in Media objects. The first
 * missing required field stops construction with a BusinessException.
 */
package com.dorvilin.applyment.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ysscale.framework.exception.BusinessException;
import com.ysscale.framework.orderem.ApplyCanclEnum;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

/**
 * 阿里 商户申请信息实体类
 */
@Data
public class ALiSginBean extends BaseSginBean {

    private String account;//支付宝账号

    private String mccCode;//主营行业

    private String businessLicenseNo;//营业执照编号

    private Media businessLicensePic;//营业执照照片

    private boolean longTerm = true;//（选填）营业执照证件是否为长期有效

    private String dateLimitation;//（选填）有效期

    private Media shopScenePic;//经营/服务场所照片

    private Media shopSignBoardPic;//店铺门头照

    private String aliActivitiesRate;//阿里活动费率

    public ALiSginBean(JSONObject jsonObject) throws BusinessException {
        // The super call runs first, so missing contact details are reported before any
        // Alipay-specific field.
        super(ApplyCanclEnum.支付宝当面付, jsonObject);
        String pid = jsonObject.getString("pid");
        if (StringUtils.isBlank(pid)) {
            throw new BusinessException("支付宝pid 不能为空");
        }
        String alipayAccount = jsonObject.getString("alipayAccount");
        if (StringUtils.isBlank(alipayAccount)) {
            throw new BusinessException("支付宝账号不能为空");
        }
        this.account = alipayAccount;
        String mccCode = jsonObject.getString("mcc_code");
        if (StringUtils.isBlank(mccCode)) {
            // A blank or missing mcc_code falls back to this fixed industry code instead of
            // failing.
            mccCode = "C_C05_5499";
        }
        this.mccCode = mccCode;
        String businessLicenseNo = jsonObject.getString("business_license_no");//营业执照编号
        this.businessLicenseNo = businessLicenseNo;
        String businessLicense = jsonObject.getString("business_license");//营业执照地址
        if (StringUtils.isNotBlank(businessLicense)) {
            this.businessLicensePic = new Media("business_license", businessLicense);
        }
        String idCardValidEndTime = jsonObject.getString("id_card_valid_end_time");
        // A non-blank id_card_valid_end_time turns longTerm off and becomes dateLimitation;
        // otherwise longTerm stays true and dateLimitation stays null.
        if (StringUtils.isNotBlank(idCardValidEndTime)) {
            this.longTerm = false;
            this.dateLimitation = idCardValidEndTime;
        }
        JSONArray indoor_pic = jsonObject.getJSONArray("indoor_pic");//店铺照片
        // Only the first photo is used, so ["a","b"] gives "a". A missing or empty array leaves
        // shopScenePic null, unlike the entrance photo below, which is required.
        if (indoor_pic != null && indoor_pic.size() != 0) {
            this.shopScenePic = new Media("indoor_pic", indoor_pic.get(0).toString());
        }

        JSONArray store_entrance_pic = jsonObject.getJSONArray("store_entrance_pic");//店铺门头照
        if (store_entrance_pic == null || store_entrance_pic.size() == 0) {
            throw new BusinessException("店铺门头照 不能为空");
        }
        this.shopSignBoardPic = new Media("store_entrance_pic", store_entrance_pic.get(0).toString());
        // The rate is not checked and may be null.
        this.aliActivitiesRate = jsonObject.getString("ali_activitiesrate");
    }
}
