/*
 * Holds a combined-order payment notification and reduces it to one QueryOrderRes. toOrderRes
 * walks sub_orders once and converts each SubOrderRes with its own toSubOrderRes. It folds every
 * sub-order's handle state into a single order state and sums the cash and actual fees. The
 * combined out-trade number becomes the result's order number. The other fields are only stored
 * and read, and equals, hashCode and toString all use the six fields declared here.
 */
package com.dorvilin.wxpay.res.notify;

import com.dorvilin.pay.model.BaseWxV3Notify;
import com.dorvilin.pay.res.QueryOrderRes;
import com.dorvilin.wxpay.model.CombinePayerInfo;
import com.dorvilin.wxpay.model.SceneInfoRes;
import com.dorvilin.wxpay.model.SubOrderRes;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.orderem.OrderPayTypeEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PayV3Notify extends BaseWxV3Notify {

    /**
     * 合单发起方的appid
     */
    private String combine_appid;
    /**
     * 合单发起方商户号
     */
    private String combine_mchid;
    /**
     * 合单商户订单号
     */
    private String combine_out_trade_no;
    /**
     * 场景信息
     */
    private SceneInfoRes scene_info;
    /**
     * 子单信息
     */
    private List<SubOrderRes> sub_orders;
    /**
     * 支付者 用户标示
     */
    private CombinePayerInfo combine_payer_info;

    /**
     *  子订单转化 -- 主订单状态
     * @return
     */
    public QueryOrderRes toOrderRes() {
        // Each call builds a new result object, so repeated calls return separate objects with
        // equal content.
        QueryOrderRes res = new QueryOrderRes("WXOA:");
        List<QueryOrderRes.SubOrderRes> subOrderResList = new ArrayList<>();
        // Both totals start at zero, so an empty sub_orders list gives zero fees rather than null.
        BigDecimal cashFee = BigDecimal.ZERO;
        BigDecimal actualFee = BigDecimal.ZERO;
        // 只要子订单存在等待状态，那么订单状态为等待状态
        boolean wait = false;
        // 所有子订单都成功时，订单成功
        boolean success = true;
        // 所有子订单都失败时，订单失败
        boolean fail = true;
        // sub_orders must be set before this runs, because a null list makes the loop throw
        // NullPointerException. An empty list keeps wait false and success true, so the order is
        // reported as SUCCESS with zero fees.
        for (SubOrderRes sub_order : getSub_orders()) {
            QueryOrderRes.SubOrderRes subOrderRes = sub_order.toSubOrderRes();
            // The three flags fold over every sub-order. wait turns true on the first WAIT.
            // success turns false on the first sub-order that is not SUCCESS, and fail turns false
            // on the first one that is not FAIL.
            wait = wait || DeviceHandleStateEnum.WAIT.equals(subOrderRes.getHandleState());
            success = success && DeviceHandleStateEnum.SUCCESS.equals(subOrderRes.getHandleState());
            fail = fail && DeviceHandleStateEnum.FAIL.equals(subOrderRes.getHandleState());
            subOrderResList.add(subOrderRes);
            // BigDecimal.add is exact, so cash fees 1.50 and 2.25 total 3.75. A sub-order whose
            // fee is null would make add throw.
            cashFee = cashFee.add(subOrderRes.getCashFee());
            actualFee = actualFee.add(subOrderRes.getActualFee());
        }
        // The order of these checks matters because WAIT wins over everything, so WAIT plus FAIL
        // gives WAIT. Without any WAIT, SUCCESS needs every sub-order successful and FAIL needs
        // every one failed. A mix such as SUCCESS plus FAIL leaves both flags false and falls
        // through to UNKNOW.
        if (wait) {
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        } else if (success) {
            res.setHandleState(DeviceHandleStateEnum.SUCCESS);
        } else if (fail) {
            res.setHandleState(DeviceHandleStateEnum.FAIL);
        } else {
            res.setHandleState(DeviceHandleStateEnum.UNKNOW);
        }
        res.setSubOrder(subOrderResList);
        // The order number comes from the combined order, while each sub-order keeps its own
        // number inside subOrderResList.
        res.setOutTradeNo(getCombine_out_trade_no());
        res.setCashFee(cashFee);
        res.setActualFee(actualFee);
        res.setPayCodeType(OrderPayTypeEnum.WECHAT_OA_PAY);
        return res;
    }

    public String getCombine_appid() {
        return combine_appid;
    }

    public String getCombine_mchid() {
        return combine_mchid;
    }

    public String getCombine_out_trade_no() {
        return combine_out_trade_no;
    }

    public SceneInfoRes getScene_info() {
        return scene_info;
    }

    public List<SubOrderRes> getSub_orders() {
        return sub_orders;
    }

    public CombinePayerInfo getCombine_payer_info() {
        return combine_payer_info;
    }

    public void setCombine_appid(String combine_appid) {
        this.combine_appid = combine_appid;
    }

    public void setCombine_mchid(String combine_mchid) {
        this.combine_mchid = combine_mchid;
    }

    public void setCombine_out_trade_no(String combine_out_trade_no) {
        this.combine_out_trade_no = combine_out_trade_no;
    }

    public void setScene_info(SceneInfoRes scene_info) {
        this.scene_info = scene_info;
    }

    public void setSub_orders(List<SubOrderRes> sub_orders) {
        this.sub_orders = sub_orders;
    }

    public void setCombine_payer_info(CombinePayerInfo combine_payer_info) {
        this.combine_payer_info = combine_payer_info;
    }

    /**
     * Compares the six fields declared here, treating two nulls as equal; state inherited from
     * BaseWxV3Notify takes no part. sub_orders is compared with List.equals, so the same
     * sub-orders in a different order are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PayV3Notify)) return false;
        final PayV3Notify other = (PayV3Notify) o;
        // canEqual is asked of the other object, so a subclass that overrides canEqual can refuse
        // equality in both directions.
        if (!other.canEqual(this)) return false;
        final Object this$combine_appid = this.getCombine_appid();
        final Object other$combine_appid = other.getCombine_appid();
        if (this$combine_appid == null ? other$combine_appid != null : !this$combine_appid.equals(other$combine_appid)) return false;
        final Object this$combine_mchid = this.getCombine_mchid();
        final Object other$combine_mchid = other.getCombine_mchid();
        if (this$combine_mchid == null ? other$combine_mchid != null : !this$combine_mchid.equals(other$combine_mchid)) return false;
        final Object this$combine_out_trade_no = this.getCombine_out_trade_no();
        final Object other$combine_out_trade_no = other.getCombine_out_trade_no();
        if (this$combine_out_trade_no == null ? other$combine_out_trade_no != null : !this$combine_out_trade_no.equals(other$combine_out_trade_no)) return false;
        final Object this$scene_info = this.getScene_info();
        final Object other$scene_info = other.getScene_info();
        if (this$scene_info == null ? other$scene_info != null : !this$scene_info.equals(other$scene_info)) return false;
        final Object this$sub_orders = this.getSub_orders();
        final Object other$sub_orders = other.getSub_orders();
        if (this$sub_orders == null ? other$sub_orders != null : !this$sub_orders.equals(other$sub_orders)) return false;
        final Object this$combine_payer_info = this.getCombine_payer_info();
        final Object other$combine_payer_info = other.getCombine_payer_info();
        if (this$combine_payer_info == null ? other$combine_payer_info != null : !this$combine_payer_info.equals(other$combine_payer_info)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof PayV3Notify;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result*59 plus its hash, with 43 standing for null; a null
        // combine_appid turns the starting 1 into 102. Int overflow wraps silently, and because
        // the fields match equals, equal objects hash alike.
        final int PRIME = 59;
        int result = 1;
        final Object $combine_appid = this.getCombine_appid();
        result = result * PRIME + ($combine_appid == null ? 43 : $combine_appid.hashCode());
        final Object $combine_mchid = this.getCombine_mchid();
        result = result * PRIME + ($combine_mchid == null ? 43 : $combine_mchid.hashCode());
        final Object $combine_out_trade_no = this.getCombine_out_trade_no();
        result = result * PRIME + ($combine_out_trade_no == null ? 43 : $combine_out_trade_no.hashCode());
        final Object $scene_info = this.getScene_info();
        result = result * PRIME + ($scene_info == null ? 43 : $scene_info.hashCode());
        final Object $sub_orders = this.getSub_orders();
        result = result * PRIME + ($sub_orders == null ? 43 : $sub_orders.hashCode());
        final Object $combine_payer_info = this.getCombine_payer_info();
        result = result * PRIME + ($combine_payer_info == null ? 43 : $combine_payer_info.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "PayV3Notify(combine_appid=" + this.getCombine_appid() + ", combine_mchid=" + this.getCombine_mchid() + ", combine_out_trade_no=" + this.getCombine_out_trade_no() + ", scene_info=" + this.getScene_info() + ", sub_orders=" + this.getSub_orders() + ", combine_payer_info=" + this.getCombine_payer_info() + ")";
    }
}
