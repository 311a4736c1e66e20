package com.dorvilin.split.res;

import com.dorvilin.split.model.BaseSplitRes;

import lombok.Data;

/**
 * 删除分账接收方出参
 */
@Data
public class RemoveRevicerRes extends BaseSplitRes {
}
