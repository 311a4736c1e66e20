// Stand-in for the Saobei (扫呗, lcsw) open platform SDK (com.saobei.open.sdk), which no package registry serves.
package com.saobei.open.sdk;

import java.io.IOException;

/** Sends a request of type T to Saobei and reads the answer as R. */
public interface SaobeiApiClient<T, R> {

    R execute(T request) throws IOException;
}
