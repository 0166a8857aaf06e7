/*
 * Stand-in for a document reference's database (b).
 */
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

public final class ko1 {
    public final FirebaseFirestore b;

    public ko1(FirebaseFirestore firestore) {
        this.b = firestore;
    }
}
