/*
 * Uploads one crash report per intent, on the IntentService worker thread. onHandleIntent reads
 * the URL, body, login and password extras from an ACTION_SEND intent and builds a PUT request
 * with Basic authentication and a UTF-8 JSON body. It runs the request synchronously on the
 * OkHttpClient built in the constructor, then logs the result by status code. IOExceptions are
 * caught and logged, including the one thrown here for 4xx and 5xx codes other than 403 and 409,
 * so a failed report is not retried by this service.
 */
package com.zalmenix.playerpro.acra;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Credentials;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.acra.ACRA;

/**
 * <p>
 * IntentService which sends the reports in background.
 * </p>
 */
public class HttpSenderService extends IntentService
{
    /**
     * Media type of every request body; the report text is sent as UTF-8 JSON.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private OkHttpClient httpClient;
    private int timeoutMillis = 3000;

    public HttpSenderService()
    {
        super("HttpSenderService");
        // Instance field initializers run before this line, so timeoutMillis is already 3000 here;
        // it only limits connecting. One client is built per service instance and reused for each
        // intent it handles.
        httpClient = new OkHttpClient.Builder().connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS).build();
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        if (intent != null)
        {
            // Null intents and intents with any other action are ignored without logging.
            if ("com.zalmenix.playerpro.acra.ACTION_SEND".equals(intent.getAction()))
            {
                final URL url;
                try
                {
                    // A malformed URL string raises MalformedURLException, which is an
                    // IOException, so it ends in the catch below.
                    url = new URL(intent.getStringExtra("com.zalmenix.playerpro.acra.EXTRA_URL"));
                    String content = intent.getStringExtra("com.zalmenix.playerpro.acra.EXTRA_CONTENT");
                    String username = intent.getStringExtra("com.zalmenix.playerpro.acra.EXTRA_LOGIN");
                    String password = intent.getStringExtra("com.zalmenix.playerpro.acra.EXTRA_PASSWORD");
                    ACRA.getConfig().httpMethod();
                    Request.Builder builder = new Request.Builder().url(toHttpUrl(url));
                    // Credentials.basic produces "Basic " followed by the Base64 of
                    // "username:password".
                    builder.addHeader("Authorization", Credentials.basic(username, password));
                    builder.addHeader("User-Agent", "Android");
                    builder.addHeader("Accept", "text/html,application/xml,application/json,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5");

                    byte[] data = content.getBytes("UTF-8");
                    System.setProperty("http.keepAlive", "false");

                    // The method is always PUT.
                    Request request = builder.method("PUT", RequestBody.create(JSON_MEDIA_TYPE, data)).build();

                    //send report
                    Response response = httpClient.newCall(request).execute();

                    ACRA.log.d(ACRA.LOG_TAG, "Sending request to " + url);

                    int responseCode = response.code();

                    ACRA.log.d(ACRA.LOG_TAG, "Request response : " + responseCode + " : " + response.message());

                    // 2xx codes count as delivered, 403 and 409 are logged and dropped, and other
                    // 4xx/5xx codes become an IOException that reaches the catch. Any remaining
                    // code, for example 1xx, only logs a warning.
                    if (responseCode >= 200 && responseCode < 300)
                    {
                        ACRA.log.d(ACRA.LOG_TAG, "Request received by server");

                    } else if (responseCode == 403)
                    {
                        ACRA.log.d(ACRA.LOG_TAG, "Data validation error on server - request will be discarded");

                    } else if (responseCode == 409)
                    {
                        ACRA.log.d(ACRA.LOG_TAG, "Server has already received this post - request will be discarded");

                    } else if (responseCode >= 400 && responseCode < 600)
                    {
                        // If http error, throw an IOException
                        throw new IOException("Host returned error code " + responseCode + " " + response.body().string());

                    } else
                    {
                        ACRA.log.w(ACRA.LOG_TAG, "Could not send ACRA Post - request will be discarded");

                    }
                } catch(IOException e)
                {
                    // The error is logged and swallowed, so the intent counts as handled and the
                    // service moves on to the next one.
                    Log.e("HttpSenderService", "url", e);
                }
            }
        }
    }

    /**
     * HttpUrl.get returns null for a URL that OkHttp can't represent, such as one with a
     * non-http(s) scheme. That case becomes an IllegalArgumentException, which is not an
     * IOException and so is not caught in onHandleIntent.
     */
    private HttpUrl toHttpUrl(URL url)
    {
        HttpUrl httpUrl = HttpUrl.get(url);
        if (httpUrl != null)
            return httpUrl;

        throw new IllegalArgumentException("unexpected url: " + url);
    }
}
