/*
 * Spring HTTP client error handler that treats no response as an error, so every status, 4xx and
 * 5xx included, reaches the caller as a normal response; handleError only copies the body and
 * prints it as UTF-8.
 */
package com.dorvilin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.ResponseErrorHandler;

/**
 * http client 响应错误自行处理
 *
 */
public class CustomErrorHandler implements ResponseErrorHandler {
    @Override
    public boolean hasError(ClientHttpResponse response) throws IOException {
        //不将任何响应视为错误
        return false;
    }

    @Override
    public void handleError(ClientHttpResponse response) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(response.getBody().available());
        // 缓冲区至少1024字节，避免available()为0时读取不前进
        byte[] bytes = new byte[Math.max(response.getBody().available(), 1024)];
        int read ;
        // Loops to end of stream because available() is only an estimate and may be smaller than
        // the whole body.
        while ((read=response.getBody().read(bytes))!=-1){
            baos.write(bytes,0,read);
        }
        System.out.println(new String(baos.toByteArray(),"UTF-8"));
    }
}
