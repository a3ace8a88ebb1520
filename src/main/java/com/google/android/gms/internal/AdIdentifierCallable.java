/*
 * Produces an ad identifier for one Context, reusing a cached entry when it is still valid. call()
 * looks up the cache by context and builds a fetcher, seeding it with the cached identifier only
 * when the entry passes the checks. It then fetches and stores the result back under the same
 * context. Each call therefore overwrites that context's entry, whether the value was reused or
 * fetched fresh.
 */
package com.google.android.gms.internal;

import android.content.Context;

import java.util.concurrent.Callable;

final class AdIdentifierCallable
  implements Callable
{
  private AdIdentifierCache cache;
  private Context context;

  AdIdentifierCallable(AdIdentifierCache adIdentifierCache, Context context)
  {
    this.cache = adIdentifierCache;
    this.context = context;
  }

  @Override
  public final Object call()
    throws Exception
  {
    AdIdentifierFetcher adIdentifierFetcher;

  	CachedAdIdentifier cachedAdIdentifier = (CachedAdIdentifier) cache.entries.get(context);
  	// Reuse the cached identifier only while it is fresh and caching is enabled
  	if ((cachedAdIdentifier == null) || 
  		(cachedAdIdentifier.timestamp + AdSettings.getFlags().get(AdFeatureFlags.IDENTIFIER_CACHE_TTL).longValue() < AppServices.Clock.getTimeSource().currentTimeMillis()) || 
  		(!AdSettings.getFlags().get(AdFeatureFlags.IDENTIFIER_CACHE_ENABLED).booleanValue())) {
  		// An entry is stale once timestamp + TTL is below the current time. For example, with
  		// timestamp 1000, TTL 500 and now 1600, 1500 < 1600, so this branch builds a fetcher with
  		// no seed.
  		adIdentifierFetcher = new AdIdentifierFetcher(context);
  	} else {
  		adIdentifierFetcher = new AdIdentifierFetcher(context, cachedAdIdentifier.identifier);
  	}

  	AdIdentifier adIdentifier = adIdentifierFetcher.fetch();
  	CachedAdIdentifier newCacheEntry = new CachedAdIdentifier(cache, adIdentifier);

    // The put happens on both branches, so the map always holds the latest result for this context
    // after a successful fetch.
    cache.entries.put(context, newCacheEntry);

    return adIdentifier;
  }
}
