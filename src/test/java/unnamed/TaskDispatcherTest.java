/*
 * Exercises TaskDispatcher one role at a time: each test builds it from a different collaborator
 * and a number, calls one method, and checks the value returned, the reply given or the state
 * changed. Static state carries between calls within a test, such as j30's maps, FirebaseAuth's
 * per-app instances and a10.HELD. Callback replies collect in replies, which JUnit recreates for
 * each test, so a test can compare the list as a whole.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The library roles of TaskDispatcher, run through the stand-ins of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    final List<Object> replies = new ArrayList<>();

    /**
     * Takes the newest reply only after idling the main looper, so a reply posted there is already
     * in the list.
     */
    List<?> signIn(List<Object> message) {
        new TaskDispatcher(new j30(), 0).a(message, replies::add);
        shadowOf(Looper.getMainLooper()).idle();
        return (List<?>) replies.get(replies.size() - 1);
    }

    @Test
    public void aFinishesMultiFactorSignIn() {
        q52 resolver = new q52(new t72("session-1"), "app", new v22());
        j30.e.put("r1", resolver);
        // The message holds the resolver id, a credential and a factor id; here it is a phone
        // credential with code 123456 and no factor id.
        y22 phone = (y22) signIn(Arrays.asList("r1", new tg0("verification", "123456"), null)).get(0);
        assertEquals("123456", ((vz0) phone.assertion).a.b);
        assertEquals("session-1", phone.sessionId);
        assertNull(phone.tenantId);
        assertSame(resolver.e, phone.d);
        // The resolver entry is expected to be used up, so the same id cannot sign in twice.
        assertFalse(j30.e.containsKey("r1"));

        j30.e.put("r2", new q52(new t72("session-2"), "app", null));
        j30.f.put("totp", new fo1());
        // getInstance keeps one instance per app key, so the sign-in for that app is expected to
        // see this tenant.
        FirebaseAuth.getInstance(ny.f("app")).k = "tenant";
        y22 totp = (y22) signIn(Arrays.asList("r2", null, "totp")).get(0);
        assertSame(j30.f.get("totp"), totp.assertion);
        assertEquals("tenant", totp.tenantId);
        // An unknown id gives an error reply whose second element is the message.
        assertEquals("Resolver not found", signIn(Arrays.asList("r9", null, "totp")).get(1));
    }

    @Test
    public void applyFiltersDocuments() {
        nu0 car = new nu0(new wr("cars/a"), nu0.FOUND, new oh1(1));
        nu0 trip = new nu0(new wr("trips/a"), nu0.FOUND, new oh1(1));
        // The cars query is expected to accept cars/a and reject trips/a; an e61 wrapping a trips
        // query does the reverse.
        assertEquals(true, new TaskDispatcher(new u41("cars"), 7).apply(car));
        assertEquals(false, new TaskDispatcher(new u41("cars"), 7).apply(trip));
        assertEquals(true, new TaskDispatcher(new e61(new u41("trips")), 0).apply(trip));
        assertEquals(false, new TaskDispatcher(new e61(new u41("trips")), 0).apply(car));
    }

    @Test
    public void bKeepsTheEventLog() {
        long[] now = {1000};
        // The clock reads now[0], so changing that element moves the store's time.
        ha1 store = new ha1(() -> now[0]);
        SQLiteDatabase database = store.b();
        database.execSQL("INSERT INTO log_event_dropped VALUES ('app', 1, 3)");
        database.execSQL("INSERT INTO transport_contexts VALUES ('cct', 0), ('cct', 1)");
        // Time moves to 5000 before the run, so the expected upload mark is 5000, not 1000.
        now[0] = 5000;
        new TaskDispatcher(new wr0(store), 15).b();
        assertEquals(0, DatabaseUtils.queryNumEntries(database, "log_event_dropped"));
        assertEquals(5000, DatabaseUtils.longForQuery(database, "SELECT last_metrics_upload_ms FROM global_log_event_state", null));

        de1 scheduler = new de1();
        scheduler.c = store;
        h4 uploader = new h4();
        scheduler.d = uploader;
        new TaskDispatcher(scheduler, 0).b();
        // One upload is expected for each of the two transport context rows.
        assertEquals(2, uploader.scheduled.size());
        assertEquals(1, uploader.scheduled.get(1).priority);
    }

    @Test
    public void dReadsTheKeyEventReply() throws Exception {
        // The outer dispatcher wraps an inner one built on a callback into replies, so each d
        // result lands there.
        TaskDispatcher reply = new TaskDispatcher(new TaskDispatcher((fk0) replies::add, 0), 0);
        reply.d(new JSONObject("{\"handled\":true}"));
        // A non-boolean handled value, like a null reply, is expected to give false.
        reply.d(new JSONObject("{\"handled\":\"maybe\"}"));
        reply.d(null);
        assertEquals(Arrays.asList(true, false, false), replies);
    }

    @Test
    public void getBackfillsWithinTheBudget() {
        cf0 indexes = new cf0();
        indexes.L("cars", d8.NONE);
        indexes.L("trips", d8.NONE);
        de1 holder = new de1();
        holder.e = indexes;
        e71 remote = new e71();
        for (String path : new String[]{"cars/a", "cars/b", "trips/x"}) {
            // Each read time comes from the path's last character, so cars/a sorts before cars/b.
            remote.documents.put(new wr(path), new nu0(new wr(path), nu0.FOUND, new oh1(path.charAt(path.length() - 1))));
        }
        zr overlays = new zr();
        // cars/c exists only as an overlay from batch 5, with no remote document.
        overlays.store.put(new wr("cars/c"), new p8(5, new qu0(new wr("cars/c"))));
        de1 local = new de1();
        local.b = remote;
        local.d = overlays;
        de1 localHolder = new de1();
        localHolder.i = local;
        ye0 persistence = new ye0(holder);
        // cf0.P hands out the least recently updated group, which is cars because it was inserted
        // first. With a budget of 3, the run covers cars/a, cars/b and the overlay cars/c, and L
        // then moves cars behind trips.
        assertEquals(3, new TaskDispatcher(new ze0(persistence, new ye0(localHolder), 3), 0).get());
        d8 offset = indexes.B("cars");
        // The offset keeps the last remote document's key and takes batch id 5 from the overlay.
        assertEquals(new wr("cars/b"), offset.b);
        assertEquals(5, offset.c);
        assertTrue(indexes.indexed.contains(new wr("cars/c")));
        assertEquals(d8.NONE, indexes.B("trips"));
        // The next run picks trips, which is now first, and finds its one document, trips/x.
        assertEquals(1, new TaskDispatcher(new ze0(persistence, new ye0(localHolder), 10), 0).get());
        assertEquals(new wr("trips/x"), indexes.B("trips").b);
    }

    @Test
    public void completionFailureAndSuccessListeners() throws Exception {
        Task<Object> done = Tasks.forResult(null);
        Intent held = new Intent();
        a10.HELD.add(held);
        // a10.j removes the intent from HELD, so completion is expected to release it.
        new TaskDispatcher(held, 17).onComplete(done);
        assertFalse(a10.HELD.contains(held));
        mx1 source = new mx1();
        new TaskDispatcher(source, 18).onComplete(done);
        assertTrue(source.b.getTask().isComplete());
        // Scheduled an hour ahead so that it is still pending and can be cancelled.
        ScheduledFuture<?> timeout = Executors.newSingleThreadScheduledExecutor().schedule(() -> { }, 1, TimeUnit.HOURS);
        new TaskDispatcher(timeout, 0).onComplete(done);
        assertTrue(timeout.isCancelled());

        new TaskDispatcher((g30) replies::add, 0).onFailure(new Exception("no fix"));
        new TaskDispatcher(new iz(replies::add, 0), 1).onFailure(new Exception("refused"));
        new TaskDispatcher((s90) replies::add, 0).onSuccess("token");
        // Each of the three callbacks adds one entry; the second is a list of code, message and
        // null details.
        assertEquals(Arrays.asList(2, Arrays.asList("AUTHORIZE_FAILURE", "refused", null), "token"), replies);
    }

    @Test
    public void thenChainsTasks() throws Exception {
        File cache = File.createTempFile("fid", ".txt");
        Files.write(cache.toPath(), "old".getBytes());
        un0 messaging = new un0(new a00(cache));
        Task<?> used = Tasks.forException(new Exception("FID_ALREADY_USED: taken"));
        // A FID_ALREADY_USED failure is expected to give a new task whose id is no longer the
        // cached "old"; any other failure comes back as the same task.
        Task<?> retried = (Task<?>) new TaskDispatcher(messaging, 2).then(used);
        assertNotEquals("old", retried.getResult());
        Task<?> other = Tasks.forException(new Exception("offline"));
        assertSame(other, new TaskDispatcher(messaging, 2).then(other));

        FirebaseFirestore firestore = new FirebaseFirestore();
        av1 view = new av1(new ArrayList<>());
        // The snapshot keeps the view and the query built from the cars path.
        e51 snapshot = (e51) new TaskDispatcher(new v41("cars", firestore), 11).then(Tasks.forResult(view));
        assertSame(view, snapshot.view);
        assertEquals("cars", snapshot.query.a);

        jo1 transaction = new jo1();
        nu0 found = new nu0(new wr("cars/a"), nu0.FOUND, new oh1(3));
        nu0 missing = new nu0(new wr("cars/b"), nu0.NO_DOCUMENT, new oh1(4));
        // found appears twice with the same version, which is accepted; missing is recorded at
        // oh1.b, the read time that d8.NONE also uses.
        new TaskDispatcher(transaction, 13).then(Tasks.forResult(Arrays.asList(found, missing, found)));
        assertEquals(new oh1(3), transaction.b.get(found.a));
        assertEquals(oh1.b, transaction.b.get(missing.a));
        // Reading cars/a again at version 9 instead of the recorded 3 aborts the transaction.
        vz aborted = assertThrows(vz.class, () -> new TaskDispatcher(transaction, 13)
                .then(Tasks.forResult(Arrays.asList(new nu0(found.a, nu0.FOUND, new oh1(9))))));
        assertEquals(uz.ABORTED, aborted.a);

        TaskDispatcher lookup = new TaskDispatcher(new ko1(firestore), 0);
        assertSame(found, ((js) lookup.then(Tasks.forResult(Arrays.asList(found)))).document);
        assertNull(((js) lookup.then(Tasks.forResult(Arrays.asList(missing)))).document);
        // More than one document for a single lookup fails an assertion.
        assertThrows(AssertionError.class, () -> lookup.then(Tasks.forResult(Arrays.asList(found, missing))));
    }
}
