// Stand-in for ads SDK runtime types under readable names (family H in the vendor notes), as
// AdIdentifierCallable, AdRequestInfo, AdUtils, ApacheNetworkAdapter, CloseRunnable and
// ReleaseRunnable use them: the advertising-id cache and fetcher, flags (AdSettings,
// AdFeatureFlags), the clock (AppServices.Clock), event recording, the network layer
// (Network, HttpClientStack, HeaderPair, NetworkResponse, NetworkException), AdController,
// AdOwner, and the types the vendored files only pass around.
package com.google.android.gms.internal;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.http.HttpResponse;

final class AdIdentifierCache {
    final Map<Context, CachedAdIdentifier> entries = new WeakHashMap<>();
}

final class CachedAdIdentifier {
    final long timestamp;
    final AdIdentifier identifier;

    CachedAdIdentifier(AdIdentifierCache cache, AdIdentifier identifier) {
        this.timestamp = AppServices.Clock.getTimeSource().currentTimeMillis();
        this.identifier = identifier;
    }
}

/** No advertising-id service here: gives back the earlier identifier, or a new empty one. */
final class AdIdentifierFetcher {
    private final AdIdentifier earlier;

    AdIdentifierFetcher(Context context) {
        this(context, null);
    }

    AdIdentifierFetcher(Context context, AdIdentifier earlier) {
        this.earlier = earlier;
    }

    AdIdentifier fetch() {
        return earlier != null ? earlier : new AdIdentifier();
    }
}

final class AdIdentifier {
}

/** Reads flags; no flag service here, so every flag has its default. */
final class AdSettings {
    static AdSettings getFlags() {
        return new AdSettings();
    }

    <T> T get(Flag<T> flag) {
        return flag.defaultValue;
    }

    static final class Flag<T> {
        final T defaultValue;

        Flag(T defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
}

/** The defaults are this stand-in's choice: the identifier cache is off. */
final class AdFeatureFlags {
    static final AdSettings.Flag<Long> IDENTIFIER_CACHE_TTL = new AdSettings.Flag<>(0L);
    static final AdSettings.Flag<Boolean> IDENTIFIER_CACHE_ENABLED = new AdSettings.Flag<>(false);
}

final class AppServices {
    interface Clock {
        long currentTimeMillis();

        static Clock getTimeSource() {
            return System::currentTimeMillis;
        }
    }
}

interface AdRequestConfig {
}

interface AdSlot {
}

interface TargetingInfo {
}

interface LocationInfo {
}

interface ParcelableInt {
}

interface EventMark {
}

interface Request<T> {
}

interface EventRecorder {
    EventMark createMark();

    boolean recordEvent(EventMark mark, String... labels);
}

abstract class Network {
    abstract NetworkResponse performRequest(Request<?> request, Map<String, String> headers)
            throws IOException, NetworkException;
}

interface HttpClientStack {
    HttpResponse performRequest(Request<?> request, Map<String, String> headers) throws IOException;
}

final class HeaderPair {
    final String name;
    final String value;

    HeaderPair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}

final class NetworkResponse {
    final int statusCode;
    final List<HeaderPair> headers;
    final int contentLength;
    final InputStream content;

    NetworkResponse(int statusCode, List<HeaderPair> headers) {
        this(statusCode, headers, -1, null);
    }

    NetworkResponse(int statusCode, List<HeaderPair> headers, int contentLength, InputStream content) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.content = content;
    }
}

final class NetworkException extends Exception {
}

final class AdController {
    Session session;
    private Object reference;

    void setReference(Object reference) {
        this.reference = reference;
    }

    interface Session {
        void stop();

        void release();
    }
}

final class AdOwner {
    Resource resource;

    interface Resource {
        void release();
    }
}
