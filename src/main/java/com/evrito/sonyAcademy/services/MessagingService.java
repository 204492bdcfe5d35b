/*
 * Firebase calls both methods from its own service lifecycle. onNewToken only stores the token,
 * and onMessageReceived ignores the message's content and sends an intent with no extras, so a
 * receiver learns only that a message arrived and not which one.
 */
package com.evrito.sonyAcademy.services;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evrito.sonyAcademy.activity.chat.FirebaseMessageListActivity;
import com.evrito.sonyAcademy.app.SessionManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * The app's push messages: a new token goes into the session (the dashboards send it with SaveToken), and an
 * incoming message tells the open chat screens through a local "new_message" broadcast.
 */
public class MessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        new SessionManager(this).setValueSession(SessionManager.token, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // LocalBroadcastManager delivers only within this app's process, so only receivers
        // registered with it for ON_NEW_MESSAGE_INTENT hear this.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(FirebaseMessageListActivity.ON_NEW_MESSAGE_INTENT));
    }
}
