/*
 * Declares the profit-sharing operations: adding and removing receivers, paging them, creating
 * single or multi-receiver sharing, finishing and querying sharing, and returning shared funds.
 * The sharing, finishing and querying calls all return SharingRes, and both return operations use
 * RetrunSharingRes.
 */
package com.dorvilin.split.service;

import com.dorvilin.split.req.AddReviverReq;
import com.dorvilin.split.req.FinshSharingReq;
import com.dorvilin.split.req.MoreSharingReq;
import com.dorvilin.split.req.PageRevicerReq;
import com.dorvilin.split.req.QueryRetrunSharingReq;
import com.dorvilin.split.req.QuerySharingReq;
import com.dorvilin.split.req.RemoveReviverReq;
import com.dorvilin.split.req.RetrunSharingReq;
import com.dorvilin.split.req.SingleSharingReq;
import com.dorvilin.split.res.AddReciverRes;
import com.dorvilin.split.res.PageRevicerRes;
import com.dorvilin.split.res.RemoveRevicerRes;
import com.dorvilin.split.res.RetrunSharingRes;
import com.dorvilin.split.res.SharingRes;

public interface SplitService {



    AddReciverRes addReviver(AddReviverReq addReiverReq);

    RemoveRevicerRes removeReviver(RemoveReviverReq removeReviverReq);

    /**
     * Implementations that do not override this get null, so callers must check for null before
     * reading the page.
     */
    default PageRevicerRes pageReviver(PageRevicerReq pageRevicerReq){
        return null;
    };

    SharingRes singleSharing(SingleSharingReq singleSharingReq);

    SharingRes moreSharing(MoreSharingReq moreSharingReq);


    /**
     * Finishing reports through the same SharingRes type as creating and querying a sharing.
     */
    SharingRes finishSharing(FinshSharingReq finshSharingReq);

    SharingRes querySharing(QuerySharingReq querySharingReq);

    /**
     * Both return operations share the RetrunSharingRes type.
     */
    RetrunSharingRes returnSharing(RetrunSharingReq returnSharingReq);


    RetrunSharingRes queryReturnSharing(QueryRetrunSharingReq queryRetrunSharingReq);

}
