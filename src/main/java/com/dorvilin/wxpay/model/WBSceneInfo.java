/*
 * Adds H5 and store details to Paymodel; its Lombok setters return this, so calls can be chained.
 */
package com.dorvilin.wxpay.model;

import com.dorvilin.entity.Paymodel;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class WBSceneInfo extends Paymodel {
    private H5Info h5_info;
    private StoreInfo store_info;
}
