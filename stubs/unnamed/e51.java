/*
 * Stand-in for a query snapshot.
 */
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

public final class e51 {
    public final v41 query;
    public final av1 view;
    public final FirebaseFirestore firestore;

    public e51(v41 query, av1 view, FirebaseFirestore firestore) {
        this.query = query;
        this.view = view;
        this.firestore = firestore;
    }
}
