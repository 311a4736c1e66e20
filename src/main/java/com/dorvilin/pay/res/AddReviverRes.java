package com.dorvilin.pay.res;

import com.dorvilin.pay.model.BasePayRes;

import lombok.Data;

/**
 * 添加分账接收方出参
 */
@Data
public class AddReviverRes extends BasePayRes {
}
