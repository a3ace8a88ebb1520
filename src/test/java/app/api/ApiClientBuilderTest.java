/*
 * Checks that ApiClientBuilder.buildClient gets its client from the API's ClientBuilder and passes
 * on the very context and options the builder was created with. A stub Api records what its client
 * builder receives, and the test compares by identity.
 */
package app.api;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.internal.ClientSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Building an API client hands the builder's context and options to the API's client builder. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientBuilderTest {
    @Test
    public void clientIsBuiltWithTheBuildersContextAndOptions() {
        Context context = RuntimeEnvironment.getApplication();
        Api.ApiOptions options = new Api.ApiOptions() {};
        Api.Client client = new Api.Client() {};
        // seen[0] gets the context and seen[1] the options; an array is used because the anonymous
        // class can only capture effectively final locals.
        Object[] seen = new Object[2];
        Api<Api.ApiOptions> api = new Api<Api.ApiOptions>() {
            @Override
            Api.ClientBuilder<Api.ApiOptions> getClientBuilder() {
                return new Api.ClientBuilder<Api.ApiOptions>() {
                    @Override
                    Api.Client buildClient(Context c, Looper looper, ClientSettings settings, Api.ApiOptions o,
                            GoogleApiManager.zaa<Api.ApiOptions> callbacks, GoogleApiManager.zaa<Api.ApiOptions> listener) {
                        seen[0] = c;
                        seen[1] = o;
                        return client;
                    }
                };
            }
        };
        ApiClientBuilder<Api.ApiOptions> builder = new ApiClientBuilder<>(context, api, options, null, 1);
        // assertSame compares identity, so a copied or wrapped client, context or options would
        // fail.
        assertSame(client, builder.buildClient(Looper.getMainLooper(), null));
        assertSame(context, seen[0]);
        assertSame(options, seen[1]);
    }
}
