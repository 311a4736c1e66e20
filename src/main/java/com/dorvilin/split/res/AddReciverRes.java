package com.dorvilin.split.res;

import com.dorvilin.split.model.BaseSplitRes;

import lombok.Data;

/**
 * 添加分账接收方出参
 */
@Data
public class AddReciverRes extends BaseSplitRes {
}
