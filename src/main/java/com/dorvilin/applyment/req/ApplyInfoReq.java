/*
 * Request body for onboarding: the channel, this system's business code, an optional sub-merchant
 * id and the raw application JSON. signBean picks the sign-bean class for the channel and passes
 * it the JSON. All field validation therefore happens in that bean's constructor.
 */
package com.dorvilin.applyment.req;

import com.alibaba.fastjson.JSONObject;
import com.dorvilin.applyment.model.ALiSginBean;
import com.dorvilin.applyment.model.BaseSginBean;
import com.dorvilin.applyment.model.WxESV3SignBean;
import com.dorvilin.applyment.model.WxMiniSignBean;
import com.dorvilin.applyment.model.WxOASignBean;
import com.dorvilin.applyment.model.WxUpdateSignBean;
import com.dorvilin.wxpay.config.WxpayConfig;
import com.ysscale.framework.exception.BusinessException;
import com.ysscale.framework.orderem.ApplyCanclEnum;

import java.io.Serializable;
import java.util.Objects;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Description 进件 请求信息；进件渠道的 type 中 "_" 换成 "-" 即处理该渠道的进件服务名(如 ALI-APPLY)
 */
@Data
public class ApplyInfoReq implements Serializable {

    @ApiModelProperty(value = "进件渠道", name = "applyCanclEnum", required = true)
    private ApplyCanclEnum applyCanclEnum;

    @ApiModelProperty(value = "本系统业务编号", name = "systemBusinessCode", required = true)
    private String systemBusinessCode;

    @ApiModelProperty(value = "第三方子商户编号(小微升级时必填)", name = "subId")
    private String subId;

    @ApiModelProperty(value = "进件资料", name = "applyInfo", required = true)
    private JSONObject applyInfo;

    /**
     * 按进件渠道由进件资料生成签约信息；微信特约商户需商户配置(平台 APPID)，其余渠道不用
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseSginBean> T signBean(WxpayConfig config) throws BusinessException {
        // A missing channel is rejected here, because switching on a null enum would throw
        // NullPointerException.
        if (Objects.isNull(applyCanclEnum)) {
            throw new BusinessException("进件渠道 不能为空");
        }
        // A null applyInfo is replaced by an empty object, so the chosen bean reports its own
        // first missing-field error instead of failing on null.
        JSONObject json = Objects.isNull(applyInfo) ? new JSONObject() : applyInfo;
        // The result is cast unchecked to the caller's T. If the caller assigns it to a different
        // sign-bean type, the ClassCastException appears at that call site, not here. Only the
        // 微信特约商户 branch uses config, so the other channels accept a null config.
        switch (applyCanclEnum) {
            case 支付宝当面付:
                return (T) new ALiSginBean(json);
            case 微信小微签约:
                return (T) new WxMiniSignBean(json);
            case 微信特约商户升级:
                return (T) new WxUpdateSignBean(json);
            case 微信特约商户:
                return (T) new WxESV3SignBean(config, json);
            case 微信收付通:
                return (T) new WxOASignBean(json);
            // Any other channel constant lands here and is reported together with its type string.
            default:
                throw new BusinessException("进件渠道 " + applyCanclEnum.getType() + " 不支持");
        }
    }
}
