/*
 * Request model for creating a payment order: it carries device, store, amount, payer and timing
 * data, plus an optional list of sub-orders, each for its own merchant. Lombok generates the
 * accessors. Three extra methods render the stored dates as strings: a compact digit form for the
 * creation time and RFC 3339 for the trade window.
 */
package com.dorvilin.pay.req;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.dorvilin.common.model.inter.JSONModel;
import com.dorvilin.pay.model.BasePayReq;
import com.ysscale.framework.orderem.BusinessPayType;
import com.ysscale.framework.utils.DateUtils;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;

@Data
public class CreateOrderReq extends BasePayReq {
    @ApiModelProperty(value = "业务实现", name = "service")
    private String service;
    @ApiModelProperty(value = "设备编号",name = "deviceId",required = true)
    private Integer deviceId;
    @ApiModelProperty(value = "设备类型",name = "type",required = true)
    private String type;
    @ApiModelProperty(value = "设备号",name = "mac",required = true)
    private String mac;

    @ApiModelProperty(value = "商品描述",name = "body" ,required = true )
    private String body;
    @ApiModelProperty(value = "商户订单号",name = "orderNo",required = true)
    private String orderNo;
    @ApiModelProperty(value = "设备编号",name = "fid",required = true)
    private String fid;

    /**
     * BigDecimal keeps the yuan amount exact, so values such as 0.10 are not rounded as a double
     * would be.
     */
    @ApiModelProperty(value = "总金额,单位为元",name = "totalFee",required = true)
    private BigDecimal totalFee;
    @ApiModelProperty(value = "终端IP",name = "ip",required = true)
    private String ip;
    @ApiModelProperty(value = "支付码(主扫必填)",name = "payCode")
    private String payCode;
    /**
     * Jackson reads and writes this field as a "yyyy-MM-dd HH:mm:ss" string interpreted in GMT+8,
     * not the server's default zone.
     */
    @ApiModelProperty(value = "订单创建时间",name = "createTime",required = true)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
    @ApiModelProperty(value = "门店id",name = "storeId" ,required = true)
    private Integer storeId;

    @ApiModelProperty(value = "商户操作员编号",name = "adminId",required = true)
    private String adminId;
    @ApiModelProperty(value = "门店名称",name = "storeName")
    private String storeName;
    @ApiModelProperty(value = "门店行政区划码",name = "areaCode")
    private String areaCode;
    @ApiModelProperty(value = "业务支付类型(聚合支付 被扫 必填)", name = "business")
    private BusinessPayType business;
    @ApiModelProperty(value = "订单有效关闭时间 s", name = "validtime")
    private Integer validtime;
    @ApiModelProperty(value = "用户OPENID [微信OA必填]|被扫必填 支付宝客户UserId|微信客户OpenId", name = "openId")
    private String openId;

    @ApiModelProperty(value = "小程序支付，小程序appid", name = "sub_appid")
    private String sub_appid;

    /**
     * The boxed Boolean defaults to true when the request omits it, but it can still be set to
     * null explicitly.
     */
    @ApiModelProperty(value = "是否指定分账", name = "profit_sharing")
    private Boolean profit_sharing = true;

    @ApiModelProperty(value = "二级商户号（商家商户号）", name = "sub_mchid")
    private String sub_mchid;
    @ApiModelProperty(value = "子订单信息 [微信OA合单使用,若为空 使用orderNo、totalFee等信息]", name = "subOrderList")
    private List<SubOrder> subOrderList;

      @ApiModelProperty(value = "交易开始时间", name = "timeStart")
      private Date timeStart;
      @ApiModelProperty(value = "交易结束时间", name = "timeExpire")
      private Date timeExpire;


      /**
       * Formats createTime as a 14-digit string, four for the year and two each for month, day,
       * hour, minute and second.
       */
      public String createTime_sb(){
          return DateUtils.getFormatDate(createTime, "yyyyMMddHHmmss");
      }
      /**
       * Gives null when timeStart is unset, otherwise an RFC 3339 string. The Lombok getter
       * getTimeStart still returns the raw Date, so both forms stay reachable.
       */
      public String timeStart(){
          return Objects.nonNull(this.timeStart)?DateUtils.getRFC3339FormatDate(this.timeStart):null;
      }
      public String timeExpire(){
          return Objects.nonNull(this.timeExpire)?DateUtils.getRFC3339FormatDate(this.timeExpire):null;
      }

    /**
     * One sub-order of a combined order, each with its own merchant, amount and trade number.
     */
    @Data
    public static class SubOrder implements JSONModel {
        @ApiModelProperty(value = "子单商户号（服务商商户号）", name = "mchid",required = true)
        private String mchid;
        @ApiModelProperty(value = "附加信息", name = "attach",required = true)
        private String attach;
        @ApiModelProperty(value = "订单金额 [单位元]", name = "amount",required = true)
        private BigDecimal amount;
        /**
         * Defaults to "CNY" unless the caller overrides it.
         */
        @ApiModelProperty(value = "标价币种", name = "currency")
        private String currency = "CNY";
        @ApiModelProperty(value = "子单商户订单号", name = "out_trade_no",required = true)
        private String out_trade_no;
        @ApiModelProperty(value = "二级商户号（商家商户号）", name = "sub_mchid",required = true)
        private String sub_mchid;
        @ApiModelProperty(value = "商品详情", name = "sub_mchid")
        private String detail;
        /**
         * A primitive here, so it is never null and defaults to false, the opposite of the outer
         * request's default of true.
         */
        @ApiModelProperty(value = "是否指定分账", name = "profit_sharing")
        private boolean profit_sharing = false;
        @ApiModelProperty(value = "商品描述", name = "description",required = true)
        private String description;

        /**
         * Optional yuan amount; it stays null when not supplied.
         */
        @ApiModelProperty(value = "补差金额 [单位元]", name = "subsidy_amount")
        private BigDecimal subsidy_amount;
    }




}
