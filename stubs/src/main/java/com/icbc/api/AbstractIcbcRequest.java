// Stand-in for the ICBC open platform SDK (com.icbc.api), which no package registry serves:
// what every request carries: the service URL, the business content and the answer's type.
package com.icbc.api;

public abstract class AbstractIcbcRequest<T extends IcbcResponse> {

    private String serviceUrl;
    private Object bizContent;

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public Object getBizContent() {
        return bizContent;
    }

    public void setBizContent(Object bizContent) {
        this.bizContent = bizContent;
    }

    /** The class the answer's response_biz_content is read into. */
    public abstract Class<T> getResponseClass();
}
