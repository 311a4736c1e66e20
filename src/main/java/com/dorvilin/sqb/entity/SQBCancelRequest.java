/*
 * Cancel request that names the order by terminal_sn and client_sn, posted to /upay/v2/cancel and
 * read back as SQBCancelResponse.
 */
package com.dorvilin.sqb.entity;

import com.dorvilin.sqb.model.SQBRequest;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>撤单请求</p>
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SQBCancelRequest implements SQBRequest<SQBCancelResponse> {

    //终端号
    private String terminal_sn;

    //商户系统订单号
    private String client_sn;

    @Override
    public String url() {
        return "/upay/v2/cancel";
    }
}
