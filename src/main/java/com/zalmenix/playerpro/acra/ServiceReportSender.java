package com.zalmenix.playerpro.acra;

import android.content.Context;
import android.content.Intent;

import org.acra.ACRA;
import org.acra.ACRAConfiguration;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;
import org.acra.util.JSONReportBuilder;

/**
 * Hands each crash report, as JSON, to HttpSenderService, which sends it in the background to the
 * configured report server.
 */
public final class ServiceReportSender implements ReportSender {

    private final Context context;

    public ServiceReportSender(Context context) {
        this.context = context;
    }

    @Override
    public void send(CrashReportData report) throws ReportSenderException {
        ACRAConfiguration config = ACRA.getConfig();
        try {
            Intent intent = new Intent(context, HttpSenderService.class)
                    .setAction("com.zalmenix.playerpro.acra.ACTION_SEND")
                    .putExtra("com.zalmenix.playerpro.acra.EXTRA_URL", config.formUri())
                    .putExtra("com.zalmenix.playerpro.acra.EXTRA_CONTENT", report.toJSON().toString())
                    .putExtra("com.zalmenix.playerpro.acra.EXTRA_LOGIN", config.formUriBasicAuthLogin())
                    .putExtra("com.zalmenix.playerpro.acra.EXTRA_PASSWORD", config.formUriBasicAuthPassword());
            context.startService(intent);
        } catch (JSONReportBuilder.JSONReportException e) {
            throw new ReportSenderException("Cannot build the JSON report", e);
        }
    }
}
