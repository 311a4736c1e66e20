/*
 * Holds the split channel and sub-merchant id that every split request shares, and resolves the
 * channel to the Spring bean that handles it. applyService throws 类型不存在 when no channel is set and
 * 类型不支持 when the lookup returns no bean.
 */
package com.dorvilin.split.model;

import com.dorvilin.common.model.inter.JSONModel;
import com.dorvilin.exp.PayUtilException;
import com.dorvilin.exp.PayUtilInternational;
import com.dorvilin.split.service.SplitService;
import com.ysscale.framework.orderem.ApplyCanclEnum;
import com.ysscale.framework.utils.SpringUtil;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Objects;

/**
 * @Title BaseSplitReq
 */

@Data
public class BaseSplitReq implements JSONModel {

    @ApiModelProperty(value = "分账渠道", name = "sharingCancl", required = true)
    private ApplyCanclEnum applyCanclEnum;
    @ApiModelProperty(value = "子商户编号", name = "subId", required = true)
    private String subId;

    /**
     * 获取对象
     */
    public SplitService applyService() throws PayUtilException {
        if (Objects.isNull(applyCanclEnum)) {
            throw new PayUtilException(PayUtilInternational.类型不存在);
        }
        // The bean name is the channel's sharing value with underscores turned into hyphens, so
        // "a_b" looks up bean "a-b"; a bean of another type fails at the cast below with
        // ClassCastException.
        Object bean = SpringUtil.getBean(applyCanclEnum.getSharing().replace("_", "-"));
        if (Objects.isNull(bean)) {
            throw new PayUtilException(PayUtilInternational.类型不支持);
        }
        return (SplitService)bean;
    }
}
