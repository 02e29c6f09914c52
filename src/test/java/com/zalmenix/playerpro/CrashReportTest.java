/*
 * Checks that a crash report reaches the report server. The single ACRA sender starts
 * HttpSenderService with the report text in an intent extra. The test then runs that service on
 * its own looper, and a MockWebServer answers it on the port of the configured report URL. Each
 * test first queues the server's responses, then sends a report through sendReport or a real
 * uncaught exception, runs the service, and checks the requests made and the ERROR logs under the
 * HttpSenderService tag. The server is started before each test and shut down after it.
 */
package com.zalmenix.playerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.zalmenix.playerpro.acra.HttpSenderService;
import com.zalmenix.playerpro.acra.ServiceReportSender;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class CrashReportTest extends PlayerTestBase {

    /**
     * Key of the extra in which the started service intent carries the report text; startedSender
     * matches reports by its contents.
     */
    private static final String EXTRA_CONTENT = "com.zalmenix.playerpro.acra.EXTRA_CONTENT";

    private final MockWebServer server = new MockWebServer();

    @Before
    public void startReportServer() throws Exception {
        // Binds to the port of the acra_report_url resource, so the sender's requests land here
        // without any change to the app's configuration.
        server.start(new URL(app.getString(R.string.acra_report_url)).getPort());
    }

    @After
    public void stopReportServer() throws Exception {
        server.shutdown();
    }

    /** Hands a report to the sender ACRA holds and returns the service intent it starts. */
    private Intent sendReport() throws Exception {
        // Read by reflection from mReportSenders; the asserts pin that exactly one sender is
        // registered and that it hands reports on to a service.
        List<ReportSender> senders = ReflectionHelpers.getField(ACRA.getErrorReporter(), "mReportSenders");
        assertEquals(1, senders.size());
        assertTrue(senders.get(0) instanceof ServiceReportSender);
        // A report ID and a stack trace are enough; the ID is what identifies the started intent
        // afterwards.
        CrashReportData report = new CrashReportData();
        report.put(ReportField.REPORT_ID, "report-1");
        report.put(ReportField.STACK_TRACE, "java.lang.IllegalStateException: boom");
        senders.get(0).send(report);
        return startedSender("report-1");
    }

    /** The HttpSenderService intent that the sender started for the report holding text; waits for it. */
    private Intent startedSender(String text) {
        // A one-element array lets the lambda set the result, because locals captured by a lambda
        // must be effectively final.
        Intent[] found = {null};
        waitUntil(() -> {
            // Consumes started-service intents until one carries the text; intents that don't
            // match are dropped for good, and those after the match stay queued.
            for (Intent intent; found[0] == null && (intent = shadowOf(app).getNextStartedService()) != null; ) {
                if (intent.getStringExtra(EXTRA_CONTENT).contains(text)) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs HttpSenderService with the intent, as Android does, until it has handled it. */
    private static void runSender(Intent intent) {
        // create and then startCommand(0, 1) hand the intent over as the system would; the work is
        // queued on the service's looper in mServiceLooper, which idling the main looper would not
        // run.
        HttpSenderService sender = Robolectric.buildService(HttpSenderService.class, intent)
                .create().startCommand(0, 1).get();
        Looper worker = ReflectionHelpers.getField(sender, "mServiceLooper");
        shadowOf(worker).idle();
    }

    private static long errorLogs() {
        return ShadowLog.getLogsForTag("HttpSenderService").stream().filter(log -> log.type == Log.ERROR).count();
    }

    @Test
    public void anUncaughtExceptionReachesTheServerAsOnePutWithItsStackTraceAndTheLogin() throws Exception {
        // Queued before reporting is enabled, so the one PUT gets a 200.
        server.enqueue(new MockResponse().setResponseCode(200));
        ACRA.getErrorReporter().setEnabled(true);
        // Thrown on its own thread, the exception goes to the uncaught-exception handler that ACRA
        // installs; join ensures the thread has died before the intent is looked for.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom on a worker");
        });
        worker.start();
        worker.join();

        runSender(startedSender("boom on a worker"));

        // Returns null after five seconds without a request, so the next line fails.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("PUT", request.getMethod());
        assertEquals(new URL(app.getString(R.string.acra_report_url)).getPath(), request.getPath());
        String credentials = app.getString(R.string.acra_login) + ":" + app.getString(R.string.acra_password);
        // HTTP Basic auth over "login:password" in UTF-8; for login u and password p the header
        // would be "Basic dTpw".
        assertEquals("Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)),
                request.getHeader("Authorization"));
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        // startsWith because the stack frames follow the first line.
        assertTrue(body.getString("STACK_TRACE").startsWith("java.lang.IllegalStateException: boom on a worker"));
        assertEquals(1, server.getRequestCount());
        assertEquals(0, errorLogs());
    }

    @Test
    public void aRefusedOrDuplicateReportIsDroppedQuietly() throws Exception {
        // The 403 and the 409 answer the two runs of the same intent in turn; neither may log an
        // ERROR.
        server.enqueue(new MockResponse().setResponseCode(403));
        server.enqueue(new MockResponse().setResponseCode(409));
        Intent intent = sendReport();

        runSender(intent);
        runSender(intent);

        assertEquals(2, server.getRequestCount());
        assertEquals(0, errorLogs());
    }

    @Test
    public void aServerErrorIsLoggedAsAnError() throws Exception {
        // A 500 gives one request and one ERROR log, with no retry during the run.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("broken"));

        runSender(sendReport());

        assertEquals(1, server.getRequestCount());
        assertEquals(1, errorLogs());
    }

    @Test
    public void anIntentWithAnotherActionSendsNothing() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(200));

        // With the action changed, the service ignores the intent, so the queued 200 is never
        // taken.
        runSender(sendReport().setAction(Intent.ACTION_SEND));

        assertEquals(0, server.getRequestCount());
    }
}
