/*
 * A field-less marker event: posting it is the whole message.
 */
package com.torrodex.carthrottle.otto.customevents;

public final class NotificationBroadcastedBusEvent {}
