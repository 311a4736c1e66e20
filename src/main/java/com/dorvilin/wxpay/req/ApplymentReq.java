package com.dorvilin.wxpay.req;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.ApplymentRes;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

//<!-- 特约商户进件 -->
@Data
public class ApplymentReq implements WxpayReq<ApplymentRes> {
    /**
     * serial_no is only set through the constructor and is kept out of the fastjson body, so it
     * travels beside the request rather than inside the JSON that is sent.
     */
    @JSONField(serialize = false)
    private String serial_no;//序列号 不参与JSON序列化
    private String business_code;//业务申请编号
    private ContactInfo contact_info;//超级管理员信息
    private SubjectInfo subject_info;//主体资料
    private BusinessInfo business_info;//经营资料
    private SettlementInfo settlement_info;//结算规则
    private BankAccountInfo bank_account_info;//结算银行账户
    private AdditionInfo addition_info;//补充材料
    /**
     * There is no no-arg constructor, so every request must be built with a serial_no; passing
     * null is accepted here and simply leaves the field empty.
     */
    public ApplymentReq(String serial_no) {
        this.serial_no = serial_no;
    }

    /**
     * The path ends with a slash and is used as given; changing it changes which endpoint the
     * submit goes to.
     */
    @Override
    public String url() {
        return "/v3/applyment4sub/applyment/";
    }

    /**
     * Submission is tied to the V3 protocol; this class's field layout and the V3 path must change
     * together.
     */
    @Override
    public Agree agree() {
        return Agree.V3;
    }

    @Data
    public static class ContactInfo implements Serializable {
        /**
         * The value is a code for one of the three types listed, not free text; the type decides
         * whether business_authorization_letter below is needed.
         */
        private String contact_type;//超级管理员类型 1、UBO类型同时也是法人，包括所有类型的营业执照主体 2、UBO类型与法人不是同一个，包括所有类型的营业执照主体 3、小微商户
        /**
         * The name and number fields are plain Strings and are not encrypted here. When the rule
         * calls for encryption, the caller must put ciphertext in them before serialising.
         */
        private String contact_name;//超级管理员姓名 结算账户开户名为中国大陆但不是小微商户的，超管信息需进行加密处理
        private String contact_id_doc_type;//证件类型 可选的值有： IDENTIFICATION_TYPE_MAINLAND_IDCARD (中国大陆居民-身份证)； IDENTIFICATION_TYPE_OVERSEA_PASSPORT (其他国家或地区居民-护照)。
        private String contact_id_number;//证件号码 结算账户开户名为中国大陆但不是小微商户的，超管信息需进行加密处理
        private String contact_id_doc_copy;//证件照正面 contact_id_doc_type为IDENTIFICATION_TYPE_MAINLAND_IDCARD（中国大陆居民-身份证） 时必填; 上传前使用图片上传API获取MediaID
        private String contact_id_doc_copy_back;//证件照反面 contact_id_doc_type为IDENTIFICATION_TYPE_MAINLAND_IDCARD（中国大陆居民-身份证） 时必填; 上传前使用图片上传API获取MediaID
        private String contact_period_begin;//证件有效期开始时间 yyyy-MM-dd 格式
        /**
         * The end date is a String because it can be either a date or the literal word forever;
         * parsing it as a date would reject that word.
         */
        private String contact_period_end;//证件有效期结束时间 yyyy-MM-dd或forever 格式
        private String business_authorization_letter;//业务办理授权函 若超级管理员类型为2-UBO类型与法人不是同一个的，需确保UBO为代办业务人员提供该函；上传前使用图片上传API获取MediaID 图片要小于1M
        private String openid;//超级管理员openid
        private String mobile_phone;//超级管理员手机号码
        private String contact_email;//超级管理员邮箱
    }

    @Data
    public static class BusinessLicenseInfo implements Serializable {
        /**
         * Image fields across these classes take the MediaID returned by an upload, not image
         * bytes or a URL, so the upload has to happen before this request is built.
         */
        private String license_copy;//营业执照照片 上传前使用图片上传API获取MediaID
        private String license_number;//营业执照注册号/统一社会信用代码 如15位的营业执照注册号或18位的统一社会信用代码
        private String merchant_name;//商户名称 请填写工商局核发的与营业执照上相同的商户名称
        private String legal_person;//个体户经营者/法人姓名 营业证件上的经营者姓名，上传证件有OCR识别功能
        private String license_address;//证件住所 营业执照上的地址，上传证件有OCR识别功能
        private String period_begin;//营业期限开始日期
        private String period_end;//营业期限结束日期
    }

    @Data
    public static class CertificateInfo implements Serializable {
        private String cert_copy;//登记证书照片 上传前使用图片上传API获取MediaID
        private String cert_type;//登记证书类型 高新证书见复印件
        private String cert_number;//登记证书号码 高新证书见复印件
        private String merchant_name;//单位名称 请填写与登记证书上相同的单位名称
        private String company_address;//登记证书地址 高新证书见复印件
        private String legal_person;//法定代表人 营业证件上的经营者姓名，上传证件有OCR识别功能
        private String period_begin;//有效期自 yyyy-MM-dd 格式
        private String period_end;//有效期至 yyyy-MM-dd 格式
    }

    @Data
    public static class OrganizationInfo implements Serializable {
        private String organization_copy;//组织机构代码证 上传前使用图片上传API获取MediaID
        private String organization_code;//组织机构代码 社会信用代码证注意前两位
        private String org_period_begin;//有效期自 yyyy-MM-dd 格式
        private String org_period_end;//有效期至 yyyy-MM-dd 格式
    }

    @Data
    public static class IdCardInfo implements Serializable {
        private String id_card_copy;//证件人像面照片 上传前使用图片上传API获取MediaID
        private String id_card_national;//证件国徽面照片 上传前使用图片上传API获取MediaID
        private String id_card_name;//证件姓名 证件上的姓名
        private String id_card_number;//证件号码 证件上的证件号码
        private String id_card_address;//证件住址 证件上的地址
        private String card_period_begin;//证件有效期开始时间 yyyy-MM-dd 格式
        /**
         * Here the literal for no end date is the Chinese word for long-term, not forever as in
         * ContactInfo. Keep each class's own spelling.
         */
        private String card_period_end;//证件有效期结束时间 yyyy-MM-dd或长期 格式
    }

    @Data
    public static class IdDocInfo implements Serializable {
        private String id_doc_copy;//证件照片 上传前使用图片上传API获取MediaID
        private String id_doc_name;//证件姓名 证件上的姓名
        private String id_doc_number;//证件号码 证件上的证件号码
        private String id_doc_address;//证件住址 证件上的地址
        private String doc_period_begin;//证件有效期开始时间 yyyy-MM-dd 格式
        private String doc_period_end;//证件有效期结束时间 yyyy-MM-dd或长期 格式
    }

    @Data
    public static class IdentityInfo implements Serializable {
        private String id_holder_type;//经营者/法人身份证件类型 LEGAL：对应营业执照-法人； SUPER：对应非法人机构证书- 经办人；
        private String id_doc_type;//经营者/法人证件类型 可选的值有： IDENTIFICATION_TYPE_MAINLAND_IDCARD （中国大陆居民-身份证）； IDENTIFICATION_TYPE_OVERSEA_PASSPORT （其他国家或地区居民-护照）；
        private String authorize_letter_copy;//法人授权函 若为企业或其他组织，上传加盖公章的法人授权书；上传前使用图片上传API获取MediaID
        private IdCardInfo id_card_info;//身份证件信息
        private IdDocInfo id_doc_info;//其他类型证件信息
        /**
         * A Boolean object rather than boolean, so it can stay null when id_holder_type is LEGAL
         * and the value is not needed.
         */
        private Boolean owner;//经办人是否为受益人 true为“是”；false为“否” id_holder_type为“为SUPER（经办人）”时，此项为必填参数。
    }

    /**
     * Kept only for the old ubo_info field. New code should fill NUboInfo through ubo_info_list
     * instead.
     */
    @Deprecated
    @Data
    public static class UboInfo implements Serializable {
        private String id_type;//id_type id_type为“经办人”时填写 可选的值有： IDENTIFICATION_TYPE_MAINLAND_IDCARD （中国大陆居民-身份证）； IDENTIFICATION_TYPE_OVERSEA_PASSPORT （其他国家或地区居民-护照）；
        private String id_card_copy;//id_card_copy 上传前使用图片上传API获取MediaID; 当 need_account_info=true 且 subject_info.ubo_info 字段中任意节点的 id_type = IDENTIFICATION_TYPE_MAINLAND_IDCARD 时，字段值必填
        private String id_card_national;//id_card_national 当 need_account_info=true 且 subject_info.ubo_info 字段中任意节点的 id_type = IDENTIFICATION_TYPE_MAINLAND_IDCARD 时，字段值必填
        private String id_doc_copy;//id_doc_copy 当 need_account_info=true 且 subject_info.ubo_info 字段中任意节点的 id_type = IDENTIFICATION_TYPE_OVERSEA_PASSPORT 时，字段值必填
        private String name;//受益人姓名 结算账户开户名为中国大陆但不是小微商户的，超管信息需进行加密处理
        /**
         * This follows the same masking and encryption rules as ubo_id_doc_number in the new
         * beneficiary class.
         */
        private String id_number;//证件号码 为方便后续展示，身份证号码需要去掉中间10位；举例：1200************01；结算账户开户名为中国大陆但不是小微商户的，超管信息需进行加密处理
        private String id_period_begin;//证件有效期开始时间 yyyy-MM-dd 格式
        private String id_period_end;//证件有效期结束时间 yyyy-MM-dd或长期 格式
    }

    @Data
    public static class NUboInfo implements Serializable {
        private String ubo_id_doc_type;//证件类型 IDENTIFICATION_TYPE_MAINLAND_IDCARD (中国大陆居民-身份证)； IDENTIFICATION_TYPE_HMT_IDCARD (中国港澳居民来往内地通行证)； IDENTIFICATION_TYPE_TW_IDCARD (中国台湾居民来往大陆通行证)； IDENTIFICATION_TYPE_FOREIGN_IDCARD (外国人居留证)； IDENTIFICATION_TYPE_OVERSEA_PASSPORT (其他国家或地区居民-护照)；
        private String ubo_id_doc_copy;//证件人像面照片 上传前使用图片上传API获取MediaID 当 ubo_id_doc_type 为 IDENTIFICATION_TYPE_MAINLAND_IDCARD（中国大陆居民-身份证） 时，字段值必填
        private String ubo_id_doc_copy_back;//证件国徽面照片 上传前使用图片上传API获取MediaID 当 ubo_id_doc_type 为 IDENTIFICATION_TYPE_MAINLAND_IDCARD（中国大陆居民-身份证） 时必填
        private String ubo_id_doc_name;//证件姓名 证件上的姓名
        /**
         * The masked example keeps the first 4 and last 2 characters of an 18-character ID; 18
         * minus 4 minus 2 leaves the 12 hidden positions shown.
         */
        private String ubo_id_doc_number;//证件号码 为方便后续展示，身份证号码需要去掉中间10位；举例：1200************01；
        private String ubo_id_doc_address;//证件住址 证件上的地址
        private String ubo_period_begin;//证件有效期开始时间 yyyy-MM-dd 格式
        private String ubo_period_end;//证件有效期结束时间 yyyy-MM-dd或长期 格式
    }

    @Data
    public static class SubjectInfo implements Serializable {
        private String subject_type;//主体类型 SUBJECT_TYPE_ENTERPRISE（企业）： 指在国家工商行政管理机关（含新设，分设中的，下同）注册登记的机构。 SUBJECT_TYPE_GOVERNMENT （党政、机关及事业单位）： 各级国家权力机关、国家行政机关、国家审判机关、国家检察机关、中国人民政治协商会议地方委员会、各级军事机关和事业单位、社会团体等 在民政部门登记设立并领取《社会团体法人登记证书》的群团组织。 SUBJECT_TYPE_INSTITUTIONS （其他组织）： 不属于企业或党政、机关及事业单位的，依法设立并领取证书的组织。
        /**
         * Which of the license, certificate and organization blocks is filled depends on
         * subject_type. Nothing in this class checks that they match.
         */
        private BusinessLicenseInfo business_license_info;
        private CertificateInfo certificate_info;
        private OrganizationInfo organization_info;
        /**
         * The note names SUBJECT_TYPE_INDIVIDUAL, which is not among the types listed on
         * subject_type above.
         */
        private String certificate_letter_copy;//小微证明材料 上传前使用图片上传API获取MediaID 仅当 subject_type 为 SUBJECT_TYPE_INDIVIDUAL 时，字段值必填 可选的值有： LICENSING（无需申请营业执照说明函）； OTHER （其他证明材料）；
        private IdentityInfo identity_info;
        /**
         * The old single-beneficiary shape stays next to ubo_info_list. Both can be set, and
         * nothing in this class stops that or picks one over the other.
         */
        private UboInfo ubo_info;//受益人信息（旧版）
        /**
         * This list can hold several beneficiaries, unlike the single ubo_info object above it.
         * Per the field note, an empty list and a null list are not the same thing when the legal
         * person's document is a mainland ID card, so leave it as an empty list there rather than
         * null.
         */
        private List<NUboInfo> ubo_info_list;//受益人信息 need_account_info=true 时，ubo_info_list 字段为必填字段；当经营者/法人证件类型为 IDENTIFICATION_TYPE_MAINLAND_IDCARD（中国大陆居民-身份证）时，ubo_info_list 字段必填且为空列表
    }

    @Data
    public static class BizStoreInfo implements Serializable {
        private String biz_store_name;//门店名称 由文字/字母/数字一种或多种字符组成 字符长度最少3个，最长128个
        private String biz_address_code;//门店省市编码 请参考最新的省市区编号对照表。
        private String biz_store_address;//门店街道名称
        private List<String> store_entrance_pic;//门店门口照片
        private List<String> indoor_pic;//门店内部照片
        private String biz_sub_appid;//线下场所对应的商家appid
    }

    @Data
    public static class MpInfo implements Serializable {
        private String mp_appid;//公众号APPID 提交开通状态为开通中或已开通的APPID
        private String mp_sub_appid;//服务号id 服务号绑定的公众号APPID
        private List<String> mp_pics;//公众号页面截图 单个图片大小不超过2M，支持jpg,jpeg,png格式
    }

    @Data
    public static class MiniProgramInfo implements Serializable {
        private String mini_program_appid;//小程序appid 提交开通状态为开通中或已开通的APPID
        private String mini_program_sub_appid;//服务商小程序id 服务商小程序APPID
        private List<String> mini_program_pics;//小程序页面截图 单个图片大小不超过2M，支持jpg,jpeg,png格式
    }

    @Data
    public static class AppInfo implements Serializable {
        private String app_appid;//APP应用APPID 提交开通状态为开通中或已开通的APPID
        private String app_sub_appid;//服务商移动应用id 服务商APP 应用的id
        private List<String> app_pics;//APP页面截图 单个图片大小不超过2M，支持jpg,jpeg,png格式
    }

    @Data
    public static class WebInfo implements Serializable {
        private String domain;//域名 请填写应用在微信开放平台自主设置域名
        private String web_authorisation;//业务域名授权函 上传前使用图片上传API获取授权函编号
        private String web_appid;//公众号appid 提交开通状态为开通中或已开通的APPID
    }

    @Data
    public static class WeworkInfo implements Serializable {
        private String sub_corp_id;//服务商企微corp_id 服务商企微corp_id
        private List<String> wework_pics;//企微页面截图 单个图片大小不超过2M，支持jpg,jpeg,png格式
    }

    @Data
    public static class SalesInfo implements Serializable {
        /**
         * The scene codes listed here decide which of the sub-info objects below must be filled;
         * the others can be left null.
         */
        private List<String> sales_scenes_type;
        private BizStoreInfo biz_store_info;
        private MpInfo mp_info;
        private MiniProgramInfo mini_program_info;
        private AppInfo app_info;
        private WebInfo web_info;
        private WeworkInfo wework_info;
    }

    @Data
    public static class BusinessInfo implements Serializable {
        /**
         * The limit is 13 counting units, and a Chinese character counts as two. So six Chinese
         * characters plus one Latin letter makes exactly 13 (6×2+1).
         */
        private String merchant_shortname;//商户简称 商户经营名称简称，该名称将在消费者账单中展示，不超过13个字符，一个汉字按两个字符计算
        private String service_phone;//客服电话 个人类型商户或小微商户，请填写经营者的手机号码/联系电话；
        private SalesInfo sales_info;
    }

    @Data
    public static class SettlementInfo implements Serializable {
        private String settlement_id;//入驻结算规则ID
        private String qualification_type;//所属行业 详见《行业类型与资质对照表》
        private List<String> qualifications;//特殊资质图片 根据行业类型资质要求上传；上传前使用图片上传API获取MediaID；详见《行业类型与资质对照表》
        private String activities_id;//优惠费率活动ID 上传前使用优惠费率查询API获取活动编号；仅“小微商户”可填
        /**
         * The rate is the percent number written as a String, with no % sign: 0.38% is sent as
         * "0.38". It only counts together with activities_id.
         */
        private String activities_rate;//优惠费率 请填写具体数值。算法为：1%应写为1，0.6%应写为0.6，0.38%应写为0.38。如填写，需与优惠费率活动ID一同填写
        private List<String> activities_additions;//其他特殊资质材料 上传前使用图片上传api获取MediaID；详见《行业类型与资质对照表》非必填项，根据特例情况选填
    }

    @Data
    public static class BankAccountInfo implements Serializable {
        private String bank_account_type;//开户意愿 ACCOUNT_TYPE_BUSINESS（对公账户）： 指企业在银行的对公账户（基本户）。 ACCOUNT_TYPE_PRIVATE（对私账户）： 指个人银行账户（也叫结算账户-银行卡借记卡）。
        private String account_name;//开户名称 若开户意愿为对公账户，开户名称需与营业执照上的主体名字保持一致。若为银行卡借记卡，开户名称需与户主名字保持一致 结算账户开户名为中国大陆但不是小微商户的，超管信息需进行加密处理
        private String account_bank;//开户银行 详见《开户银行省市区编号对照表》
        private String bank_address_code;//开户银行省市编码 详见《开户银行省市区编号对照表》
        private String bank_branch_id;//开户银行联行号 详见《开户银行联行号对照表》
        private String bank_name;//开户银行全称（含支行） 详见《开户银行联行号对照表》
        /**
         * Like account_name, this must already be encrypted by the caller when the encryption rule
         * applies; the class only holds the string.
         */
        private String account_number;//银行帐号 银行账号是数字和字母的组合 结算账户开户名为中国大陆但不是小微商户的，超管结算账户需进行加密处理
    }

    @Data
    public static class AdditionInfo implements Serializable {
        private String legal_person_commitment;//法人开户意愿请求函 对公账户/对私账户 上传前使用图片上传API获取MediaID
        private String legal_person_video;//法人开户意愿视频 超级管理员为法人时填写 上传前使用图片上传API获取MediaID
        private List<String> business_addition_pics;//补充材料 上传前使用图片上传API获取MediaID
        private String business_addition_msg;//补充说明 如需要，请填入“字母”或“数字”或“中英文”；最多100个字
    }
}
