/*
 * Handles taps on the rows of the more menu: each row position starts a different action, and
 * every tap is then also reported to MoreAdapter's item listener. The fourth row manages a sleep
 * timer whose state is read from the default shared preferences. If a timer is set and its expiry
 * still lies ahead of SystemClock.elapsedRealtime, a dialog shows the time left; otherwise a time
 * picker asks for a new length. The picker result goes to TimerPickerListener and the dialog
 * buttons to TimerDialogListener, and both reach the adapter's context through this holder.
 */
package com.zalmenix.playerpro.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codetroopers.betterpickers.hmspicker.HmsPickerDialogFragment.HmsPickerDialogHandlerV2;
import com.zalmenix.playerpro.MainActivity;
import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.activities.EqualizerActivity;
import com.zalmenix.playerpro.media.TimePickerHelper;

final class MoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Preference keys for the timer state. The expiry is compared with elapsedRealtime, which
     * counts time since boot, not wall-clock time.
     */
    private static final String KEY_TIMER_SET = "com.zalmenix.playerpro.KEY_TIMER_SET";
    private static final String KEY_TIMER_EXPIRATION = "com.zalmenix.playerpro.KEY_TIMER_EXPIRATION";

    final MoreAdapter adapter;
    public TextView detailText;
    public ImageView icon;

    /**
     * Package-private so TimerDialogListener can reopen the picker with the same handler.
     */
    HmsPickerDialogHandlerV2 timerPickerListener = new TimerPickerListener(this);

    private DialogInterface.OnClickListener timerDialogListener =
            new TimerDialogListener(this);

    private DialogInterface.OnClickListener noOpListener =
            new NoOpDialogListener(this);

    public MoreViewHolder(MoreAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        view.setOnClickListener(this);
        detailText = (TextView) view.findViewById(R.id.textDetailIcon);
        detailText.setTextColor(Color.parseColor("#ffffff"));
        icon = (ImageView) view.findViewById(R.id.iconImage);
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        // Positions 0 to 3 map to two MainActivity launches with different boolean extras, the
        // equalizer screen and the sleep timer. Any other position skips the switch but is still
        // dispatched below.
        switch (getPosition()) {
            case 0:
                intent = new Intent(adapter.context, MainActivity.class);
                intent.putExtra("run_genre", true);
                adapter.context.startActivity(intent);
                break;
            case 1:
                intent = new Intent(adapter.context, MainActivity.class);
                intent.putExtra("run_favorite", true);
                adapter.context.startActivity(intent);
                break;
            case 2:
                intent = new Intent(adapter.context, EqualizerActivity.class);
                adapter.context.startActivity(intent);
                break;
            case 3:
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(adapter.context);
                boolean isTimerSet = false;
                if (sp.getBoolean(KEY_TIMER_SET, false)) {
                    long timerExpiration = sp.getLong(KEY_TIMER_EXPIRATION, 0);
                    long remainingMillis = timerExpiration - SystemClock.elapsedRealtime();

                    // A flag left set after the expiry has passed counts as no timer, so the
                    // picker opens instead of the dialog.
                    if (remainingMillis > 0)
                        isTimerSet = true;
                }

                // On the picker branch the adapter's context must be an AppCompatActivity, or the
                // cast throws.
                if (isTimerSet)
                    showTimerDialog(adapter.context, timerDialogListener);
                else
                    TimePickerHelper.showTimePicker((AppCompatActivity) adapter.context, timerPickerListener);
                break;
        }
        adapter.dispatchItemClick(getAdapterPosition(), view);
    }

    // Shows the remaining time of the running sleep timer
    private static void showTimerDialog(Context context, DialogInterface.OnClickListener listener) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.sleep_timer_dialog_title);

        String message = "";
        long timerExpiration = sp.getLong(KEY_TIMER_EXPIRATION, 0);
        // An expired timer gives an empty message.
        if (SystemClock.elapsedRealtime() > timerExpiration) {
            message = "";
        } else {
            long hours, minutes;

            // With 9,600,000 ms left, hours is 2 and minutes is 40, giving "02:40"; integer
            // division drops any leftover seconds.
            hours = (timerExpiration - SystemClock.elapsedRealtime()) / DateUtils.HOUR_IN_MILLIS;
            minutes = (timerExpiration - SystemClock.elapsedRealtime() - (hours * DateUtils.HOUR_IN_MILLIS)) / DateUtils.MINUTE_IN_MILLIS;

            // A "0" is always put before the hours, and the minutes are padded to two digits, so
            // 1h 5m shows as "01:05".
            message = context.getString(R.string.time_remain) + "0" + hours + ":" + (minutes < 10 ? "0" : "") + minutes;
        }

        builder.setMessage(message);
        // All three buttons share one listener, which tells them apart by the button code it
        // receives.
        builder.setPositiveButton(context.getString(R.string.set_timer), listener);
        builder.setNeutralButton(R.string.back, listener);
        builder.setNegativeButton(R.string.action_cancel_current, listener);
        AlertDialog dialog = builder.show();
        TextView txtMessage = (TextView) dialog.findViewById(android.R.id.message);
        txtMessage.setGravity(Gravity.CENTER);

        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The cast expects the buttons to sit in a LinearLayout. The parameters are set back on
        // the button so the gravity change takes effect.
        LinearLayout.LayoutParams btnPositiveLayoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
        btnPositiveLayoutParams.gravity = Gravity.CENTER;
        button.setLayoutParams(btnPositiveLayoutParams);

        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        LinearLayout.LayoutParams btnLayoutParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
        btnLayoutParams.gravity = Gravity.CENTER;
        negativeButton.setLayoutParams(btnLayoutParams);
    }
}
