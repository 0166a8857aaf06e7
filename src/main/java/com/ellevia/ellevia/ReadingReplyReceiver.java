/*
 * Handles the two actions of the battery-reading notification for one car address. "Not now"
 * cancels notification 4206. "Reply" reads the RemoteInput text under "battery" and parses its
 * first run of digits into an int without throwing. A value of 100 or less is appended to the JSON
 * array "pending" in "ellevia_reading_ask" with address, percent and time. Saving a reading
 * updates "last_reading", resets "meters_since", replaces the prompt with a confirmation and fires
 * CarEventLog.readingSavedListener. CarConnectionReceiver reads the same two keys when deciding
 * whether to ask again.
 */
package com.ellevia.ellevia;

import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CarEventLog;
import unnamed.CommonUtils;
import unnamed.ReadingSavedCallback;
import unnamed.RegexMatch;
import unnamed.TextUtil;

/** The battery-reading notification's actions: "Not now" dismisses it,
 *  "Reply" queues the typed percentage without launching the app. */
public final class ReadingReplyReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Both actions need the address, so an intent without it does nothing.
        String address = intent.getStringExtra("address");
        if (address == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equals("com.ellevia.ellevia.READING_NOT_NOW")) {
            NotificationManager nm = context.getSystemService(NotificationManager.class);
            if (nm != null) {
                nm.cancel(4206);
            }
        } else if (action.equals("com.ellevia.ellevia.READING_REPLY")) {
            Bundle results = RemoteInput.getResultsFromIntent(intent);
            CharSequence typed;
            String text;
            // text stays null when the intent carries no RemoteInput results or no "battery"
            // entry.
            if (results != null && (typed = results.getCharSequence("battery")) != null) {
                text = typed.toString();
            } else {
                text = null;
            }

            // First run of digits in the reply, parsed to an Int (null on overflow).
            Integer percent = null;
            if (text != null) {
                // The pattern matches digits only, so the match never starts with '+' or '-'. The
                // sign branches below therefore never apply, and a reply like "-5" parses as 5.
                Pattern pattern = Pattern.compile("\\d+");
                Matcher matcher = pattern.matcher(text);
                RegexMatch match = matcher.find(0) ? new RegexMatch(matcher, text) : null;
                if (match != null) {
                    String digits = match.matcher.group();
                    parse: {
                        int length = digits.length();
                        if (length == 0) {
                            break parse;
                        }
                        char first = digits.charAt(0);
                        // The total is built as a negative number, and limit is the lowest total
                        // allowed; -Integer.MAX_VALUE fits a positive result.
                        int limit = -Integer.MAX_VALUE;
                        int index;
                        boolean negative;
                        if (first < '0') {
                            if (length == 1) {
                                break parse;
                            }
                            if (first == '+') {
                                index = 1;
                                negative = false;
                            } else if (first == '-') {
                                limit = Integer.MIN_VALUE;
                                index = 1;
                                negative = true;
                            } else {
                                break parse;
                            }
                        } else {
                            index = 0;
                            negative = false;
                        }
                        // Accumulates negatively to cover Integer.MIN_VALUE.
                        int result = 0;
                        // A first, looser bound. The first time result drops below it, the bound
                        // becomes limit / 10 (-214748364) and is checked again. Falling below the
                        // new bound means the next multiply by 10 would overflow, so parsing stops
                        // with percent left null.
                        int limitBeforeMultiply = -59652323;
                        while (true) {
                            if (index >= length) {
                                // Example "85": result goes 0, -8, -85 and is negated to 85.
                                percent = negative ? result : -result;
                                break parse;
                            }
                            int digit = Character.digit(digits.charAt(index), 10);
                            if (digit < 0) {
                                break parse;
                            }
                            if (result < limitBeforeMultiply) {
                                if (limitBeforeMultiply != -59652323) {
                                    break parse;
                                }
                                limitBeforeMultiply = limit / 10;
                                if (result < limitBeforeMultiply) {
                                    break parse;
                                }
                            }
                            int scaled = result * 10;
                            // scaled < limit + digit is the overflow test for scaled - digit <
                            // limit, so "99999999999" leaves percent null and gets the corrective
                            // prompt.
                            if (scaled < limit + digit) {
                                break parse;
                            }
                            result = scaled - digit;
                            index++;
                        }
                    }
                }
            }

            // Only the upper bound is checked because the digits-only match cannot yield a
            // negative value; 0 is accepted.
            if (percent != null && percent.intValue() <= 100) {
                // Queue the reading.
                long now = System.currentTimeMillis();
                JSONArray arr;
                try {
                    arr = new JSONArray(context.getSharedPreferences("ellevia_reading_ask", Context.MODE_PRIVATE)
                            .getString("pending", "[]"));
                } catch (Exception e) {
                    // Unparseable stored JSON is replaced by an empty array, so earlier queued
                    // readings are dropped when the array is written back.
                    arr = new JSONArray();
                }
                JSONObject reading;
                try {
                    reading = new JSONObject().put("address", address).put("percent", percent.intValue())
                            .put("time", now);
                } catch (JSONException e) {
                    // The checked JSONException is rethrown unchecked, without wrapping.
                    throw sneakyThrow(e);
                }
                arr.put(reading);
                // The whole array is rewritten with the new reading last.
                context.getSharedPreferences("ellevia_reading_ask", Context.MODE_PRIVATE).edit()
                        .putString("pending", arr.toString()).apply();
                // The saved reading resets the distance counter.
                SharedPreferences prefs = context.getSharedPreferences("ellevia_reading_ask", Context.MODE_PRIVATE);
                // "last_reading" only moves forward. Resetting "meters_since" restarts the 50 km
                // count in CarConnectionReceiver.
                if (now > prefs.getLong("last_reading", 0L)) {
                    prefs.edit().putLong("last_reading", now).putFloat("meters_since", 0.0F).apply();
                }
                // The confirmation goes to the same address with the {percent} placeholder filled
                // in. The final false, as opposed to true for the asking prompts, is passed to
                // showReadingPrompt.
                CommonUtils.showReadingPrompt(context, address,
                        TextUtil.replace(CommonUtils.localizedText(context, "saved", "Saved: {percent}%"),
                                "{percent}", String.valueOf(percent.intValue())),
                        false);
                ReadingSavedCallback callback = CarEventLog.readingSavedListener;
                // The static listener is null when nothing has registered one, and then no one is
                // told.
                if (callback != null) {
                    callback.invoke();
                }
            } else {
                // Anything that isn't a number from 0 to 100 gets a corrective prompt.
                CommonUtils.showReadingPrompt(context, address,
                        CommonUtils.localizedText(context, "invalid", "Type a number from 0 to 100."), true);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
