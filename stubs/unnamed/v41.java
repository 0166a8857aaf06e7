/*
 * Stand-in for a query bound to its database.
 */
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

public final class v41 {
    public final Object a;
    public final FirebaseFirestore b;

    public v41(Object query, FirebaseFirestore firestore) {
        this.a = query;
        this.b = firestore;
    }
}
