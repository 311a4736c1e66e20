// Stand-in for the Saobei (扫呗, lcsw) open platform SDK (com.saobei.open.sdk), which no package registry serves.
// What every answer carries: return_code "01" = request handled (then result_code "01" success,
// "02" failed, "03" waiting for the payer), else return_msg says why not.
package com.saobei.open.sdk.model.response;

import lombok.Data;

@Data
public class SaobeiResponse {
    private String return_code;
    private String return_msg;
    private String result_code;
}
