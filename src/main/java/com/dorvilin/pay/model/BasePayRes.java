/*
 * Base for payment results. It holds a channel tag, a handle state, and an error code and message,
 * plus a helper that marks any result as unsupported.
 */
package com.dorvilin.pay.model;

import com.dorvilin.common.model.simple.JSONModel;
import com.dorvilin.exp.PayUtilInternational;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 支付响应基类
 */
@Data
public class BasePayRes extends JSONModel {

    /**
     * 产生结果的渠道标识，如 "ALI:"、"WXOA:"；未指定渠道时为空
     */
    @ApiModelProperty(value = "渠道标识", name = "channelSign")
    private String channelSign;

    @ApiModelProperty(value = "处理状态", name = "handleState", required = true)
    private DeviceHandleStateEnum handleState;

    @ApiModelProperty(value = "错误码", name = "errCode")
    private String errCode;

    @ApiModelProperty(value = "错误信息", name = "errMsg")
    private String errMsg;

    public BasePayRes() {
    }

    /**
     * Lets a channel stamp its tag at construction; the no-arg constructor leaves it null.
     */
    public BasePayRes(String paySign) {
        this.channelSign = paySign;
    }

    /**
     * 将结果标记为失败：渠道暂不支持该操作
     */
    public static <T extends BasePayRes> T notSupported(T res) {
        // Changes the given object in place and returns the same reference typed as its own
        // subclass, so a caller can return it directly.
        res.setHandleState(DeviceHandleStateEnum.FAIL);
        res.setErrCode(PayUtilInternational.暂不支持.getJsl());
        res.setErrMsg(PayUtilInternational.暂不支持.getDescription());
        return res;
    }
}
