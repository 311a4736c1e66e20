/*
 * Holds the fields every applyment shares: its type and the contact name, phone and email, read
 * from JSON keys and checked in that order. The first blank value throws a BusinessException.
 */
package com.dorvilin.applyment.model;

import com.alibaba.fastjson.JSONObject;
import com.ysscale.framework.exception.BusinessException;
import com.ysscale.framework.orderem.ApplyCanclEnum;

import java.io.Serializable;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

/**
 * 基础申请注册实现类
 */
@Data
public class BaseSginBean implements Serializable {
    private ApplyCanclEnum applyType;

    private String contact_name;//联系人姓名

    private String contact_phone;//联系人手机号码

    private String contact_email;//联系人邮箱

    public BaseSginBean(ApplyCanclEnum applyType, JSONObject jsonObject) throws BusinessException {
        this.applyType=applyType;
        String contact = jsonObject.getString("contact");
        // StringUtils.isBlank rejects null, "" and whitespace-only values such as "  ". The JSON
        // key "contact" fills contact_name.
        if (StringUtils.isBlank(contact)) {
            throw new BusinessException("联系人姓名 不能为空");
        }
        this.contact_name = contact;
        String contactPhone = jsonObject.getString("contact_phone");
        if (StringUtils.isBlank(contactPhone)) {
            throw new BusinessException("联系人手机号码 不能为空");
        }
        this.contact_phone = contactPhone;
        String contactEmail = jsonObject.getString("contact_email");
        if (StringUtils.isBlank(contactEmail)) {
            throw new BusinessException("联系人邮箱 不能为空");
        }
        this.contact_email = contactEmail;
    }
}
