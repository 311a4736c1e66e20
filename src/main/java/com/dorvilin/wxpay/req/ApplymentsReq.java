package com.dorvilin.wxpay.req;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.ApplymentsRes;
import lombok.Data;

import java.io.Serializable;

@Data
public class ApplymentsReq implements WxpayReq<ApplymentsRes> {

    /**
     * Path used for this request; it ends in a slash, so anything appended to it must not add
     * another.
     */
    @Override
    public String url() {
        return "/v3/ecommerce/applyments/";
    }

    /**
     * Marks this request for the V3 protocol, which the calling code uses to choose how to sign
     * and send it.
     */
    @Override
    public Agree agree(){
        return Agree.V3;
    }


    /**
     * Excluded from the fastjson body, so the certificate serial number travels beside the request
     * rather than inside the JSON.
     */
    @JSONField(serialize = false)
    private String serial_no;//否  字符[1,128] 证书序列号

    public ApplymentsReq(String serial_no) {
        this.serial_no = serial_no;
    }

    /**
     * Field names are kept in snake_case because the generated getters make fastjson emit these
     * exact names as the JSON keys.
     */
    private String out_request_no;//是  字符[1,64] 商户系统内部申请单号 商户申请单号，只能由数字、大小写字母_-|*组成

    private String organization_type;//是  枚举值 主体类型 目前支持的主体类型：- 2500：政府机关- 2401：企业- 2600：事业单位- 2700：社会组织- 2800：农村信用合作社- 2900：个体工商户

    private BusinessLicenseInfo business_license_info;//否  object BusinessLicenseInfo 营业执照信息当主体类型选择【政府机关】时，可不填写营业执照，其他主体必填

    private OrganizationCertInfo organization_cert_info;//否  object OrganizationCertInfo 组织机构代码证信息当主体类型选择【政府机关】时、以及已填写营业执照时，可不填写组织机构代码证，其他主体必填

    /**
     * This value decides which of id_card_info and id_doc_info is sent; filling the wrong one for
     * the chosen type leaves the required block empty.
     */
    private String id_doc_type;//是  枚举值 证件类型 身份证件类型：- 1000：居民身份证 - 2000：港、澳居住证- 2001：港澳通行证- 3001：台湾居住证- 3000：台湾通行证- 4000：外国人居留证- 4001：外国护照

    private IdCardInfo id_card_info;//否  object IdCardInfo 证件人像面和国徽面证件类型为身份证时必填，为非身份证时无需填写

    private IdDocInfo id_doc_info;//否  object IdDocInfo 非身份证证件清晰的证件正面照，证件类型不为身份证时必填，为身份证时无需填写

    /**
     * A primitive boolean defaults to false and cannot be null, so when unset this is still
     * serialized as false and payout verification is skipped.
     */
    private boolean need_account_info;//否  布尔值 账户验证方式 是否需要填写银行开户信息(true-系统自动进行打款验证，但不校验银行卡姓名，false-不进行打款验证)

    private AccountInfo account_info;//是  object AccountInfo 结算银行账户信息

    private ContactInfo contact_info;//是  object ContactInfo 超级管理员相关信息

    private SalesSceneInfo sales_scene_info;//否  object SalesSceneInfo 商户入驻的经营场景小程序、APP、线下场所

    private String merchant_shortname;//是  字符[1,16] 字符，商户简称，出现在支付详情页面，本字段填写后商户号无法修改如果商户有两个及以上的业务类型（KA+new，电商+彩票等），请填写商户的冗余简称。如果是中文，则最多输入16个中文字，如果是全英文，则最多输入16个字母和符号简称需支持字母、数字、空格、中文、期望入驻类目中【美妆日化、保健品/膳食营养补充食品/特殊食品】对应商家请填写品牌名称
    private String qualifications;//否  字符[1,500] 最长为500字符 特殊资质图片商户营业执照、组织机构代码证其中有一个不能提供的，需要填写该参数，上传特殊资质附件，具体可以提供的证明材料详见“特殊场景证明材料”
    private String business_addition_pics;//否  字符[1,500] 最长为500字符 补充材料对公账户开户许可证或其他特殊情况说明函件上传帮助文档

    private String business_addition_desc;//否  字符[1,512] 最长为512字符 补充说明商户类型其他说明，请填写以下你能提供的特殊资质及其附件。 如遇使用微信小商店小程序销售的场景，需在此处填写，商品对应的《ICP证》或《网信算备》备案编号


    /**
     * The nested blocks are plain serializable holders with Lombok's no-argument constructor and
     * accessors, and every field starts as null.
     */
    @Data
    public static class BusinessLicenseInfo implements Serializable{
        private String business_license_copy;//是  字符 营业执照照片需提供图片的MediaID，商户营业执照彩照或扫描件
        private String business_license_number;//是  字符 营业执照注册号统一社会信用代码或营业执照注册号
        private String merchant_name;//是  字符 商户名称商户名称
        private String legal_person;//是  字符 个体户经营者/法定代表人姓名商户经营者/法定代表人姓名需与证件上信息一致
        private String company_address;//是  字符 注册地址需与证件上信息一致
        private String business_time;//是  字符(30) 有效期限营业执照有效期，长期为永久有效期，如：1989-12-01至长期；1989-12-01至1999-01-01。 注：当值为“长期”时，填写长期有效
    }

    @Data
    public static class OrganizationCertInfo implements Serializable {
        private String organization_copy;//是  字符 组织机构代码证彩照或扫描件组织机构代码证彩照或扫描件的MediaID
        private String organization_number;//是  字符 组织机构代码证证件号中华人民共和国组织机构代码证
        private String organization_time;//是  字符(30) 组织机构代码证有效期限证件的有效期，示例值：2019-12-01至2029-12-01/2019-12-01至长期 例：1989-12-01至1999-01-01。 注：当值为“长期”时，填写长期有效
    }

    @Data
    public static class IdCardInfo implements Serializable{
        private String id_card_copy;//是  字符 id_card_copy 选用身份证作为证件类型时，请填写法人身份证人像面照片。证件类型不为身份证时，不填该参数
        private String id_card_national;//是  字符 id_card_national 身份证国徽面照片
        private String id_card_name;//是  字符 id_card_name 身份证姓名与证件上一致
        private String id_card_number;//是  字符 id_card_number 身份证证件号码与证件上一致
        private String id_card_valid_time;//是  字符(30) id_card_valid_time 身份证有效期限当值为“长期”时，填写长期有效证件的有效期，示例值：2019-12-01至2029-12-01/2019-12-01至长期 例：1989-12-01至1999-01-01。 注：当值为“长期”时，填写长期有效
    }

    @Data
    public static class IdDocInfo implements Serializable {
        private String id_doc_name;//是  字符 id_doc_name 证件姓名姓名不一致打款验证会失败请填写证件上的真实姓名
        private String id_doc_number;//是  字符 id_doc_number 证件号证件上证件号，请提供正确证件号，防止打款验证失败
        private String id_doc_copy;//是  字符 id_doc_copy 证件正面照片清晰的证件正面照
        private String doc_period_end;//是  字符 doc_period_end 证件有效期企业主体的证件有效期需要大于180天，示例值：2019-12-01至2029-12-01/2019-12-01至长期 例：1989-12-01至1999-01-01。 注：当值为“长期”时，填写长期有效
    }

    /**
     * Bank details sent as plain strings; account_name is expected to match the subject name on
     * the business licence.
     */
    @Data
    public static class AccountInfo implements Serializable {
        private String bank_account_type;//是  枚举值 bank_account_type 开户银行必须为基本账户的开户银行，且和银行账号要对应，否则可能导致主体资料审核不通过，影响业务正常开通使用- 58000001：对公银行账户- 58000002：经营者个人银行卡
        private String account_bank;//是  字符 account_bank 开户银行填写银行名称
        private String account_name;//是  字符 account_name 银行账户开户名称需要填写营业执照上的主体名称
        private String bank_address_code;//是  字符 bank_address_code 开户银行省市编码银行所在地：请按照《开户银行省市编码表》填写对应省市编码，例如北京地区省市编码为110000
        private String bank_branch_id;//是  字符 bank_branch_id 开户银行联行号全国四大银行（工行、建行、农行、中行）无需填写联行号，其他银行均需填写，请根据《开户银行联行号》进行选择填写 开户银行支行请参考该文档查询
        private String bank_name;//是  字符 bank_name 银行支行名称全国四大银行（工行、建行、农行、中行）付款至银行户口的分行/支行网点名称，请按照建行/工行/中行/农行官方网站填写。其他银行需按照《开户银行全称银行编码》表，填写对应银行的全称，例如兴业银行股份有限公司北京中关村支行
        private String account_number;//是  字符 account_number 银行账号帐号用于预校验
    }

    /**
     * The contact name and ID number should match the identity documents supplied elsewhere in
     * this request.
     */
    @Data
    public static class ContactInfo implements Serializable{
        private String contact_type;//是  枚举值 contact_type 商户是否填写管理员信息: - 65001：经营者/法人- 65002：最终受益人(UBO)- 65003：超级管理员- 65004：小微商户场景时，线下场所里行政负责人、值班人员- 65005： 承办人
        private String contact_name;//是  字符 contact_name 管理员姓名/UBO姓名/小微商户相关负责人姓名与提供的证件姓名保持一致，不能使用拼音或别名
        private String contact_id_card_number;//是  字符 contact_id_card_number 证件号身份证号码/护照号码
        private String mobile_phone;//是  字符 mobile_phone 手机号手机号码
        private String contact_email;//否  字符 contact_email 联系邮箱联系人邮箱
    }

    /**
     * Optional block; any of its fields may be left null.
     */
    @Data
    public static class SalesSceneInfo implements Serializable{
        private String store_name;//否  字符 门店名称
        private String store_url;//否  字符 小程序 详情请查看登录商户平台并查看【商品管理-添加视频号小店】资料
        private String store_qr_code;//否  字符 小程序二维码图片的MediaID
    }


}
