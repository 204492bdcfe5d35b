/* Stand-in for Firebase Messaging's incoming message: the app reads nothing from it. */
package com.google.firebase.messaging;

public class RemoteMessage {
}
