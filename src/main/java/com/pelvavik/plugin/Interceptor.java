/*
 * One step of an HTTP chain: turns the chain into a response builder.
 */
package com.pelvavik.plugin;

import java.io.IOException;

public interface Interceptor {

    HttpResponse.Builder intercept(InterceptorChain chain)
            throws IOException;
}
