/*
 * Stand-in for the sign-in library's auth instance: one per app, with its app (a), service (e)
 * and tenant id (k).
 */
package com.google.firebase.auth;

import java.util.HashMap;

import unnamed.ny;
import unnamed.xa1;

public final class FirebaseAuth {
    private static final HashMap<ny, FirebaseAuth> INSTANCES = new HashMap<>();
    public final ny a;
    public final xa1 e = new xa1();
    public String k;

    private FirebaseAuth(ny app) {
        this.a = app;
    }

    public static synchronized FirebaseAuth getInstance(ny app) {
        return INSTANCES.computeIfAbsent(app, FirebaseAuth::new);
    }
}
