/*
 * Builds RestTemplate instances backed by a pooled Apache HttpClient. The HCRestemplate bean takes
 * its client certificate path and password from RestemplateService. certRestTemplate can also be
 * called directly to get a template for another certificate. Each template gets its own connection
 * pool, pool sizes and timeouts from RestConfig, a UTF-8 string converter, an optional extra
 * converter from HttpMessageConverterService, and CustomErrorHandler for error responses.
 */
package com.dorvilin.config;

import com.dorvilin.CustomErrorHandler;
import com.dorvilin.service.HttpMessageConverterService;
import com.dorvilin.service.RestemplateService;
import com.dorvilin.wxpay.config.RestConfig;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.ssl.SSLContexts;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * RestTemplate：Apache httpclient 连接池，参数见 RestConfig
 */
@Configuration
@EnableConfigurationProperties(RestConfig.class)
public class RestTemplateConfig {

    @Autowired
    private RestConfig restConfig;

    @Autowired
    private RestemplateService restemplateService;

    @Autowired
    private HttpMessageConverterService httpMessageConverterService;

    @Bean(name = "HCRestemplate")
    public RestTemplate restTemplate() {
        // Certificate loading runs at bean creation, so a bad path or password stops the
        // application context from starting.
        return certRestTemplate(restemplateService.getCertLocalPath(), restemplateService.getCertPassword());
    }

    /**
     * 携带客户端证书(PKCS12)的 RestTemplate，证书路径为空则不带证书
     * @param certPath 证书路径
     * @param certPassword 证书密码
     * @return
     */
    public RestTemplate certRestTemplate(String certPath, String certPassword) {
        PoolingHttpClientConnectionManager manager;
        // A non-blank path switches to a socket registry whose https connections present the key
        // from the PKCS12 file, while plain http stays unencrypted. A blank or null path uses the
        // default pool.
        if (StringUtils.isNotBlank(certPath)) {
            try (InputStream in = Files.newInputStream(Paths.get(certPath))) {
                // A null password is treated as an empty one. The same array unlocks both the
                // store and its private key, so both must share one password.
                char[] password = certPassword == null ? new char[0] : certPassword.toCharArray();
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                keyStore.load(in, password);
                SSLContext sslContext = SSLContexts.custom().loadKeyMaterial(keyStore, password).build();
                manager = new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory())
                        .register("https", new SSLConnectionSocketFactory(sslContext))
                        .build());
            } catch (Exception e) {
                // Every failure, such as a missing file, a wrong password or an unreadable store,
                // is rethrown unchecked with the path. The stream is closed by try-with-resources
                // before that happens.
                throw new IllegalStateException("客户端证书加载失败：" + certPath, e);
            }
        } else {
            manager = new PoolingHttpClientConnectionManager();
        }
        // The limits apply per pool: maxTotal caps all connections, and defaultMaxPerRoute caps
        // the connections to any one host.
        manager.setMaxTotal(restConfig.getMaxTotal());
        manager.setDefaultMaxPerRoute(restConfig.getDefaultMaxPerRoute());
        // All three timeouts are in milliseconds. The connect timeout covers the TCP handshake,
        // the connection request timeout covers the wait for a pooled connection, and the socket
        // timeout covers the wait for data.
        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectTimeout(restConfig.getConnectionTimeout())
                .setConnectionRequestTimeout(restConfig.getConnectionRequestTimeout())
                .setSocketTimeout(restConfig.getReadTimeout())
                .build();
        // Each call builds a new HttpClient and pool, so calling this once per request would
        // create a new pool every time.
        RestTemplate restTemplate = new RestTemplate(new HttpComponentsClientHttpRequestFactory(
                HttpClients.custom().setConnectionManager(manager).setDefaultRequestConfig(requestConfig).build()));
        // 未声明字符集的响应按 UTF-8 读取
        restTemplate.getMessageConverters().add(0, new StringHttpMessageConverter(StandardCharsets.UTF_8));
        // Inserted at index 0 after the UTF-8 converter, the service's converter sits first and is
        // tried before it for any type it supports. A null from the service leaves the list
        // unchanged.
        HttpMessageConverter messageConverter = httpMessageConverterService.getMessageConverter();
        if (messageConverter != null) {
            restTemplate.getMessageConverters().add(0, messageConverter);
        }
        // Replaces the default error handler, so CustomErrorHandler decides how non-2xx responses
        // reach callers.
        restTemplate.setErrorHandler(new CustomErrorHandler());
        return restTemplate;
    }
}
