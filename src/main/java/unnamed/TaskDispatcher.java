/*
 * A single callback class that holds a target object and a kind code, and serves many unrelated
 * roles: each interface method casts the target to the type it expects and, where one method
 * serves several roles, switches on kind. H answers platform method-channel calls for the main
 * activity by reading and writing shared preferences, requesting runtime permissions and replying
 * through the result object. a finishes a multi-factor sign-in from a stored resolver and
 * assertion. The other methods filter documents, run database upkeep, backfill indexes, react to
 * task completion or failure, and chain tasks. Because every method casts the target without
 * checking it, an instance works only through the methods whose casts fit the target it was built
 * with.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ellevia.ellevia.MainActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskDispatcher implements OnFailureListener, OnSuccessListener, Continuation, bl1, da, p70, MethodCallHandler, ca, ol1, OnCompleteListener {
    /**
     * Only the values tested in the switches below change behaviour; any other value takes each
     * method's default branch.
     */
    public final int kind;
    /**
     * Each method casts this to a different type, so its runtime type decides which methods may be
     * called on the instance.
     */
    public final Object target;

    public TaskDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Dispatches on the call name held in call.method. Unknown names go to result.notImplemented().
     * Every known case either answers once through result.success or parks result in a pending
     * field of the activity so it can be answered later.
     */
    @Override
    public void H(MethodCall call, ChannelResult result) throws JSONException {
        MainActivity mainActivity = (MainActivity) this.target;
        switch (call.method) {
            default: {
                result.notImplemented();
                break;
            }
            case "watchCars": {
                // A missing addresses argument is replaced by an empty list, so the watched set is
                // always rewritten and never left at its old value.
                List addresses = (List) call.argument("addresses");
                List watched = addresses == null ? CollectionsKt.emptyList() : addresses;
                Context context = mainActivity.getApplicationContext();
                context.getSharedPreferences("ellevia_car_events", Context.MODE_PRIVATE).edit().putStringSet("watched", CollectionsKt.toSet(watched)).apply();
                result.success(null);
                break;
            }
            case "tripLocationStatus": {
                result.success(mainActivity.locationPermissionState());
                break;
            }
            case "syncLastReading": {
                // A missing time counts as 0, which never passes the comparison below, because the
                // stored default is also 0.
                Number time = (Number) call.argument("time");
                long readingTime = time != null ? time.longValue() : 0L;
                Context context = mainActivity.getApplicationContext();
                SharedPreferences preferences = context.getSharedPreferences("ellevia_reading_ask", Context.MODE_PRIVATE);
                // The stored time only moves forward. With 1000 stored, an incoming 900 changes
                // nothing, while 1200 stores 1200 and resets meters_since to 0 in the same edit.
                if (readingTime > preferences.getLong("last_reading", 0L)) {
                    preferences.edit().putLong("last_reading", readingTime).putFloat("meters_since", 0.0f).apply();
                }
                result.success(null);
                break;
            }
            case "setReadingReminders": {
                Map texts = (Map) call.argument("texts");
                Map reminderTexts = texts == null ? MapsKt.emptyMap() : texts;
                Context context = mainActivity.getApplicationContext();
                // The on flag is written as the negation of remindersOff, and only in the
                // remindersOff case is the notification posted under id 4206 cancelled.
                boolean remindersOff = CommonUtils.areEqual(call.argument("on"), Boolean.FALSE);
                SharedPreferences.Editor editor = context.getSharedPreferences("ellevia_reading_ask", Context.MODE_PRIVATE).edit().putBoolean("on", !remindersOff);
                // Each text is stored under its key with a text_ prefix, so the key en becomes
                // text_en; all of them go out with the on flag in the single apply below.
                for (Map.Entry entry : (Set<Map.Entry>) reminderTexts.entrySet()) {
                    editor.putString("text_" + (String) entry.getKey(), (String) entry.getValue());
                }
                editor.apply();
                if (remindersOff) {
                    NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                    if (notificationManager != null) {
                        notificationManager.cancel(4206);
                    }
                }
                result.success(null);
                break;
            }
            case "setKilometres": {
                Context context = mainActivity.getApplicationContext();
                boolean kilometresOn = CommonUtils.areEqual(call.argument("on"), Boolean.TRUE);
                String title = (String) call.argument("title");
                String text = (String) call.argument("text");
                SharedPreferences.Editor editor = context.getSharedPreferences("ellevia_car_events", Context.MODE_PRIVATE).edit().putBoolean("km_on", kilometresOn);
                // A null title or text leaves the value stored earlier in place, while km_on is
                // written on every call.
                if (title != null) {
                    editor.putString("notice_title", title);
                }
                if (text != null) {
                    editor.putString("notice_text", text);
                }
                editor.apply();
                result.success(null);
                break;
            }
            case "requestTripLocation": {
                // While an earlier request is still waiting, the caller gets the current state at
                // once and no second permission dialog is opened.
                if (mainActivity.pendingLocationCallback != null) {
                    result.success(mainActivity.locationPermissionState());
                    break;
                }
                ArrayList<String> permissions = new ArrayList<String>();
                // Fine and coarse location are asked for together, and only when fine location is
                // missing.
                if (mainActivity.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    permissions.add("android.permission.ACCESS_FINE_LOCATION");
                    permissions.add("android.permission.ACCESS_COARSE_LOCATION");
                }
                // Notification permission exists as a runtime permission only from API 33, so it
                // is added only there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && mainActivity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    permissions.add("android.permission.POST_NOTIFICATIONS");
                }
                // With nothing left to grant, the flow moves straight on to the
                // background-location step and result is handed to it.
                if (permissions.isEmpty()) {
                    mainActivity.requestBackgroundLocation(result);
                    break;
                }
                // Parking result here is what makes the check above turn away a second call until
                // the outcome of request code 4203 arrives.
                mainActivity.pendingLocationCallback = result;
                mainActivity.requestPermissions(permissions.toArray(new String[0]), 4203);
                break;
            }
            case "requestNotifications": {
                // A prompt opens only on API 33 or later, when notifications are off and no prompt
                // is already waiting. In every other case, including a repeat call during a
                // prompt, the caller gets the current enabled state.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !mainActivity.areNotificationsEnabled() && mainActivity.pendingNotificationCallback == null) {
                    mainActivity.pendingNotificationCallback = result;
                    mainActivity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 4205);
                    break;
                }
                result.success(mainActivity.areNotificationsEnabled());
                break;
            }
            case "pairedDevices": {
                // The connect permission is checked at runtime only from API 31; on older versions
                // the device list is returned directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && mainActivity.checkSelfPermission("android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                    // A second call made while a request is waiting gets a denied status map at
                    // once instead of a second dialog.
                    if (mainActivity.pendingBluetoothCallback != null) {
                        result.success(Collections.singletonMap("status", "denied"));
                        break;
                    }
                    mainActivity.pendingBluetoothCallback = result;
                    mainActivity.requestPermissions(new String[]{"android.permission.BLUETOOTH_CONNECT"}, 4201);
                    break;
                }
                result.success(mainActivity.bluetoothDeviceList());
                break;
            }
            case "openSettings": {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", mainActivity.getPackageName(), null));
                // The call is answered as soon as the settings screen is started, not when the user
                // comes back.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainActivity.startActivity(intent);
                result.success(null);
                break;
            }
            case "notificationsAllowed": {
                result.success(mainActivity.areNotificationsEnabled());
                break;
            }
            case "liveTrip": {
                Context context = mainActivity.getApplicationContext();
                SharedPreferences preferences = context.getSharedPreferences("ellevia_car_events", Context.MODE_PRIVATE);
                // With no live address stored, the answer is null instead of a map.
                String liveAddress = preferences.getString("live_address", null);
                Map trip;
                if (liveAddress == null) {
                    trip = null;
                } else {
                    // The stored float is widened to a double, so a stored 12.5f is sent as 12.5,
                    // and a missing value is sent as 0.0.
                    trip = MapBuilder.mapOf(new KeyValue("address", liveAddress),
                            new KeyValue("meters", (double) preferences.getFloat("live_meters", 0.0f)));
                }
                result.success(trip);
                break;
            }
            case "takeReadings": {
                Context context = mainActivity.getApplicationContext();
                JSONArray pending;
                try {
                    // Unreadable stored JSON is treated as an empty queue.
                    pending = new JSONArray(context.getSharedPreferences("ellevia_reading_ask", Context.MODE_PRIVATE).getString("pending", "[]"));
                }
                catch (Exception exception) {
                    pending = new JSONArray();
                }
                // The queue is removed before its entries are converted. If an entry lacks
                // address, percent or time, the JSONException below leaves H after the stored
                // queue is already gone.
                context.getSharedPreferences("ellevia_reading_ask", Context.MODE_PRIVATE).edit().remove("pending").apply();
                IntRange indices = RangesKt.until(0, pending.length());
                ArrayList readings = new ArrayList<>(SizeHints.collectionSizeOrDefault(indices, 10));
                IntIterator indexIterator = indices.iterator();
                while (true) {
                    // The loop visits every index from 0 up to the array length in order, so
                    // readings keep the order in which they were queued.
                    if (!indexIterator.hasNext()) {
                        break;
                    }
                    JSONObject reading = pending.getJSONObject(indexIterator.nextInt());
                    readings.add(MapBuilder.mapOf(new KeyValue("address", reading.getString("address")),
                            new KeyValue("percent", reading.getInt("percent")),
                            new KeyValue("time", reading.getLong("time"))));
                }
                result.success(readings);
                break;
            }
            case "takeCarEvents": {
                Context context = mainActivity.getApplicationContext();
                JSONArray events;
                try {
                    // Car events use the same read-then-remove pattern as readings, with corrupt
                    // JSON read as an empty list.
                    events = new JSONArray(context.getSharedPreferences("ellevia_car_events", Context.MODE_PRIVATE).getString("events", "[]"));
                }
                catch (Exception exception) {
                    events = new JSONArray();
                }
                context.getSharedPreferences("ellevia_car_events", Context.MODE_PRIVATE).edit().remove("events").apply();
                IntRange indices = RangesKt.until(0, events.length());
                ArrayList carEvents = new ArrayList<>(SizeHints.collectionSizeOrDefault(indices, 10));
                IntIterator indexIterator = indices.iterator();
                while (true) {
                    if (!indexIterator.hasNext()) {
                        break;
                    }
                    JSONObject storedEvent = events.getJSONObject(indexIterator.nextInt());
                    ar0 event = new ar0(8);
                    event.put("address", storedEvent.getString("address"));
                    event.put("connected", storedEvent.getBoolean("connected"));
                    event.put("time", storedEvent.getLong("time"));
                    // meters is copied only when the stored event has it, so events without it
                    // carry just address, connected and time.
                    if (storedEvent.has("meters")) {
                        event.put("meters", storedEvent.getDouble("meters"));
                    }
                    event.b();
                    event.B = true;
                    // An event left with no entries (x <= 0) is replaced by the shared ar0.C
                    // instance.
                    if (event.x <= 0) {
                        event = ar0.C;
                    }
                    carEvents.add(event);
                }
                result.success(carEvents);
                break;
            }
        }
    }

    @Override
    public void a(Object message, sw replyCallback) {
        yt0 api = (yt0) this.target;
        message.getClass();
        List arguments = (List) message;
        Object first = arguments.get(0);
        first.getClass();
        String resolverId = (String) first;
        tg0 phoneAssertion = (tg0) arguments.get(1);
        String totpAssertionId = (String) arguments.get(2);
        iz reply = new iz(replyCallback, 19);
        ((j30) api).getClass();
        q52 resolver = (q52) j30.e.get(resolverId);
        // An unknown resolver id ends the call at once with a failure reply wrapping a Resolver
        // not found exception.
        if (resolver == null) {
            g20 error = fy1.k(new Exception("Resolver not found"));
            k81 failure = new k81(error);
            reply.invoke(new l81(failure));
            return;
        }
        zt0 assertion;
        // A phone assertion is rebuilt from its a and b fields; otherwise the assertion is looked
        // up by id in j30.f, and getClass below throws a NullPointerException when neither is
        // present.
        if (phoneAssertion != null) {
            rz0 credential = rz0.l(phoneAssertion.a, phoneAssertion.b);
            assertion = new vz0(credential);
        } else {
            assertion = (zt0) j30.f.get(totpAssertionId);
        }
        assertion.getClass();
        FirebaseAuth auth = FirebaseAuth.getInstance(ny.f(resolver.c));
        t72 session = resolver.b;
        v22 resolverDetails = resolver.e;
        ny app = auth.a;
        xa1 authApi = auth.e;
        hf0.l(session);
        Task task;
        // Both branches build the same kind of request from the session id, the app and a callback
        // on auth. The tenant id is passed only in the TOTP branch and is null in the phone
        // branch.
        if (assertion instanceof vz0) {
            vz0 phone = (vz0) assertion;
            String sessionId = session.b;
            hf0.j(sessionId);
            vy callback = new vy(auth);
            authApi.getClass();
            c42.a();
            y32 request = new y22(phone, sessionId, null);
            request.b(app);
            request.e = callback;
            // Resolver details are attached only when the resolver has them.
            if (resolverDetails != null) {
                request.d = resolverDetails;
            }
            task = authApi.p(request);
        } else {
            // Any other assertion type ends the method before a request is built, with the message
            // passed to t0.i.
            if (!(assertion instanceof fo1)) {
                t0.i("multiFactorAssertion must be either PhoneMultiFactorAssertion or TotpMultiFactorAssertion.");
                return;
            }
            fo1 totp = (fo1) assertion;
            String sessionId = session.b;
            hf0.j(sessionId);
            String tenantId = auth.k;
            vy callback = new vy(auth);
            authApi.getClass();
            y32 request = new y22(totp, sessionId, tenantId);
            request.b(app);
            request.e = callback;
            if (resolverDetails != null) {
                request.d = resolverDetails;
            }
            task = authApi.p(request);
        }
        // The result of the sign-in task is first passed through a continuation built with the
        // resolver, then handed to the reply whichever way it ended.
        task.continueWithTask(new ra0(resolver, 28)).addOnCompleteListener(new od(reply, 23));
    }

    @Override
    public Object apply(Object object) {
        // Returns a boxed Boolean. Kind 7 delegates the test to u41.f; every other kind counts a
        // document as matching when filter.a, given CollectionsKt.listOf(document), returns a non-empty result.
        int kind = this.kind;
        Object target = this.target;
        boolean matches;
        switch (kind) {
            case 7:
                matches = ((u41) target).f((nu0) object);
                break;
            default: {
                e61 filter = (e61) target;
                nu0 document = (nu0) object;
                document.getClass();
                matches = !filter.a(CollectionsKt.listOf(document)).isEmpty();
                break;
            }
        }
        return matches;
    }

    @Override
    public Object b() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Both statements run in one transaction: if either throws, setTransactionSuccessful
            // is skipped and endTransaction in finally rolls back, so the dropped rows are never
            // cleared without the upload time also being updated.
            case 15: {
                ha1 store = (ha1) ((wr0) target).y;
                SQLiteDatabase database = store.b();
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The upload time comes from store.b.f() and is joined into the SQL text
                    // directly, not bound as a parameter.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.f()).execute();
                    database.setTransactionSuccessful();
                }
                finally {
                    database.endTransaction();
                }
                return null;
            }
            default: {
                de1 scheduler = (de1) target;
                // The default kind fetches events through the store with an em0(12) query and
                // passes each one to h4.M with the fixed arguments 1 and false.
                for (y8 event : (Iterable<y8>) ((ha1) scheduler.c).f(new em0(12))) {
                    ((h4) scheduler.d).M(event, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public void d(Object object) {
        // The target here is another TaskDispatcher whose own target is the fk0 that receives the
        // outcome.
        TaskDispatcher inner = (TaskDispatcher) this.target;
        // A null reply, a missing handled key or a parse failure all count as not handled, and
        // fk0.a is called in every case, even after the error is logged.
        boolean handled = false;
        if (object != null) {
            try {
                handled = ((JSONObject) object).getBoolean("handled");
            }
            catch (JSONException jSONException) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + jSONException);
            }
        }
        ((fk0) inner.target).a(handled);
    }

    /*
     * Processes one collection group after another until the document budget is used up
     * or no unprocessed group is left; returns the number of documents processed.
     */
    @Override
    public Object get() {
        ze0 backfiller = (ze0) this.target;
        ye0 persistence = backfiller.c;
        cf0 indexManager = (cf0) persistence.b.e;
        HashSet processed = new HashSet<>();
        int remaining;
        // The document budget comes from backfiller.e; remaining counts down from it while limit
        // keeps the start value for the return.
        int limit = remaining = backfiller.e;
        while (remaining > 0) {
            String collectionGroup = indexManager.P();
            // Stopping on a group already seen in this run keeps a group that P() hands out again
            // from being processed twice.
            if (collectionGroup == null || processed.contains(collectionGroup)) {
                break;
            }
            xd.j(1, "IndexBackfiller", "Processing collection: %s", collectionGroup);
            cf0 groupIndexManager = (cf0) persistence.b.e;
            de1 localDocuments = (de1) backfiller.d.b.i;
            d8 existingOffset = groupIndexManager.B(collectionGroup);
            // Reads at most remaining documents of the group, starting after the group's stored
            // offset.
            Map documents = ((e71) localDocuments.b).r(collectionGroup, existingOffset, remaining);
            Map overlays;
            // Overlays only fill the budget left after documents. With 50 left and 30 documents
            // read, up to 20 overlays after batch existingOffset.c are fetched; with 50 documents
            // read, none are.
            if (remaining - documents.size() > 0) {
                overlays = ((zr) localDocuments.d).i(existingOffset.c, remaining - documents.size(), collectionGroup);
            } else {
                overlays = new HashMap<>();
            }
            int largestBatchId = -1;
            for (p8 overlay : (Collection<p8>) overlays.values()) {
                // An overlay whose key was not read yet adds that document: read through s(key)
                // for a zy0 mutation, otherwise created by nu0.h(key).
                if (!documents.containsKey(overlay.b.a)) {
                    qu0 mutation = overlay.b;
                    wr key = mutation.a;
                    documents.put(key, mutation instanceof zy0 ? ((e71) localDocuments.b).s(key) : nu0.h(key));
                }
                // largestBatchId stays -1 when there are no overlays.
                largestBatchId = Math.max(largestBatchId, overlay.a);
            }
            localDocuments.K(overlays, documents.keySet());
            wn0 changes = wn0.a(largestBatchId, localDocuments.i(documents, overlays, Collections.EMPTY_SET));
            ie0 changedDocuments = changes.b;
            groupIndexManager.x(changedDocuments);
            Iterator iterator = changedDocuments.iterator();
            d8 newOffset = existingOffset;
            // The new offset starts at the old one and only moves to a later changed document, so
            // a group's offset never goes backward.
            while (iterator.hasNext()) {
                d8 candidate = d8.b((nu0) ((Map.Entry) iterator.next()).getValue());
                if (candidate.a(newOffset) > 0) {
                    newOffset = candidate;
                }
            }
            oh1 readTime = newOffset.a;
            wr documentKey = newOffset.b;
            // The batch id is the larger of the change set's id and the old offset's id. For
            // example, with largestBatchId -1 and an old id of 7, the offset keeps 7.
            int batchId = Math.max(changes.a, existingOffset.c);
            d8 updatedOffset = new d8(readTime, documentKey, batchId);
            xd.j(1, "IndexBackfiller", "Updating offset: %s", updatedOffset);
            groupIndexManager.L(collectionGroup, updatedOffset);
            // The budget shrinks by the documents actually changed, not by the number read.
            remaining -= changedDocuments.size();
            processed.add(collectionGroup);
        }
        // Returns the number of documents processed. With a budget of 100, 40 documents in one
        // group and 60 in the next, remaining reaches 0 and 100 is returned.
        return limit - remaining;
    }

    @Override
    public void onComplete(Task task) {
        // Runs whether the task succeeded or failed; none of the branches look at the task itself.
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 17: {
                a10.j((Intent) target);
                return;
            }
            case 18: {
                ((mx1) target).b.trySetResult(null);
                return;
            }
            default: {
                ((ScheduledFuture) target).cancel(false);
                return;
            }
        }
    }

    @Override
    public void onFailure(Exception exception) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                g30 locationClient = (g30) target;
                Log.e("Geolocator", "Error trying to get last the last known GPS location");
                // The location failure is logged and reported to the client with error code 2; the
                // exception itself is dropped.
                locationClient.onError(2);
                return;
            }
            default: {
                iz reply = (iz) target;
                String message = exception.getMessage();
                y6 code = y6.AUTHORIZE_FAILURE;
                // Any other failure goes to the reply as an AUTHORIZE_FAILURE carrying only the
                // exception message.
                q82.q(reply, new x6(code, message, null));
                return;
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        ((s90) this.target).invoke(object);
    }

    @Override
    public Object then(Task task) throws Exception {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 2: {
                un0 messaging = (un0) target;
                messaging.getClass();
                // Only a failure whose message contains FID_ALREADY_USED: triggers a retry: the
                // value returned by f0() is deleted and the task is replaced by a fresh one from
                // messaging.e(). Other failures and all successes pass through unchanged, and the
                // retry runs only once here.
                if (!task.isSuccessful()) {
                    Throwable exception = task.getException();
                    if (exception != null && !TextUtils.isEmpty(exception.getMessage()) && exception.getMessage().contains("FID_ALREADY_USED:")) {
                        Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!");
                        ((a00) (b00) messaging.d).c.f0().delete();
                        task = messaging.e();
                    }
                }
                return task;
            }
            case 11: {
                v41 query = (v41) target;
                FirebaseFirestore firestore = query.b;
                // getResult throws if the task failed, so a failed query never produces a
                // snapshot; the query is copied from its a and b fields.
                return new e51(new v41(query.a, firestore), (av1) task.getResult(), firestore);
            }
            case 13: {
                jo1 transaction = (jo1) target;
                transaction.getClass();
                // Records the version of every document seen in this transaction; a failed task is
                // passed on without being recorded.
                if (task.isSuccessful()) {
                    for (nu0 document : (List<nu0>) task.getResult()) {
                        HashMap readVersions = transaction.b;
                        boolean found = document.d();
                        wr key = document.a;
                        oh1 version;
                        if (found) {
                            version = document.c;
                        } else {
                            // A document that was not found is recorded with version oh1.b; any
                            // other document type raises an error through s92.s.
                            if (!document.e()) {
                                s92.s("Unexpected document type in transaction: " + document);
                                throw null;
                            }
                            version = oh1.b;
                        }
                        // A key read twice must show the same version both times; otherwise the
                        // transaction aborts with ABORTED.
                        if (readVersions.containsKey(key)) {
                            if (!((oh1) readVersions.get(key)).equals(document.c)) {
                                throw new vz("Document version changed between two reads.", uz.ABORTED);
                            }
                            continue;
                        }
                        readVersions.put(key, version);
                    }
                }
                return task;
            }
            default: {
                FirebaseFirestore firestore = ((ko1) target).b;
                // A failed lookup rethrows the task's exception, and any result that is not
                // exactly one document is raised as an error.
                if (!task.isSuccessful()) {
                    throw task.getException();
                }
                List documents = (List) task.getResult();
                if (documents.size() != 1) {
                    s92.s("Mismatch in docs returned from document lookup.");
                    throw null;
                }
                nu0 document = (nu0) documents.get(0);
                js snapshot;
                if (document.d()) {
                    snapshot = new js(firestore, document.a, document, false, false);
                } else {
                    if (!document.e()) {
                        s92.s("BatchGetDocumentsRequest returned unexpected document type: " + nu0.class.getCanonicalName());
                        throw null;
                    }
                    wr key = document.a;
                    snapshot = new js(firestore, key, null, false, false);
                }
                return snapshot;
            }
        }
    }
}
