package com.dorvilin.jhpay.req;

import com.dorvilin.jhpay.model.JHOutreachReq;
import com.dorvilin.jhpay.res.JhQueryStreamRes;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class JhQueryStreamReq extends JHOutreachReq<JhQueryStreamRes> {
    private String START;  //起始日期
    private String STARTHOUR; //起始小时
    private String STARTMIN; //起始分
    private String END; //结束日期
    private String ENDHOUR; //结束小时
    private String ENDMIN;  //结束分
    private Character KIND; //0/付款码 1/条码
    private String ORDER; //订单号
    private String ACCOUNT; //账号
    private Character DEXCEL; //0/屏显 1/导出
    /**
     * Only read when DEXCEL is 1 for export; on-screen queries leave it null.
     */
    private BigDecimal MONEY; //总金额 仅在导出是使用
    private Character NORDERBY; //0-倒序排列(默认)
    /**
     * Page number echoed back as CUR_PAGE.
     */
    private Integer PAGE; //当前页号
    private String POS_CODE; //收银开放平台终端机编号
    private Character STATUS; //账单状态
    private String Mrch_No; //商户号

    /**
     * Every instance carries transaction code 5W1002, so this request type always maps to that
     * query; the response is typed as JhQueryStreamRes through the generic parameter.
     */
    public JhQueryStreamReq(){
        super.setTX_CODE("5W1002");
    }

}
