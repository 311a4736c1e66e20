/*
 * Code strings for return and result statuses and for pay types; SBConfig.payCodeType maps the
 * pay-type codes onto OrderPayTypeEnum.
 */
package com.dorvilin.sb;

public interface SBConstant {
    String RETURN_CODE_SUCCESS     = "01";
    String RETURN_CODE_FAIL        = "02";
    String RESULT_CODE_SUCCESS     = "01";
    String RESULT_CODE_FAIL        = "02";
    String RESULT_CODE_WAIT        = "03";
    String RESULT_CODE_NOT_MATH    = "04";

    String SB_WX_PAY    = "010";
    String SB_ALI_PAY   = "020";
    String SB_QQ_PAY    = "060";
    String SB_YI_PAY    = "100";
    String SB_UNION_PAY = "110";
}
