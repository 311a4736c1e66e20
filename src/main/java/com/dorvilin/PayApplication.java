/*
 * Boots the Spring Boot application, with component scanning and auto-configuration starting from
 * the com.dorvilin package and its subpackages.
 */
package com.dorvilin;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class PayApplication {

    public static void main(String[] args) {
        SpringApplication.run(PayApplication.class, args);
    }
}
