// Stand-in for the ICBC open platform SDK (com.icbc.api), which no package registry serves:
// the fields every answer's response_biz_content carries (return_code 0 = handled).
package com.icbc.api;

import lombok.Data;

@Data
public class IcbcResponse {
    private int returnCode;
    private String returnMsg;
    private String msgId;
}
