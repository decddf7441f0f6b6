/*
 * Collects per-request statistics for an okhttp3 client into the entry of
 * RequestContext.getOrCreate(); intercept fills it before and after chain.proceed and reports it
 * on both success and failure.
 */
package peltanor;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.okhttp3trace.RequestContext;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ClientInterceptor implements Interceptor
{
    private OkHttpClient client;

    public final void setClient(OkHttpClient okHttpClient)
    {
        this.client = okHttpClient;
    }

    /**
     * Times one okhttp3 exchange into the thread's request context: moves the page header into
     * the entry, adds the trace headers, and records the response or the failure.
     */
    @Override
    public final Response intercept(Chain chain) throws IOException
    {
        RequestContext context = RequestContext.getOrCreate();
        HttpInformationEntry entry = context.getEntry();
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // The page-source header's name comes from the entry, and the header is stripped from the
        // outgoing request so only the entry keeps it.
        String pageUrl = request.header(entry.getSN_page_source());
        if (pageUrl != null && pageUrl.length() > 0) {
            entry.setPageUrl(pageUrl);
            builder.removeHeader(entry.getSN_page_source());
        }
        // Only a null or empty host URL is filled, so a value already on the entry is kept.
        if (entry.getRequestHostUrl() == null || entry.getRequestHostUrl().length() == 0) {
            entry.setRequestHostUrl(request.url().toString());
        }
        request = builder.addHeader(entry.getHiro_trace_id_key(), entry.getHiro_trace_id())
                .addHeader(entry.getHiro_trace_type_key(), entry.getHiro_trace_type()).build();
        // Headers are captured after the trace headers are added, so the recorded head includes
        // them.
        entry.setRequestHead(request.headers().toString());
        entry.sendStart = StatisticsUtils.getCurrentTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            StatisticsUtils.fillExceptionInfo(entry, e);
            // A failed exchange is marked ended and reported before the exception is rethrown to
            // the caller.
            context.markEnded();
            context.report();
            throw e;
        }
        entry.setFirstPkgEnd(StatisticsUtils.getCurrentTime());
        // -1 stands for no body; okhttp3 also gives -1 from contentLength when the length is
        // unknown.
        context.recordResponse(response.body() == null ? -1 : response.body().contentLength(),
                response.code(), response.headers().toString());
        context.report();
        return response;
    }
}
