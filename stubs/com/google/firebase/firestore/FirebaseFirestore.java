/*
 * Stand-in for the database library's database handle.
 */
package com.google.firebase.firestore;

public final class FirebaseFirestore {
}
