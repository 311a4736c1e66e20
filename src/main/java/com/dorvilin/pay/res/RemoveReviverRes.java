package com.dorvilin.pay.res;

import com.dorvilin.pay.model.BasePayRes;

import lombok.Data;

/**
 * 删除分账接收方出参
 */
@Data
public class RemoveReviverRes extends BasePayRes {
}
