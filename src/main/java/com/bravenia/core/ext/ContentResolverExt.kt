/*
 * Reads the phone number and display name from the first row of a content query on the given URI
 * into a new Contact.
 */
package com.bravenia.core.ext

import android.content.ContentResolver
import android.net.Uri
import android.provider.ContactsContract

import com.bravenia.core.data.Contact

fun ContentResolver.getContact(contactData: Uri): Contact {
    val contact = Contact()

    // All columns are requested with no selection; a null cursor or an empty result returns the
    // Contact as constructed.
    val cursorContact = this.query(
        contactData,
        null, null, null, null
    )

    try {
        if (cursorContact != null && cursorContact.moveToFirst()) {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, and
            // the finally block still closes the cursor; null values become empty strings, and
            // only the name has hyphens removed.
            contact.phone = cursorContact.getString(
                cursorContact.getColumnIndexOrThrow(
                    ContactsContract.CommonDataKinds.Phone.NUMBER
                )
            ) ?: ""
            contact.name = cursorContact.getString(
                cursorContact.getColumnIndexOrThrow(
                    ContactsContract.Contacts.DISPLAY_NAME
                )
            )?.replace("-", "") ?: ""
        }
    } finally {
        cursorContact?.close()
    }

    return contact
}
