// Stand-in for the maker's framework library (com.ysscale.framework): merchant application states.
package com.ysscale.framework.orderem;

/**
 * 进件状态.
 */
public enum ApplyStateEnum {
    待审核("资料已提交，等待审核"),
    平台待审核("等待平台审核"),
    待验证("等待账户验证"),
    待签约("等待商户签约"),
    签约成功("签约成功"),
    签约失败("签约失败"),
    系统异常("系统异常，请稍后重试"),
    系统异常重置业务编号("申请单已存在，请重置业务编号后重新提交"),
    小微升级待提交("小微商户等待提交升级资料"),
    小微升级待审核("小微商户升级资料已提交，等待审核");

    private final String des;

    ApplyStateEnum(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }
}
