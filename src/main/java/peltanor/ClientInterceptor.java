package peltanor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The client is stored as given, with no null check.
 */
public final class ClientInterceptor implements Interceptor
{
    private OkHttpClient client;

    public final void setClient(OkHttpClient okHttpClient)
    {
        this.client = okHttpClient;
    }
}
