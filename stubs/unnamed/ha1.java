/*
 * Stand-in for the event log's SQLite store, kept in memory, with its clock (b).
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class ha1 {
    public interface Clock {
        long f();
    }

    public final Clock b;
    private SQLiteDatabase database;

    public ha1(Clock clock) {
        this.b = clock;
    }

    public synchronized SQLiteDatabase b() {
        if (database == null) {
            // In memory, so nothing outlives this object, unlike the file-backed store.
            database = SQLiteDatabase.create(null);
            database.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, reason INTEGER, events_dropped_count INTEGER)");
            database.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER)");
            database.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[]{b.f()});
            database.execSQL("CREATE TABLE transport_contexts (backend_name TEXT, priority INTEGER)");
        }
        return database;
    }

    /** Runs the query in one transaction. */
    public <T> T f(em0 query) {
        SQLiteDatabase db = b();
        db.beginTransaction();
        try {
            T result = query.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
