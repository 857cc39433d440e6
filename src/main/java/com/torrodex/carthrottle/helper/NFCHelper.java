package com.torrodex.carthrottle.helper;

import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;

import java.nio.charset.Charset;

/**
 * Reads the profile link that an app beams to another over NFC.
 */
public final class NFCHelper {

    public static boolean isIntentStartedFromNFCMessage(Intent intent) {
        return intent != null && NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction());
    }

    /** The first record of the first NDEF message, as text (a uri record gives its full uri). */
    public static String getStringMessage(Intent intent) {
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (messages == null || messages.length == 0) return null;
        NdefRecord record = ((NdefMessage) messages[0]).getRecords()[0];
        Uri uri = record.toUri();
        return uri != null ? uri.toString() : new String(record.getPayload(), Charset.forName("UTF-8"));
    }
}
