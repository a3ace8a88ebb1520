/*
 * Sends a z70 request with extra headers and returns the raw HttpResponse.
 */
package com.google.android.gms.internal;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * An HTTP stack abstraction.
 */
@Deprecated
public interface rg {
    HttpResponse a(z70<?> request, Map<String, String> headers) throws IOException, a_2;
}
