/*
 * Stand-in for the event log's query of every transport context with pending events.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class em0 {
    public final int kind;

    public em0(int kind) {
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    public <T> T apply(SQLiteDatabase database) {
        List<y8> contexts = new ArrayList<>();
        // Lists all contexts; the real query keeps only those with events.
        try (Cursor cursor = database.rawQuery("SELECT backend_name, priority FROM transport_contexts", null)) {
            while (cursor.moveToNext()) {
                contexts.add(new y8(cursor.getString(0), cursor.getInt(1)));
            }
        }
        return (T) contexts;
    }
}
