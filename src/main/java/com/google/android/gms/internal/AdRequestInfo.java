/*
 * Holds every input of one ad request as public final fields, set once by a single positional
 * constructor. The only logic is the test-device check: an empty or null device list clears both
 * device lists and sets listType to 0, while any non-empty list sets it to 3. Lists, bundles and
 * futures are stored as the references passed in, so later changes to them through other
 * references show through this object. Two fields are Futures whose values may not be ready when
 * the object is built.
 */
package com.google.android.gms.internal;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.Future;

@RuntimeRetained
public final class AdRequestInfo
{
    public final Bundle extras;
    public final AdRequestConfig adRequestConfig;
    public final AdSlot adSlot;
    public final String adUnitId;
    public final ApplicationInfo applicationInfo;
    public final PackageInfo packageInfo;
    public final String packageName;
    public final String appVersion;
    public final TargetingInfo targeting;
    public final Bundle customTargeting;
    public final boolean isTestMode;
    public final int screenWidth;
    public final int screenHeight;
    public final float density;
    /**
     * Only 0 or 3 are ever stored: 0 means no test devices were given, 3 means at least one was.
     */
    public final int listType;
    /**
     * Null rather than empty when no devices were given, so callers must null-check instead of
     * testing size.
     */
    public final List<String> testDevices;
    /**
     * Forced to null whenever testDevices is null or empty, even if a non-empty list was passed
     * for it.
     */
    public final List<String> matchedTestDevices;
    public final Bundle appSettings;
    public final String contentUrl;
    public final long timestamp;
    public final String requestId;
    public final List<String> keywords;
    public final String publisherId;
    public final LocationInfo location;
    public final String mediationId;
    public final float aspectRatio;
    public final boolean isRewardedAd;
    public final int minWidth;
    public final int minHeight;
    public final boolean isInterstitial;
    public final boolean isNative;
    /**
     * Pending value; calling get() on it blocks until the result is available.
     */
    public final Future<String> appIdFuture;
    public final String adString;
    public final boolean isIntent;
    public final int gravity;
    public final Bundle adExtras;
    public final String cookie;
    public final ParcelableInt videoOptions;
    public final boolean enableVideo;
    public final Bundle mediationExtras;
    public final boolean isAdMobVideo;
    /**
     * Same as appIdFuture: reading it through get() may block the caller.
     */
    public final Future<String> webViewFuture;
    public final List<Integer> integerList;
    public final String signature;
    public final List<String> clickUrls;
    public final int rotation;
    public final boolean isPrefetch;
    public final boolean isLoadOnly;
    public final boolean isDebug;

    /**
     * Arguments are matched by position only, and many adjacent ones share a type (several
     * booleans, ints and Strings in a row), so a swapped pair compiles silently. Keep call sites
     * in this exact order when adding or moving a parameter.
     */
    public AdRequestInfo(Bundle extras,
                         AdRequestConfig adRequestConfig,
                         AdSlot adSlot,
                         String adUnitId,
                         ApplicationInfo applicationInfo,
                         PackageInfo packageInfo,
                         String packageName,
                         String adVersion,
                         TargetingInfo targeting,
                         Bundle customTargeting,
                         List<String> testDevices,
                         List<String> matchedTestDevices,
                         Bundle appSettings,
                         boolean isTestMode,
                         int screenWidth,
                         int screenHeight,
                         float density,
                         String contentUrl,
                         long timestamp,
                         String requestId,
                         List<String> keywords,
                         String publisherId,
                         LocationInfo location,
                         String mediationId,
                         float aspectRatio,
                         boolean isRewardedAd,
                         int minWidth,
                         int minHeight,
                         boolean isInterstitial,
                         boolean isNative,
                         Future<String> appIdFuture,
                         String adString,
                         boolean isIntent,
                         int gravity,
                         Bundle adExtras,
                         String cookie,
                         ParcelableInt videoOptions,
                         boolean enableVideo,
                         Bundle mediationExtras,
                         boolean isAdMobVideo,
                         Future<String> webViewFuture,
                         List<Integer> integerList,
                         String signature,
                         List<String> clickUrls,
                         int rotation,
                         boolean isPrefetch,
                         boolean isLoadOnly,
                         boolean isDebug)
    {
        this.extras = extras;
        this.adRequestConfig = adRequestConfig;
        this.adSlot = adSlot;
        this.adUnitId = adUnitId;
        this.applicationInfo = applicationInfo;
        this.packageInfo = packageInfo;
        this.packageName = packageName;
        // The eighth parameter is named adVersion but is stored here as appVersion.
        this.appVersion = adVersion;
        this.targeting = targeting;
        this.customTargeting = customTargeting;
        this.isTestMode = isTestMode;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.density = density;
        // Example: testDevices = [] and matchedTestDevices = ["a"] give listType 0 and both fields
        // null. testDevices = ["x"] gives listType 3 and keeps both lists as passed.
        if ((testDevices == null) || (testDevices.size() <= 0)) {
            testDevices = null;
            matchedTestDevices = null;
            this.listType = 0;
        } else {
            this.listType = 3;
        }
        // These assignments must follow the check, because the check may have replaced both locals
        // with null.
        this.testDevices = testDevices;
        this.matchedTestDevices = matchedTestDevices;

        this.appSettings = appSettings;
        this.contentUrl = contentUrl;
        this.timestamp = timestamp;
        this.requestId = requestId;
        this.keywords = keywords;
        this.publisherId = publisherId;
        this.location = location;
        this.mediationId = mediationId;

        this.aspectRatio = aspectRatio;

        this.isRewardedAd = isRewardedAd;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.isInterstitial = isInterstitial;
        this.isNative = isNative;
        this.appIdFuture = appIdFuture;
        this.adString = adString;
        this.isIntent = isIntent;
        this.gravity = gravity;

        this.adExtras = adExtras;
        this.cookie = cookie;
        this.videoOptions = videoOptions;
        this.enableVideo = enableVideo;
        this.mediationExtras = mediationExtras;
        this.isAdMobVideo = isAdMobVideo;
        this.webViewFuture = webViewFuture;
        this.integerList = integerList;
        this.signature = signature;
        this.clickUrls = clickUrls;
        this.rotation = rotation;
        
        this.isPrefetch = isPrefetch;
        this.isLoadOnly = isLoadOnly;
        this.isDebug = isDebug;
    }
}
