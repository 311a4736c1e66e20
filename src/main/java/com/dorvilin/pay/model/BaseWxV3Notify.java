/*
 * Base for WeChat Pay V3 callbacks. The envelope fields are bound first. parse then decrypts
 * resource with the APIv3 key, reads the plaintext into the runtime subclass, and copies its
 * business fields onto this object.
 */
package com.dorvilin.pay.model;

import com.alibaba.fastjson.JSON;
import com.dorvilin.wxpay.model.Resource;
import com.dorvilin.wxpay.utils.AesDecryptUtil;
import com.ysscale.framework.exception.BusinessException;

import java.security.GeneralSecurityException;
import java.util.Objects;

import lombok.Data;
import org.springframework.beans.BeanUtils;

/**
 * 微信支付 V3 回调通知：通知外层字段，以及加密的通知数据 resource。
 * parse 用 APIv3 密钥解密 resource，并把明文中的业务字段填入子类自身的属性。
 */
@Data
public class BaseWxV3Notify {

    /**
     * Property names left out of the copy, so decrypted content cannot overwrite the envelope.
     */
    private static final String[] ENVELOPE = {"id", "create_time", "event_type", "resource_type", "resource", "summary"};

    // 通知ID
    private String id;
    // 通知创建时间
    private String create_time;
    // 通知类型
    private String event_type;
    // 通知数据类型
    private String resource_type;
    // 通知数据（加密）
    private Resource resource;
    // 回调摘要
    private String summary;

    /**
     * 解密通知数据（AEAD_AES_256_GCM）并填入本对象的业务字段；外层字段保持不变
     */
    public void parse(String v3Key) throws BusinessException {
        // Ciphertext and nonce are required. The associated data may be null and is passed on as
        // it is.
        if (Objects.isNull(resource) || Objects.isNull(resource.getCiphertext()) || Objects.isNull(resource.getNonce())) {
            throw new BusinessException("微信通知数据为空");
        }
        String plain;
        try {
            plain = AesDecryptUtil.decryptToString(v3Key, resource.getAssociated_data(), resource.getNonce(), resource.getCiphertext());
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new BusinessException("微信通知数据解密失败");
        }
        // Parsing into getClass() rather than this base type lets a subclass's own fields pick up
        // the plaintext keys.
        Object content = JSON.parseObject(plain, getClass());
        // Copies every other readable property, including nulls for keys the plaintext lacks.
        BeanUtils.copyProperties(content, this, ENVELOPE);
    }
}
