/*
 * Reads the device contacts through the ContentResolver into RowContact entries, for contact lists
 * and caller lookup. The constructor loads every email row once into arrMail. getContact then
 * queries the phone rows, normalizes names and numbers, merges rows that share a name, attaches an
 * email by contact ID and orders the result. getRowContact builds on getContact to find the entry
 * for one number. Emails added after construction are not seen until a new instance is made.
 */
package com.dorteza.incomingcouchgram.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.dorteza.incomingcouchgram.enity.RowContact;
import com.dorteza.incomingcouchgram.enity.RowMailIContact;
import com.dorteza.incomingcouchgram.until.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ReadIContact {
    /**
     * The column order fixes the cursor indexes read in getContact: 0 contact ID, 1 photo, 2 name,
     * 3 number, 4 row ID, 5 lookup key.
     */
    private static final String[] COL = new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.PHOTO_URI, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER, BaseColumns._ID, ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY};
    private static final String[] COL_EMAIL = new String[]{ContactsContract.CommonDataKinds.Email.CONTACT_ID,
            ContactsContract.CommonDataKinds.Email.DATA};

    private ContentResolver mResolver;
    private ArrayList<RowMailIContact> arrMail;
    private boolean checked = false;

    public ReadIContact(Context mContext) {
        mResolver = mContext.getContentResolver();
        arrMail = new ArrayList<>();
        Cursor cursorEmail = mResolver.query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                COL_EMAIL, null, null, null);
        // Each email row becomes its own entry, so a contact with several addresses appears
        // several times; getContact uses the first one it finds.
        while (cursorEmail.moveToNext()) {
            arrMail.add(new RowMailIContact(cursorEmail.getInt(0), cursorEmail.getString(1)));
        }
        cursorEmail.close();
    }

    public ArrayList<RowContact> getContact() {
        ArrayList<RowContact> arr = new ArrayList<RowContact>();
        Cursor cursor = mResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, COL,
                null, null, null
        );
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String uri = cursor.getString(1);
            String nameNow = cursor.getString(2);
            // A contact saved without a name goes by its number, as the phone shows it.
            if (TextUtils.isEmpty(nameNow)) {
                nameNow = cursor.getString(3);
            }
            // Upper-cases only the first character, so "anna" becomes "Anna"; merging and sorting
            // both compare this form.
            String startName = nameNow.substring(0, 1).toUpperCase();
            nameNow = startName + nameNow.substring(1);
            String num = cursor.getString(3);

            // Removes only dashes and spaces, so "555-12 34" is stored as "5551234"; other
            // characters, such as "+" or brackets, stay.
            num = num.replace("-", "");
            num = num.replace(" ", "");
            long idEdit = cursor.getLong(4);
            String lookUpKey = cursor.getString(5);

            // Contacts with the same name are merged into one entry with several numbers
            boolean flag = false;
            // Matching is by the exact capitalized name, not by contact ID, so the merged entry
            // keeps the ID, photo and email of the first row seen with that name.
            for (RowContact contact : arr) {
                if (nameNow.equals(contact.getName())) {
                    ArrayList<String> number = contact.getNumber();
                    number.add(num);
                    contact.setNumber(number);
                    flag = true;
                    break;
                }
            }

            if (!flag) {
                ArrayList<String> number = new ArrayList<>();
                number.add(num);
                boolean b = true;
                // Takes the first email whose contact ID matches; if none matches, the entry gets
                // an empty string rather than null.
                for (int i = 0; i < arrMail.size(); i++) {
                    if (id == arrMail.get(i).getId()) {
                        arr.add(new RowContact(id, uri, nameNow, number, false, arrMail.get(i).getMail(), idEdit, lookUpKey));
                        b = false;
                        break;
                    }
                }
                if (b) {
                    arr.add(new RowContact(id, uri, nameNow, number, false, "", idEdit, lookUpKey));
                }
            }

        }
        cursor.close();
        // Collections.sort is stable, and the partition below keeps this order, so each group
        // stays alphabetical, ignoring case.
        Collections.sort(arr, new Comparator<RowContact>() {
            @Override
            public int compare(RowContact lhs, RowContact rhs) {
                return lhs.getName().compareToIgnoreCase(rhs.getName());
            }
        });

        // Names starting with a side bar letter come first, the rest follow
        ArrayList<RowContact> array = new ArrayList<>();
        ArrayList<RowContact> arrayAlpha = new ArrayList<>();
        // A row goes to arrayAlpha when its upper-cased first character equals one of
        // SideBar.letters. Any other row, such as one whose name starts with a character not in
        // that list, goes to the tail.
        for (RowContact row : arr) {
            checked = false;
            final String charName = row.getName().substring(0, 1).toUpperCase();
            for (String a : SideBar.letters) {
                if (a.equals(charName)) {
                    arrayAlpha.add(row);
                    checked = true;
                    break;
                }
            }
            if (!checked) {
                array.add(row);
            }
        }
        ArrayList<RowContact> arr1 = new ArrayList<>();
        for (RowContact row : arrayAlpha) {
            arr1.add(row);
        }
        for (RowContact row : array) {
            arr1.add(row);
        }
        return arr1;
    }

    /**
     * Rereads every contact on each call. Every number of each entry is compared, using
     * PhoneNumberUtils.compare. With no match, it returns a contact holding just the given number.
     */
    public RowContact getRowContact(String number) {
        RowContact contact = new RowContact();
        ArrayList<RowContact> arr = getContact();
        // The first match in the ordered list wins, so when two entries share a number, the one
        // listed earlier is returned.
        for (RowContact row : arr) {
            for (String rowNumber : row.getNumber()) {
                if (PhoneNumberUtils.compare(number, rowNumber)) {
                    return row;
                }
            }
        }
        ArrayList<String> arrStr = new ArrayList<>();
        arrStr.add(number);
        contact.setNumber(arrStr);
        return contact;
    }

}
