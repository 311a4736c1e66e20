/*
 * Maps thirteen Chinese certificate labels to CERTIFICATE_TYPE_ codes returned by getType.
 */
package com.dorvilin.wxpay.em;

public enum CertTypeEnum {

    /**
     * Code suffixes rise by one per constant in declaration order, from 2388 for the first to 2400
     * for the last.
     */
    事业单位法人证书("CERTIFICATE_TYPE_2388"),
    统一社会信用代码证书("CERTIFICATE_TYPE_2389"),
    有偿服务许可证军队医院适用("CERTIFICATE_TYPE_2390"),
    医疗机构执业许可证军队医院适用("CERTIFICATE_TYPE_2391"),
    企业营业执照挂靠企业的党组织适用("CERTIFICATE_TYPE_2392"),
    组织机构代码证政府机关适用("CERTIFICATE_TYPE_2393"),
    社会团体法人登记证书("CERTIFICATE_TYPE_2394"),
    民办非企业单位登记证书("CERTIFICATE_TYPE_2395"),
    基金会法人登记证书("CERTIFICATE_TYPE_2396"),
    慈善组织公开募捐资格证书("CERTIFICATE_TYPE_2397"),
    农民专业合作社法人营业执照("CERTIFICATE_TYPE_2398"),
    宗教活动场所登记证("CERTIFICATE_TYPE_2399"),
    其他证书批文证明("CERTIFICATE_TYPE_2400"),
    ;


    private String type;

    CertTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
