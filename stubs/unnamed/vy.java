/*
 * Stand-in for the sign-in callback on an auth instance.
 */
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

public final class vy {
    public final FirebaseAuth a;

    public vy(FirebaseAuth auth) {
        this.a = auth;
    }
}
