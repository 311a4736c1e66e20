/*
 * Models a merchant outreach request whose JAXB root element is TX and whose eight string fields
 * are named like upper-case XML elements. The url and requetType overrides fix the endpoint and
 * request kind, and the XML and parsing behaviour comes from the JhpayReq defaults. The three path
 * helpers share one step: copy jh/config.xml from the classpath to the same relative path on disk
 * when it is absent, then derive a location beside that copy. equals, hashCode and toString cover
 * all eight fields.
 */
package com.dorvilin.jhpay.model;

import com.dorvilin.jhpay.em.RequestType;
import com.ysscale.framework.utils.FileUtil;

import java.io.File;
import java.io.IOException;

import javax.xml.bind.annotation.XmlRootElement;

import org.springframework.core.io.ClassPathResource;

@XmlRootElement(name = "TX")
public class JHOutreachReq<T extends JHOutreachRes> implements JhpayReq<T> {

    /**
     * Upper-case names are kept because JhpayReq.appentField writes field.getName() as the element
     * tag, so renaming a field changes the XML produced.
     */
    private String REQUEST_SN;
    private String CUST_ID;
    private String USER_ID;
    private String PASSWORD;
    private String TX_CODE;
    /**
     * Defaults to CN, so unlike the other fields it is non-null until a setter clears it, and it
     * already counts in equals and hashCode after construction.
     */
    private String LANGUAGE = "CN";
    private String SIGN_INFO;
    private String SIGNCERT;

    @Override
    public String url() {
        return "https://merchant.ccb.com";
    }

    @Override
    public RequestType requetType() {
        return RequestType.REQUEST;
    }

    /**
     * Returns the absolute path of <CUST_ID>.pfx inside a cert directory next to the on-disk
     * config copy. For example, CUST_ID A1 gives .../jh/cert/A1.pfx, and a null CUST_ID gives
     * null.pfx. Only the directory is created here, never the file itself.
     */
    public String certSavePath() throws IOException {
        // ClassPathResource.getPath gives the relative path jh/config.xml, so new File resolves it
        // against the working directory rather than the classpath.
        ClassPathResource pathResource = new ClassPathResource("jh" + File.separator + "config.xml");
        File resourceFile = new File(pathResource.getPath());
        if (!resourceFile.exists()) {
            // When the resource is not on the classpath, getInputStream throws an IOException,
            // which propagates out of this method.
            FileUtil.streamToFile(resourceFile, pathResource.getInputStream());
        }
        File cert = new File(resourceFile.getParentFile(), "cert");
        if (!cert.exists()) {
            // The mkdirs result is ignored, so the path is returned even when the directory could
            // not be created.
            cert.mkdirs();
        }
        File file = new File(cert, getCUST_ID() + ".pfx");
        return file.getAbsolutePath();
    }

    /**
     * Performs the same copy-if-absent step but returns the relative path string, not an absolute
     * one as the two sibling helpers do.
     */
    public String saveConfigPath() throws IOException {
        ClassPathResource pathResource = new ClassPathResource("jh" + File.separator + "config.xml");
        File resourceFile = new File(pathResource.getPath());
        if (!resourceFile.exists()) {
            FileUtil.streamToFile(resourceFile, pathResource.getInputStream());
        }
        return pathResource.getPath();
    }

    public String downloadPath() throws IOException {
        ClassPathResource pathResource = new ClassPathResource("jh" + File.separator + "config.xml");
        File resourceFile = new File(pathResource.getPath());
        if (!resourceFile.exists()) {
            FileUtil.streamToFile(resourceFile, pathResource.getInputStream());
        }
        // The download directory sits beside the config copy, for example jh/download under the
        // working directory, and its absolute path is returned.
        File download = new File(resourceFile.getParentFile(), "download");
        if (!download.exists()) {
            download.mkdirs();
        }
        return download.getAbsolutePath();
    }

    public String getREQUEST_SN() {
        return REQUEST_SN;
    }

    public String getCUST_ID() {
        return CUST_ID;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public String getPASSWORD() {
        return PASSWORD;
    }

    public String getTX_CODE() {
        return TX_CODE;
    }

    public String getLANGUAGE() {
        return LANGUAGE;
    }

    public String getSIGN_INFO() {
        return SIGN_INFO;
    }

    public String getSIGNCERT() {
        return SIGNCERT;
    }

    public void setREQUEST_SN(String REQUEST_SN) {
        this.REQUEST_SN = REQUEST_SN;
    }

    public void setCUST_ID(String CUST_ID) {
        this.CUST_ID = CUST_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public void setPASSWORD(String PASSWORD) {
        this.PASSWORD = PASSWORD;
    }

    public void setTX_CODE(String TX_CODE) {
        this.TX_CODE = TX_CODE;
    }

    public void setLANGUAGE(String LANGUAGE) {
        this.LANGUAGE = LANGUAGE;
    }

    public void setSIGN_INFO(String SIGN_INFO) {
        this.SIGN_INFO = SIGN_INFO;
    }

    public void setSIGNCERT(String SIGNCERT) {
        this.SIGNCERT = SIGNCERT;
    }

    /**
     * Compares all eight fields by value, with two nulls counting as equal. The canEqual call lets
     * a subclass that overrides canEqual refuse equality from either side.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof JHOutreachReq)) return false;
        final JHOutreachReq<?> other = (JHOutreachReq<?>) o;
        if (!other.canEqual(this)) return false;
        final Object this$REQUEST_SN = this.getREQUEST_SN();
        final Object other$REQUEST_SN = other.getREQUEST_SN();
        if (this$REQUEST_SN == null ? other$REQUEST_SN != null : !this$REQUEST_SN.equals(other$REQUEST_SN)) return false;
        final Object this$CUST_ID = this.getCUST_ID();
        final Object other$CUST_ID = other.getCUST_ID();
        if (this$CUST_ID == null ? other$CUST_ID != null : !this$CUST_ID.equals(other$CUST_ID)) return false;
        final Object this$USER_ID = this.getUSER_ID();
        final Object other$USER_ID = other.getUSER_ID();
        if (this$USER_ID == null ? other$USER_ID != null : !this$USER_ID.equals(other$USER_ID)) return false;
        final Object this$PASSWORD = this.getPASSWORD();
        final Object other$PASSWORD = other.getPASSWORD();
        if (this$PASSWORD == null ? other$PASSWORD != null : !this$PASSWORD.equals(other$PASSWORD)) return false;
        final Object this$TX_CODE = this.getTX_CODE();
        final Object other$TX_CODE = other.getTX_CODE();
        if (this$TX_CODE == null ? other$TX_CODE != null : !this$TX_CODE.equals(other$TX_CODE)) return false;
        final Object this$LANGUAGE = this.getLANGUAGE();
        final Object other$LANGUAGE = other.getLANGUAGE();
        if (this$LANGUAGE == null ? other$LANGUAGE != null : !this$LANGUAGE.equals(other$LANGUAGE)) return false;
        final Object this$SIGN_INFO = this.getSIGN_INFO();
        final Object other$SIGN_INFO = other.getSIGN_INFO();
        if (this$SIGN_INFO == null ? other$SIGN_INFO != null : !this$SIGN_INFO.equals(other$SIGN_INFO)) return false;
        final Object this$SIGNCERT = this.getSIGNCERT();
        final Object other$SIGNCERT = other.getSIGNCERT();
        if (this$SIGNCERT == null ? other$SIGNCERT != null : !this$SIGNCERT.equals(other$SIGNCERT)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof JHOutreachReq;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result*59 plus its hash, with 43 standing in for null, so
        // objects that equals treats as equal get equal hashes.
        final int PRIME = 59;
        int result = 1;
        final Object $REQUEST_SN = this.getREQUEST_SN();
        result = result * PRIME + ($REQUEST_SN == null ? 43 : $REQUEST_SN.hashCode());
        final Object $CUST_ID = this.getCUST_ID();
        result = result * PRIME + ($CUST_ID == null ? 43 : $CUST_ID.hashCode());
        final Object $USER_ID = this.getUSER_ID();
        result = result * PRIME + ($USER_ID == null ? 43 : $USER_ID.hashCode());
        final Object $PASSWORD = this.getPASSWORD();
        result = result * PRIME + ($PASSWORD == null ? 43 : $PASSWORD.hashCode());
        final Object $TX_CODE = this.getTX_CODE();
        result = result * PRIME + ($TX_CODE == null ? 43 : $TX_CODE.hashCode());
        final Object $LANGUAGE = this.getLANGUAGE();
        result = result * PRIME + ($LANGUAGE == null ? 43 : $LANGUAGE.hashCode());
        final Object $SIGN_INFO = this.getSIGN_INFO();
        result = result * PRIME + ($SIGN_INFO == null ? 43 : $SIGN_INFO.hashCode());
        final Object $SIGNCERT = this.getSIGNCERT();
        result = result * PRIME + ($SIGNCERT == null ? 43 : $SIGNCERT.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "JHOutreachReq(REQUEST_SN=" + this.getREQUEST_SN() + ", CUST_ID=" + this.getCUST_ID() + ", USER_ID=" + this.getUSER_ID() + ", PASSWORD=" + this.getPASSWORD() + ", TX_CODE=" + this.getTX_CODE() + ", LANGUAGE=" + this.getLANGUAGE() + ", SIGN_INFO=" + this.getSIGN_INFO() + ", SIGNCERT=" + this.getSIGNCERT() + ")";
    }
}
