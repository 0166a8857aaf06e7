/*
 * Stand-in for a document snapshot: its key and the document, null when it does not exist.
 */
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

public final class js {
    public final FirebaseFirestore firestore;
    public final wr key;
    public final nu0 document;
    public final boolean fromCache;
    public final boolean hasPendingWrites;

    public js(FirebaseFirestore firestore, wr key, nu0 document, boolean fromCache, boolean hasPendingWrites) {
        this.firestore = firestore;
        this.key = key;
        this.document = document;
        this.fromCache = fromCache;
        this.hasPendingWrites = hasPendingWrites;
    }
}
