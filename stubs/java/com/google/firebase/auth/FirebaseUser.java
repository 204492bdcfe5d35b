/* Stand-in for Firebase Authentication's signed-in user (see FirebaseAuth): the app only keeps it. */
package com.google.firebase.auth;

public class FirebaseUser {
}
