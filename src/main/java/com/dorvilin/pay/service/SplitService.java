/*
 * Defines the split-payment operations a channel implements: adding and removing receivers,
 * single, multiple and finishing splits, split query, and split return and return query. Only
 * pageReviver has a default. The four split operations share SharingRes and the two return
 * operations share ReturnSharingRes.
 */
package com.dorvilin.pay.service;

import com.dorvilin.pay.model.BasePayRes;
import com.dorvilin.pay.req.AddReviverReq;
import com.dorvilin.pay.req.FinishSharingReq;
import com.dorvilin.pay.req.MoreSharingReq;
import com.dorvilin.pay.req.PageReviverReq;
import com.dorvilin.pay.req.QueryReturnSharingReq;
import com.dorvilin.pay.req.QuerySharingReq;
import com.dorvilin.pay.req.RemoveReviverReq;
import com.dorvilin.pay.req.ReturnSharingReq;
import com.dorvilin.pay.req.SingleSharingReq;
import com.dorvilin.pay.res.AddReviverRes;
import com.dorvilin.pay.res.PageReviverRes;
import com.dorvilin.pay.res.RemoveReviverRes;
import com.dorvilin.pay.res.ReturnSharingRes;
import com.dorvilin.pay.res.SharingRes;

/**
 * 分账服务（支付渠道实现）
 */
public interface SplitService {

    /**
     * 添加分账接收方
     */
    AddReviverRes addReviver(AddReviverReq addReviverReq);

    /**
     * 删除分账接收方
     */
    RemoveReviverRes removeReviver(RemoveReviverReq removeReviverReq);

    /**
     * 分页查询分账接收方，渠道不支持时答复"暂不支持"
     */
    default PageReviverRes pageReviver(PageReviverReq pageReviverReq) {
        // Returns a result built through BasePayRes.notSupported rather than throwing, so a
        // channel without paged receiver queries need not override it.
        return BasePayRes.notSupported(new PageReviverRes());
    }

    /**
     * 单次分账
     */
    SharingRes singleSharing(SingleSharingReq singleSharingReq);

    /**
     * 多次分账
     */
    SharingRes moreSharing(MoreSharingReq moreSharingReq);

    /**
     * 完结分账
     */
    SharingRes finishSharing(FinishSharingReq finishSharingReq);

    /**
     * 查询分账
     */
    SharingRes querySharing(QuerySharingReq querySharingReq);

    /**
     * 分账回退
     */
    ReturnSharingRes returnSharing(ReturnSharingReq returnSharingReq);

    /**
     * 分账回退查询
     */
    ReturnSharingRes queryReturnSharing(QueryReturnSharingReq queryReturnSharingReq);
}
