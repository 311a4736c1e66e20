/*
 * Sends requests to the bank and turns the raw reply into a typed response. execute chooses the
 * path by request type: scan requests go as an HTTP POST through RestTemplate, while outreach
 * requests are stamped with a serial number and passed to the RequestProcess library, which
 * installs or removes a certificate file, downloads a file or sends XML. The reply string is
 * parsed by the request itself, then copied into the target class. The initFileCert and
 * removeFileCert overloads build those requests from merchant data and route them through execute.
 */
package com.dorvilin.jhpay.client;

import com.alibaba.fastjson.JSONObject;
import com.ccb.wlpt.RequestProcess;
import com.dorvilin.jhpay.config.JHPayConfig;
import com.dorvilin.jhpay.em.RequestType;
import com.dorvilin.jhpay.model.JHOutreachReq;
import com.dorvilin.jhpay.model.JhSacnReq;
import com.dorvilin.jhpay.model.JhpayReq;
import com.dorvilin.jhpay.model.JhpayRes;
import com.dorvilin.jhpay.req.JhDownloadFileReq;
import com.dorvilin.jhpay.req.JhInitStreamReq;
import com.dorvilin.jhpay.req.JhRemoveStreamReq;
import com.ysscale.framework.exception.SystemException;
import com.ysscale.framework.model.pay.JHMerchantInfo;
import com.ysscale.framework.utils.HttpUtils;
import com.ysscale.framework.utils.JSONUtils;

import java.io.File;
import java.net.URI;

import lombok.extern.slf4j.Slf4j;
import org.springframework.web.client.RestTemplate;

@Slf4j
public class JhpayClient {

    private JHPayConfig jhPayConfig;

    private RestTemplate restTemplate;

    public JhpayClient(JHPayConfig jhPayConfig, RestTemplate restTemplate) {
        this.jhPayConfig = jhPayConfig;
        this.restTemplate = restTemplate;
    }

    /**
     * Uses the response class that the request itself declares.
     */
    public <T extends JhpayRes> T execute(JhpayReq<T> request) throws SystemException {
        return execute(request,request.resClass());
    }


    public <T extends JhpayRes> T execute(JhpayReq<T> request, Class<T> clazz) throws SystemException {
        // This millisecond timestamp is the log correlation id, the start time for the duration
        // logged below, and the tail of the serial number; for example, id 1234 gives REQUEST_SN
        // "8881234".
        long id = System.currentTimeMillis();
        log.debug("id:{}, - url =>{}; entity = > {}",id,request.url(),JSONObject.toJSONString(request));
        // Remove requests, and requests of neither kind, never assign res, so result() receives
        // this empty string.
        String res = "";
        try{
            if(request instanceof JhSacnReq){
                JhSacnReq req = (JhSacnReq)request;
                String url = null;
                // REQUEST-type scans append merInfo, then "&ccbParam=" and ccbParam, to the URL;
                // every other type appends param only.
                if(RequestType.REQUEST.equals(req.requetType())){
                    url = req.url()+req.merInfo()+"&ccbParam="+req.ccbParam();
                }else{
                    url = req.url()+req.param();
                }
                log.debug("id:{},request => {}",id,url);
                // Scan requests POST an empty body; all data travels in the query string. The URL goes
                // as a URI, as built: ccbParam is already URL-encoded and must not be encoded twice.
                res = restTemplate.postForObject(URI.create(url), null, String.class);
            }else if(request instanceof JHOutreachReq){
                JHOutreachReq req = (JHOutreachReq)request;
                req.setREQUEST_SN("888"+id);
                if(req instanceof JhInitStreamReq){
                    File cretFile = new File(req.certSavePath());
                    // The certificate is fetched only when no file exists at the save path; an
                    // existing file is reused, and the file is removed again if the download fails.
                    if(!cretFile.exists()){
                        // An empty file is created first; it is deleted if the download fails, so
                        // that the next call sees no file and tries again.
                        cretFile.createNewFile();
                        try{
                            HttpUtils.getStream(((JhInitStreamReq) req).getCertUrl(),req.certSavePath());
                        }catch (Exception e){
                            cretFile.delete();
                            throw e;
                        }
                    }
                    res = RequestProcess.initFileCert(req.getCUST_ID(),req.getUSER_ID(),req.certSavePath(),req.getPASSWORD(),req.saveConfigPath());
                }else if(req instanceof JhRemoveStreamReq){
                    // The certificate is removed from the library first, then the local file at
                    // the save path is deleted if it exists.
                    RequestProcess.removeFileCert(req.getCUST_ID(),req.getUSER_ID());
                    File cretFile = new File(req.certSavePath());
                    if(cretFile.exists()){
                        cretFile.delete();
                    }
                }else if(req instanceof JhDownloadFileReq){
                    JhDownloadFileReq downloadFileReq = (JhDownloadFileReq)req;
                    res= RequestProcess.downloadFile(req.url(),req.toXml(),downloadFileReq.downloadPath());
                }else {
                    res = RequestProcess.sendRequest(req.url(),req.toXml());
                }
            }
        }catch (Exception e){
            log.error("id:{}, - url =>{}, 请求信息：{}, 建行发起接口操作异常：{}",id,request.url(),request.getClass().getSimpleName(),e.getMessage(),e);
            throw new SystemException("建行发起接口操作异常");
        }
        log.debug("id:{},time => {},result => {}",id,System.currentTimeMillis()-id, JSONObject.toJSON(res));
        // The request parses the reply into clazz, and beanToBean then copies that result into a
        // fresh instance of clazz.
        return JSONUtils.beanToBean(request.result(res,clazz),clazz);
    }


    public void initFileCert(JhInitStreamReq initStreamReq) throws SystemException {
        execute(initStreamReq);
    }

    /**
     * Parses the JSON into merchant info, then follows the same path as the JHMerchantInfo
     * overload.
     */
    public void initFileCert(String json) throws SystemException {
        initFileCert(JSONUtils.jsonToPojo(json,JHMerchantInfo.class));
    }

    /**
     * Maps mch_id to CUST_ID, operator to USER_ID, qupwd to PASSWORD and creturl to the
     * certificate download URL.
     */
    public void initFileCert(JHMerchantInfo jhMerchantInfo) throws SystemException {
        JhInitStreamReq initStreamReq = new JhInitStreamReq();
        initStreamReq.setCUST_ID(jhMerchantInfo.getMch_id());
        initStreamReq.setUSER_ID(jhMerchantInfo.getOperator());
        initStreamReq.setPASSWORD(jhMerchantInfo.getQupwd());
        initStreamReq.setCertUrl(jhMerchantInfo.getCreturl());
        execute(initStreamReq);
    }

    public void removeFileCert(JhRemoveStreamReq removeStreamReq) throws SystemException {
        execute(removeStreamReq);
    }

    public void removeFileCert(String json) throws SystemException {
        // Uses the same field mapping as initFileCert, but sets no certificate URL because removal
        // needs none.
        JHMerchantInfo jhMerchantInfo = JSONUtils.jsonToPojo(json,JHMerchantInfo.class);
        JhRemoveStreamReq removeStreamReq = new JhRemoveStreamReq();
        removeStreamReq.setCUST_ID(jhMerchantInfo.getMch_id());
        removeStreamReq.setUSER_ID(jhMerchantInfo.getOperator());
        removeStreamReq.setPASSWORD(jhMerchantInfo.getQupwd());
        execute(removeStreamReq);
    }

}
