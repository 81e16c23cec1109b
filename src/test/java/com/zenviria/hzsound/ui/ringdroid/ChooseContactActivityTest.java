/*
 * A Robolectric test of the contact picker that assigns a ringtone: FakeContacts stands in for the
 * contacts provider, the activity lists its rows, filters them from the search box and, on a row
 * click, writes the ringtone through the provider's update. The fake answers queries from two
 * fixed rows and records the last update in static fields that the test reads afterwards.
 */
package com.zenviria.hzsound.ui.ringdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenviria.hzsound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChooseContactActivityTest {

    /** 通讯录：两个联系人，按 LIKE 参数过滤，记下 update */
    public static class FakeContacts extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance, so the test reaches the
         * recorded values through the class.
         */
        static Uri updatedUri;
        static ContentValues updatedValues;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // MatrixCursor takes the caller's projection as its columns and addRow throws when a
            // row's length differs, so the activity's projection must list four columns in the
            // order of these rows.
            MatrixCursor c = new MatrixCursor(projection);
            Object[][] rows = {{1L, "张三", 1, null}, {2L, "李四", 0, "content://media/1"}};
            for (Object[] row : rows) {
                String name = (String) row[1];
                // With no arguments every row is returned; otherwise the % wildcards are stripped
                // from the first argument and the rest is matched as a substring, so "%X%" keeps
                // only names containing X. The selection text itself is ignored.
                if (args == null || name.contains(args[0].replace("%", ""))) {
                    c.addRow(row);
                }
            }
            return c;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            updatedUri = uri;
            updatedValues = values;
            // Reports one row changed whatever the URI.
            return 1;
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
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void searchAndPickContactSetsItsRingtone() {
        // Registers the fake under the contacts authority so contacts URIs resolve to it.
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // RingdroidEditActivity 保存铃声后“设为联系人铃声”发出的 Intent
        Uri ringtone = Uri.parse("content://media/external/audio/media/7");
        // The data URI is the ringtone the picker must assign.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseContactActivity.class).setData(ringtone);
        ChooseContactActivity activity = Robolectric.buildActivity(ChooseContactActivity.class, intent)
                .setup().visible().get();
        // Idling lets the first query load before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.list);
        // Both rows show while the filter is empty.
        assertEquals(2, list.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.search_filter)).setText("李");
        shadowOf(Looper.getMainLooper()).idle();
        // Typing in the search field queries again with a LIKE argument, which leaves the one
        // matching row.
        assertEquals(1, list.getAdapter().getCount());
        // populateItems makes the ListView create its item views, since nothing lays it out here.
        shadowOf(list).populateItems();
        assertEquals("李四", ((TextView) list.getChildAt(0).findViewById(R.id.row_display_name)).getText().toString());

        shadowOf(list).performItemClick(0);
        // The update targets the picked row's id, 2, appended to Contacts.CONTENT_URI.
        assertEquals(Uri.withAppendedPath(Contacts.CONTENT_URI, "2"), FakeContacts.updatedUri);
        assertEquals(ringtone.toString(), FakeContacts.updatedValues.getAsString(Contacts.CUSTOM_RINGTONE));
        assertEquals("已把铃声设给 李四", ShadowToast.getTextOfLatestToast());
        // After assigning the ringtone the picker shows a toast naming the contact and finishes.
        assertTrue(activity.isFinishing());
    }
}
