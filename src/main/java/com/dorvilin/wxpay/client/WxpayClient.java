/*
 * Sends requests to the payment platform's v2 and v3 APIs and checks the signatures on what comes
 * back. execute picks a path by req.agree(). The v2 path signs with the merchant key, writes the
 * sign into the request and sends XML or multipart. The v3 path signs an Authorization header with
 * the merchant private key, then verifies the response against platform certificates. Platform
 * certificates are cached per merchant number through PayCertUtilsService, and v3 ones are
 * downloaded again when absent or when an unknown serial arrives. The private key and the
 * certificate-bearing RestTemplate are built lazily in synchronized methods and then reused.
 */
package com.dorvilin.wxpay.client;

import com.alibaba.fastjson.JSON;
import com.dorvilin.applyment.config.ApplymentConfig;
import com.dorvilin.applyment.model.Media;
import com.dorvilin.config.RestTemplateConfig;
import com.dorvilin.wxpay.config.WxpayConfig;
import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.FileItem;
import com.dorvilin.wxpay.model.MapXml;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.model.WxpayRes;
import com.dorvilin.wxpay.model.arouse.ArouseReq;
import com.dorvilin.wxpay.model.arouse.ArouseRes;
import com.dorvilin.wxpay.res.GetcertficatesRes;
import com.dorvilin.wxpay.utils.AesDecryptUtil;
import com.dorvilin.wxpay.utils.RSAEncryptUtil;
import com.dorvilin.wxpay.utils.RandomGenerator;
import com.dorvilin.wxpay.utils.Sha1Util;
import com.dorvilin.wxpay.utils.Signature;
import com.ysscale.domain.Certificate;
import com.ysscale.framework.exception.BusinessException;
import com.ysscale.framework.exception.SystemException;
import com.ysscale.framework.utils.FileUtil;
import com.ysscale.framework.utils.XMLUtils;
import com.ysscale.sevice.PayCertUtilsService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.client.RestTemplate;

/**
 * 微信支付客户端
 * v2：XML + MD5/HMAC-SHA256 签名，secapi 等接口携带商户API证书；
 * v3：JSON + WECHATPAY2-SHA256-RSA2048 签名，应答按平台证书验签，平台证书经 PayCertUtilsService 按商户号保存
 */
public class WxpayClient {

    private static final Logger log = LoggerFactory.getLogger(WxpayClient.class);

    /**
     * Together with the merchant number, these keys keep v2 and v3 platform certificates apart in
     * the certificate store.
     */
    private static final String V2 = "V2";

    private static final String V3 = "V3";

    /**
     * This exact string switches v2Sign to the HMAC path, and it is the default sign_type of the
     * nested v2 requests.
     */
    private static final String HMAC_SHA256 = "HMAC-SHA256";

    private final WxpayConfig config;

    private final RestTemplateConfig restTemplateConfig;

    private final PayCertUtilsService payCertUtilsService;

    private final ApplymentConfig applymentConfig;

    /**
     * Used for all v3 calls and for v2 calls whose path does not need the merchant certificate.
     */
    private final RestTemplate restTemplate;

    /**
     * Stays null until certRestTemplate() first needs it and a cert path is configured.
     */
    private RestTemplate certRestTemplate;

    /**
     * Filled once by privateKey() and reused by every v3 signature after that.
     */
    private PrivateKey privateKey;

    public WxpayClient(WxpayConfig config, RestTemplateConfig restTemplateConfig, PayCertUtilsService payCertUtilsService, ApplymentConfig applymentConfig) {
        this.config = config;
        this.restTemplateConfig = restTemplateConfig;
        this.payCertUtilsService = payCertUtilsService;
        this.applymentConfig = applymentConfig;
        this.restTemplate = restTemplateConfig.restTemplate();
    }

    /**
     * 发送请求，应答解析为请求声明的应答类；请求异常或 v3 应答验签失败返回 null（结果未知）
     * v3 应答：HTTP 2xx 时 return_code/code 为 SUCCESS，否则 return_code/return_msg 取 code/message
     */
    public <T extends WxpayRes> T execute(WxpayReq<T> req) {
        try {
            // Every request gets init() before it is routed and before its fields are read for
            // signing.
            req.init();
            return Agree.V3.equals(req.agree()) ? executeV3(req) : executeV2(req);
        } catch (Exception e) {
            log.error("微信接口 {} 请求异常：{}", req.url(), e.getMessage(), e);
            return null;
        }
    }

    private <T extends WxpayRes> T executeV2(WxpayReq<T> req) throws Exception {
        String url = url(req);
        // fill writes only when the request declares that String field and it is blank, so values
        // the caller set are kept.
        fill(req, "appid", config.getAppid());
        fill(req, "mch_id", config.getMch_id());
        fill(req, "nonce_str", RandomGenerator.getRandomStringByLength(32));
        // sign is left out of the map it is computed over, and a request can add more excluded
        // fields, such as the file of an upload.
        List<String> ignore = new ArrayList<>(Collections.singletonList("sign"));
        if (req.ignoreFileds() != null) {
            ignore.addAll(Arrays.asList(req.ignoreFileds()));
        }
        Map<String, Object> params = req.toAllMap(ignore.toArray(new String[0]));
        // The request's own sign_type picks the algorithm; a request without that field signs
        // through Signature.getSign.
        String sign = v2Sign(params, (String) get(req, "sign_type"));
        // The sign is also written back into the request because the XML body below is built from
        // the request object, not from params.
        Field signField = field(req, "sign");
        if (signField != null) {
            signField.set(req, sign);
        }
        params.put("sign", sign);

        HttpHeaders headers = new HttpHeaders();
        Object body;
        FileItem file = req.fileItem();
        if (file != null) {
            MultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
            // In multipart mode each signed parameter becomes a text part, with objects as JSON,
            // and the bytes go in a part named media.
            params.forEach((k, v) -> parts.add(k, MapXml.text(v)));
            parts.add("media", filePart(file));
            headers.setContentType(MediaType.MULTIPART_FORM_DATA);
            body = parts;
        } else {
            // Without a media type from the request the body is text/xml in UTF-8, and toXml now
            // includes the sign set above.
            headers.setContentType(req.media() != null ? req.media() : new MediaType(MediaType.TEXT_XML, StandardCharsets.UTF_8));
            body = req.toXml();
        }
        log.debug("微信v2 请求 {} ==> {}", url, file != null ? params : body);
        // Paths containing /secapi/, /applyment/ or /fund/ use the template carrying the merchant
        // certificate; /secapi/mch/uploadmedia is one of them.
        boolean secure = url.contains("/secapi/") || url.contains("/applyment/") || url.contains("/fund/");
        ResponseEntity<String> response = (secure ? certRestTemplate() : restTemplate)
                .exchange(url, HttpMethod.resolve(req.method().name()), new HttpEntity<>(body, headers), String.class);
        String content = response.getBody();
        log.debug("微信v2 应答 {} <== {} {}", url, response.getStatusCodeValue(), content);
        // A non-2xx status or a blank body returns null before any parsing is tried.
        if (!response.getStatusCode().is2xxSuccessful() || StringUtils.isBlank(content)) {
            log.error("微信v2 接口 {} 应答异常：{} {}", url, response.getStatusCodeValue(), content);
            return null;
        }
        Class<T> clazz = req.resClass();
        return clazz.cast(req.result(content, clazz, config.getV3Key()));
    }

    private <T extends WxpayRes> T executeV3(WxpayReq<T> req) throws Exception {
        String url = url(req);
        // The timestamp is in seconds, and the same value goes into the signed message.
        long timestamp = System.currentTimeMillis() / 1000;
        String nonce = RandomGenerator.getRandomStringByLength(32);
        // bulidV3Sign computes this text again from the same request, so the signed body and the
        // sent body are the same string.
        String body = v3Body(req);
        HttpHeaders headers = new HttpHeaders();
        // For uploads the signed text is the meta JSON, not the multipart bytes.
        headers.set(HttpHeaders.AUTHORIZATION, bulidV3Sign(req, url, timestamp, nonce));
        headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        // A serial_no set on the request is sent in the Wechatpay-Serial header.
        Object serial = get(req, "serial_no");
        if (serial != null && StringUtils.isNotBlank(serial.toString())) {
            headers.set("Wechatpay-Serial", serial.toString());
        }
        // Stays null for a GET or an empty body, so no content type is set in that case.
        Object entity = null;
        FileItem file = req.fileItem();
        if (file != null) {
            HttpHeaders metaHeaders = new HttpHeaders();
            metaHeaders.setContentType(MediaType.APPLICATION_JSON);
            MultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
            parts.add("meta", new HttpEntity<>(body, metaHeaders));
            parts.add("file", filePart(file));
            headers.setContentType(MediaType.MULTIPART_FORM_DATA);
            entity = parts;
        } else if (StringUtils.isNotEmpty(body)) {
            headers.setContentType(req.media() != null ? req.media() : MediaType.APPLICATION_JSON);
            entity = body;
        }
        log.debug("微信v3 请求 {} {} ==> {}", req.method(), url, body);
        ResponseEntity<String> response = restTemplate.exchange(url, HttpMethod.resolve(req.method().name()), new HttpEntity<>(entity, headers), String.class);
        // A null body becomes an empty string, so signature checking still runs over an empty
        // body.
        String content = response.getBody() == null ? "" : response.getBody();
        log.debug("微信v3 应答 {} <== {} {}", url, response.getStatusCodeValue(), content);
        HttpHeaders rh = response.getHeaders();
        try {
            // Every response, error statuses included, must carry a valid platform signature;
            // missing headers or a bad signature give null.
            checkWxMessage(rh.getFirst("Wechatpay-Serial"), rh.getFirst("Wechatpay-Signature"), rh.getFirst("Wechatpay-Timestamp"), rh.getFirst("Wechatpay-Nonce"), content);
        } catch (BusinessException e) {
            log.error("微信v3 接口 {} 应答验签失败：{}", url, e.getMessage());
            return null;
        }
        Class<T> clazz = req.resClass();
        // An empty body still yields an instance so the status can be written onto it, which needs
        // a no-argument constructor.
        T res = StringUtils.isBlank(content) ? clazz.newInstance() : clazz.cast(req.result(content, clazz, config.getV3Key()));
        if (res == null) {
            return null;
        }
        // 2xx sets SUCCESS in both codes; otherwise the platform's code and message move into
        // return_code and return_msg, so callers check return_code on either protocol.
        if (response.getStatusCode().is2xxSuccessful()) {
            res.setReturn_code("SUCCESS");
            res.setCode("SUCCESS");
        } else {
            res.setReturn_code(res.getCode());
            res.setReturn_msg(res.getMessage());
        }
        return res;
    }

    /**
     * v3 请求 Authorization 头
     * @param req 请求(方法、报文)
     * @param url 请求地址(绝对或相对)
     * @param timestamp 时间戳(秒)
     * @param nonceStr 随机串
     * @return WECHATPAY2-SHA256-RSA2048 mchid=..,nonce_str=..,timestamp=..,serial_no=..,signature=..
     * @throws SystemException
     */
    public String bulidV3Sign(WxpayReq req, String url, long timestamp, String nonceStr) throws SystemException {
        URI uri = URI.create(url);
        String canonicalUrl = uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
        // Five lines, each ending in a newline: method, URL, timestamp, nonce and body; a GET
        // signs an empty body line.
        String message = req.method().name() + "\n" + canonicalUrl + "\n" + timestamp + "\n" + nonceStr + "\n" + v3Body(req) + "\n";
        String signature = Signature.SHA256withRSA(message, privateKey());
        return "WECHATPAY2-SHA256-RSA2048 mchid=\"" + config.getMch_id() + "\",nonce_str=\"" + nonceStr
                + "\",timestamp=\"" + timestamp + "\",serial_no=\"" + config.getSerialNo() + "\",signature=\"" + signature + "\"";
    }

    /**
     * v2 回调验签（XML 报文，按 sign_type 取 MD5 或 HMAC-SHA256）
     * @param data 报文
     * @param sign 报文中的签名
     * @throws BusinessException 签名不符
     */
    public void checkWxMessage(String data, String sign) throws BusinessException {
        // The sign type is read from the message itself, so a message naming HMAC-SHA256 is
        // checked with HMAC and any other one with the other method.
        Map<String, Object> map = XMLUtils.xml2Map(data);
        Object signType = map.get("sign_type");
        // A null sign is rejected without computing anything.
        if (sign == null || !sign.equals(v2Sign(map, signType == null ? null : signType.toString()))) {
            throw new BusinessException("微信签名校验失败");
        }
    }

    /**
     * v3 验签（回调通知与接口应答）：平台证书按序列号查找，未知序列号时重新下载平台证书
     * @throws BusinessException 缺少签名信息、证书不存在或签名不符
     */
    public void checkWxMessage(String serial, String signature, String timestamp, String nonce, String body) throws BusinessException {
        // The body may be blank; only the four header values are required.
        if (StringUtils.isAnyBlank(serial, signature, timestamp, nonce)) {
            throw new BusinessException("微信签名信息缺失");
        }
        // The saved set is tried first, and an unknown serial triggers one download, so a
        // certificate issued after the set was saved is still found.
        Certificate certificate = v3Certificates().get(serial);
        if (certificate == null) {
            certificate = refreshV3Certificates().get(serial);
        }
        if (certificate == null) {
            throw new BusinessException("微信平台证书不存在：" + serial);
        }
        // The signed text is timestamp, nonce and body, each followed by a newline.
        if (!verify(timestamp + "\n" + nonce + "\n" + body + "\n", signature, certificate)) {
            throw new BusinessException("微信签名校验失败");
        }
    }

    /**
     * v2 平台证书（/risk/getcertficates），取最晚到期的一张
     */
    public Certificate getDefaultCert() {
        // Only a null result triggers a download; an empty saved map goes straight to latest,
        // which throws.
        Map<String, Certificate> map = payCertUtilsService.getCertificate(config.getMch_id(), V2);
        if (map == null) {
            map = new HashMap<>();
            // A normal v2 call through execute, with mch_id and nonce_str filled in and
            // HMAC-SHA256 as the sign type.
            GetcertficatesRes res = execute(new GetcertficatesReq());
            if (res != null && "SUCCESS".equals(res.getReturn_code()) && "SUCCESS".equals(res.getResult_code())) {
                // certificates is a JSON string whose data array holds the encrypted entries.
                List<Certificate> list = JSON.parseObject(res.getCertificates()).getJSONArray("data").toJavaList(Certificate.class);
                res.setCertificateList(list);
                try {
                    // If decryption fails the map stays empty and nothing is saved, so the next
                    // call tries the download again.
                    map = decrypt(list);
                    payCertUtilsService.saveCertificate(map, config.getMch_id(), V2);
                } catch (GeneralSecurityException e) {
                    log.error("微信v2 平台证书解密失败：{}", e.getMessage(), e);
                }
            } else {
                log.error("微信v2 平台证书下载失败：{}", JSON.toJSONString(res));
            }
        }
        return latest(map);
    }

    /**
     * v3 平台证书（/v3/certificates），取最晚到期的一张
     */
    public Certificate getDefaultV3Cert() {
        return latest(v3Certificates());
    }

    /**
     * 丢弃已保存的 v3 平台证书，重新下载
     */
    public Certificate getResetV3Cert() {
        // The saved set is removed first, so a failed download leaves nothing old behind and later
        // calls try again.
        payCertUtilsService.removeWxCertInfo(config.getMch_id(), V3);
        return latest(refreshV3Certificates());
    }

    /**
     * 敏感信息加密（v2 平台证书）
     */
    public String rsaEncrypt(String data) {
        // Blank input comes back unchanged; otherwise getDefaultCert may download certificates and
        // throws if none can be obtained.
        return StringUtils.isBlank(data) ? data : RSAEncryptUtil.rsaEncrypt(data, getDefaultCert().certificate());
    }

    /**
     * 敏感信息加密（v3 平台证书，请求需带同一证书序列号）
     */
    public String rsaV3Encrypt(String data) {
        // Encrypts with the latest-expiring v3 certificate, so that certificate's serial is the
        // one the request has to carry.
        return StringUtils.isBlank(data) ? data : RSAEncryptUtil.rsaEncrypt(data, getDefaultV3Cert().certificate());
    }

    /**
     * 支付唤起参数（JSAPI/小程序）：v2 用商户key签名，v3 用商户私钥签名
     */
    public ArouseRes requestPayment(ArouseReq arouse) {
        ArouseRes res = new ArouseRes();
        res.setAppId(arouse.getAppid());
        res.setTimeStamp(System.currentTimeMillis() / 1000);
        res.setNonceStr(RandomGenerator.getRandomStringByLength(32));
        res.set_$_package("prepay_id=" + arouse.getPrepayid());
        // key stays null for v2, and also for v3 when the private key can't be read, which is only
        // logged here.
        PrivateKey key = null;
        if (Agree.V3.equals(arouse.getAgree())) {
            try {
                key = privateKey();
            } catch (SystemException e) {
                log.error("发起微信支付 商户私钥读取失败：{}", e.getMessage(), e);
            }
        }
        res.bulidPaySign(arouse, key, config.getKey());
        return res;
    }

    /**
     * v2 图片上传（/secapi/mch/uploadmedia）
     * @return media_id，失败为 null
     */
    public String uploadV2Media(Media media) {
        if (media == null) {
            return null;
        }
        FileItem file = fileItem(media);
        MediaV2Req req = new MediaV2Req();
        // The MD5 of the raw bytes is a signed parameter, while the file itself is kept out of
        // signing by MediaV2Req.
        req.setMedia_hash(DigestUtils.md5Hex(file.getContent()));
        req.setFile(file);
        MediaRes res = execute(req);
        // A v2 upload counts as done only when both return_code and result_code are SUCCESS.
        if (res == null || !"SUCCESS".equals(res.getReturn_code()) || !"SUCCESS".equals(res.getResult_code())) {
            log.error("微信v2 图片上传失败 {}：{}", media.getFileName(), JSON.toJSONString(res));
            return null;
        }
        return res.getMedia_id();
    }

    /**
     * v3 图片上传（/v3/merchant/media/upload）
     * @return media_id，失败为 null
     */
    public String uploadV3Media(Media media) {
        if (media == null) {
            return null;
        }
        FileItem file = fileItem(media);
        // Success depends only on return_code, which executeV3 sets from the HTTP status.
        MediaRes res = execute(new MediaV3Req(file.getFileName(), DigestUtils.sha256Hex(file.getContent()), file));
        if (res == null || !"SUCCESS".equals(res.getReturn_code())) {
            log.error("微信v3 图片上传失败 {}：{}", media.getFileName(), JSON.toJSONString(res));
            return null;
        }
        return res.getMedia_id();
    }

    public List<String> uploadV3Media(List<Media> medias) {
        // Each item is uploaded on its own; a failure leaves null at its position, so the output
        // keeps the input's size and order.
        return medias == null ? null : medias.stream().map(this::uploadV3Media).collect(Collectors.toList());
    }

    private Map<String, Certificate> v3Certificates() {
        Map<String, Certificate> map = payCertUtilsService.getCertificate(config.getMch_id(), V3);
        // A missing store entry downloads now, and an empty map from a failed download is returned
        // as it is.
        return map != null ? map : refreshV3Certificates();
    }

    /**
     * 下载 v3 平台证书，用下载的证书验签后保存
     */
    private synchronized Map<String, Certificate> refreshV3Certificates() {
        // Built inline and sent directly, because execute would call checkWxMessage, and that can
        // call back into this method.
        WxpayReq<WxpayRes> req = new WxpayReq<WxpayRes>() {
            @Override
            public String url() {
                return "/v3/certificates";
            }

            @Override
            public RequestMethod method() {
                return RequestMethod.GET;
            }

            @Override
            public Agree agree() {
                return Agree.V3;
            }
        };
        String url = url(req);
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.set(HttpHeaders.AUTHORIZATION, bulidV3Sign(req, url, System.currentTimeMillis() / 1000, RandomGenerator.getRandomStringByLength(32)));
            headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
            ResponseEntity<String> response = restTemplate.exchange(url, HttpMethod.GET, new HttpEntity<>(headers), String.class);
            String content = response.getBody();
            if (!response.getStatusCode().is2xxSuccessful() || StringUtils.isBlank(content)) {
                log.error("微信v3 平台证书下载失败：{} {}", response.getStatusCodeValue(), content);
                return Collections.emptyMap();
            }
            // Decryption comes before verification because the response is signed by one of the
            // certificates it contains.
            Map<String, Certificate> map = decrypt(JSON.parseObject(content).getJSONArray("data").toJavaList(Certificate.class));
            HttpHeaders rh = response.getHeaders();
            // The response's Wechatpay-Serial header picks the signer from the freshly decrypted
            // set.
            Certificate signer = map.get(rh.getFirst("Wechatpay-Serial"));
            if (signer == null || !verify(rh.getFirst("Wechatpay-Timestamp") + "\n" + rh.getFirst("Wechatpay-Nonce") + "\n" + content + "\n",
                    rh.getFirst("Wechatpay-Signature"), signer)) {
                log.error("微信v3 平台证书应答验签失败");
                return Collections.emptyMap();
            }
            // Saved only after the signature passes; each failure path returns an empty map and
            // saves nothing.
            payCertUtilsService.saveCertificate(map, config.getMch_id(), V3);
            return map;
        } catch (Exception e) {
            log.error("微信v3 平台证书下载异常：{}", e.getMessage(), e);
            return Collections.emptyMap();
        }
    }

    /**
     * 用 APIv3 密钥解密证书，按序列号
     */
    private Map<String, Certificate> decrypt(List<Certificate> list) throws GeneralSecurityException {
        Map<String, Certificate> map = new HashMap<>();
        for (Certificate certificate : list) {
            Certificate.EncryptCertificate encrypt = certificate.getEncrypt_certificate();
            // Decrypts with the APIv3 key, the entry's associated data and its nonce, and stores
            // the plain text on the same object.
            certificate.setCertificate(AesDecryptUtil.decryptToString(config.getV3Key(), encrypt.getAssociated_data(), encrypt.getNonce(), encrypt.getCiphertext()));
            // Keyed by serial number, so a repeated serial keeps the later entry.
            map.put(certificate.getSerial_no(), certificate);
        }
        return map;
    }

    private static Certificate latest(Map<String, Certificate> map) {
        return map.values().stream()
                .max(Comparator.comparing(Certificate::getExpire_time, Comparator.nullsFirst(Comparator.naturalOrder())))
                .orElseThrow(() -> new IllegalStateException("微信平台证书获取失败"));
    }

    private static boolean verify(String message, String signature, Certificate certificate) {
        try {
            // Any failure, including bad certificate text, bad Base64 or a null signature, is
            // returned as false and not thrown.
            java.security.Signature verifier = java.security.Signature.getInstance("SHA256withRSA");
            verifier.initVerify(RSAEncryptUtil.loadCertificate(certificate.certificate()));
            verifier.update(message.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(signature));
        } catch (Exception e) {
            log.error("微信签名校验异常：{}", e.getMessage());
            return false;
        }
    }

    private String v2Sign(Map<String, ?> params, String signType) {
        // Only the exact HMAC-SHA256 string selects HMAC; null or any other value uses
        // Signature.getSign, and both use the v2 key.
        return HMAC_SHA256.equals(signType) ? Sha1Util.paySignDesposit(params, config.getKey()) : Signature.getSign(params, config.getKey());
    }

    private static String v3Body(WxpayReq req) {
        // GET requests sign an empty body; all other methods sign signatureJSON(), which executeV3
        // also sends.
        return RequestMethod.GET.equals(req.method()) ? "" : req.signatureJSON();
    }

    private String url(WxpayReq req) {
        String url = req.url();
        // A URL starting with http is used as it is; any other is appended to the configured
        // channel, as with /v3/certificates.
        return url.startsWith("http") ? url : config.getChannel() + url;
    }

    /**
     * 商户API私钥（PEM 或 Base64 的 PKCS#8）
     */
    private synchronized PrivateKey privateKey() throws SystemException {
        if (privateKey == null) {
            try {
                // PEM header and footer lines and all whitespace are removed, so a full PEM file
                // or bare Base64 both work, but the key must be PKCS#8.
                String key = config.getPrivateKey().replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
                privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key)));
            } catch (Exception e) {
                // Nothing is cached on failure, so each later call parses again and throws again.
                throw new SystemException("商户API私钥无效：" + e.getMessage());
            }
        }
        return privateKey;
    }

    /**
     * 携带商户API证书的 RestTemplate，未配置证书时用普通的
     */
    private synchronized RestTemplate certRestTemplate() {
        // Without a cert path the plain template is returned, even for the paths that ask for the
        // certificate.
        if (StringUtils.isBlank(config.getCertPath())) {
            return restTemplate;
        }
        if (certRestTemplate == null) {
            // A blank password falls back to the merchant number, and the template is built once
            // and then reused.
            certRestTemplate = restTemplateConfig.certRestTemplate(config.getCertPath(), StringUtils.defaultIfBlank(config.getCertPassword(), config.getMch_id()));
        }
        return certRestTemplate;
    }

    /**
     * 按文件服务类型读取进件资料
     */
    private FileItem fileItem(Media media) {
        // FASTDFS prefixes the configured server URL, OSS uses the URL as it is, and any other
        // type reads a local path, where read errors become UncheckedIOException.
        switch (applymentConfig.getFileServerType()) {
            case FASTDFS:
                return new FileItem(media.getFileName(), FileUtil.getFileByte(applymentConfig.getFileServerUrl() + media.getUrl()));
            case OSS:
                return new FileItem(media.getFileName(), FileUtil.getFileByte(media.getUrl()));
            default:
                Path path = Paths.get(media.getUrl());
                try {
                    return new FileItem(path.getFileName().toString(), Files.readAllBytes(path));
                } catch (IOException e) {
                    throw new UncheckedIOException("读取文件失败: " + path, e);
                }
        }
    }

    private static HttpEntity<ByteArrayResource> filePart(FileItem file) {
        // Overriding getFilename gives the multipart part a filename, which a plain
        // ByteArrayResource lacks.
        return new HttpEntity<>(new ByteArrayResource(file.getContent()) {
            @Override
            public String getFilename() {
                return file.getFileName();
            }
        });
    }

    private static Field field(Object bean, String name) {
        // Walks up the superclasses, stopping before Object, so inherited fields are found and the
        // nearest declaration wins.
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                // Made accessible so private request fields can be read and written.
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // 查父类
            }
        }
        return null;
    }

    private static Object get(Object bean, String name) throws IllegalAccessException {
        Field field = field(bean, name);
        return field == null ? null : field.get(bean);
    }

    /**
     * 请求有该字段且为空时填入
     */
    private static void fill(Object bean, String name, String value) throws IllegalAccessException {
        Field field = field(bean, name);
        // Only String fields are filled, and only when blank; a field of another type with the
        // same name is left alone.
        if (field != null && String.class.equals(field.getType()) && StringUtils.isBlank((String) field.get(bean))) {
            field.set(bean, value);
        }
    }

    /**
     * v2 平台证书下载
     */
    @Data
    public static class GetcertficatesReq implements WxpayReq<GetcertficatesRes> {
        private String mch_id;
        private String nonce_str;
        /**
         * This default makes v2Sign use HMAC for the certificate download.
         */
        private String sign_type = HMAC_SHA256;
        private String sign;

        @Override
        public String url() {
            return "/risk/getcertficates";
        }
    }

    /**
     * v2 图片上传
     */
    @Data
    public static class MediaV2Req implements WxpayReq<MediaRes> {
        /**
         * executeV2 fills mch_id and sign; file is kept out of signing and the XML and sent as the
         * media part.
         */
        private String mch_id;
        private String media_hash;
        private String sign_type = HMAC_SHA256;
        private String sign;
        private FileItem file;

        @Override
        public String url() {
            return "/secapi/mch/uploadmedia";
        }

        @Override
        public FileItem fileItem() {
            return file;
        }

        @Override
        public String[] ignoreFileds() {
            return new String[]{"file"};
        }
    }

    /**
     * v3 图片上传，报文(meta)为 filename 与 sha256
     */
    @Getter
    public static class MediaV3Req implements WxpayReq<MediaRes> {
        /**
         * The file is returned only through fileItem(), while filename and sha256 have getters.
         */
        private final String filename;
        private final String sha256;
        @Getter(lombok.AccessLevel.NONE)
        private final FileItem file;

        public MediaV3Req(String filename, String sha256, FileItem file) {
            this.filename = filename;
            this.sha256 = sha256;
            this.file = file;
        }

        @Override
        public String url() {
            return "/v3/merchant/media/upload";
        }

        @Override
        public Agree agree() {
            return Agree.V3;
        }

        @Override
        public FileItem fileItem() {
            return file;
        }
    }

    /**
     * 图片上传应答
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @XmlRootElement(name = "xml")
    public static class MediaRes extends WxpayRes {
        /**
         * v2 uploads check result_code along with return_code.
         */
        private String result_code;
        private String err_code;
        private String err_code_des;
        private String media_id;
    }
}
