/*
 * Tests ReadIContact against a fake contacts provider registered under the contacts authority. One
 * test checks that rows are merged by name, joined to email rows by contact id, and sorted. The
 * other checks lookup by phone number, including a number no contact has.
 */
package com.dorteza.incomingcouchgram.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.dorteza.incomingcouchgram.enity.RowContact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReadIContactTest {

    /** The phone's contacts, as the host's provider would give them. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor takes the caller's projection, so each row's values must match the
            // columns ReadIContact asks for, in order and in number.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The email query returns one row, which belongs to contact id 2.
            if (uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI)) {
                cursor.addRow(new Object[]{2, "ann@example.com"});
            } else {
                // The rows include two named "bob" (ids 1 and 4), one whose name starts with a
                // digit, and one with no name.
                cursor.addRow(new Object[]{1, null, "bob", "555-12 34", 11, "k1"});
                cursor.addRow(new Object[]{3, null, "7 Seas", "700", 13, "k3"});
                cursor.addRow(new Object[]{2, null, "ann", "600", 12, "k2"});
                cursor.addRow(new Object[]{4, null, "bob", "800", 14, "k4"});
                cursor.addRow(new Object[]{5, null, null, "900", 15, "k5"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private ReadIContact readIContact;

    @Before
    public void registerContacts() {
        // Registering under ContactsContract.AUTHORITY sends the resolver's contact queries to
        // this fake provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        readIContact = new ReadIContact(RuntimeEnvironment.getApplication());
    }

    @Test
    public void contactsAreMergedByNameJoinedToTheirMailAndSortedLettersFirst() {
        List<String> names = new ArrayList<>();
        for (RowContact contact : readIContact.getContact()) {
            names.add(contact.getName());
        }
        // The two "bob" rows merge into one "Bob". Names are capitalised, and those starting with
        // a letter come before "7 Seas". The nameless contact appears under its number, "900".
        assertEquals(Arrays.asList("Ann", "Bob", "7 Seas", "900"), names);
        RowContact ann = readIContact.getContact().get(0);
        RowContact bob = readIContact.getContact().get(1);
        assertEquals("ann@example.com", ann.getMail());
        // A contact with no email row gets an empty string, not null.
        assertEquals("", bob.getMail());
        // Spaces and dashes are removed from numbers, so "555-12 34" becomes "5551234". It sits
        // next to the "800" from the second "bob" row.
        assertEquals(Arrays.asList("5551234", "800"), bob.getNumber());
    }

    @Test
    public void aNumberFindsItsContactOrAContactHoldingOnlyThatNumber() {
        // The looked-up number is normalised the same way, so "555-1234" finds Bob.
        assertEquals("Bob", readIContact.getRowContact("555-1234").getName());
        assertEquals("Bob", readIContact.getRowContact("800").getName());
        // An unknown number returns a contact with no name that holds only that number.
        RowContact unknown = readIContact.getRowContact("999");
        assertNull(unknown.getName());
        assertArrayEquals(new Object[]{"999"}, unknown.getNumber().toArray());
    }
}
