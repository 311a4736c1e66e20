// Stand-in for the Saobei (扫呗, lcsw) open platform SDK (com.saobei.open.sdk), which no package registry serves.
// Answer to a cancel: result_code 01 cancelled.
package com.saobei.open.sdk.model.response.trade;

import com.saobei.open.sdk.model.response.SaobeiResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SaobeiTradeCancelResponse extends SaobeiResponse {
}
