package com.zenviria.hzsound.ui.ringdroid;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.databinding.ChooseContactBinding;
import com.zenviria.hzsound.databinding.ContactRowBinding;
import com.zenviria.hzsound.utils.ToastUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 选择联系人，把 Intent 里的铃声设为该联系人的铃声。
 */
public class ChooseContactActivity extends BaseUIActivity {

    private static final int REQUEST_CONTACTS = 1;
    private static final String[] PERMS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    private ChooseContactBinding binding;
    private CursorAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChooseContactBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        needToolbar(getString(R.string.editor_choose_contact));
        adapter = new CursorAdapter(this, null, 0) {
            @Override
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                ContactRowBinding row = ContactRowBinding.inflate(getLayoutInflater(), parent, false);
                row.getRoot().setTag(row);
                return row.getRoot();
            }

            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                ContactRowBinding row = (ContactRowBinding) view.getTag();
                row.rowDisplayName.setText(cursor.getString(cursor.getColumnIndexOrThrow(Contacts.DISPLAY_NAME)));
                row.rowStarred.setVisibility(cursor.getInt(cursor.getColumnIndexOrThrow(Contacts.STARRED)) != 0
                        ? View.VISIBLE : View.INVISIBLE);
                row.rowRingtone.setVisibility(cursor.isNull(cursor.getColumnIndexOrThrow(Contacts.CUSTOM_RINGTONE))
                        ? View.INVISIBLE : View.VISIBLE);
            }
        };
        binding.list.setAdapter(adapter);
        binding.list.setOnItemClickListener((parent, view, position, id) -> assignRingtone((Cursor) adapter.getItem(position)));
        binding.searchFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (EasyPermissions.hasPermissions(ChooseContactActivity.this, PERMS)) {
                    loadContacts();
                }
            }
        });
        if (EasyPermissions.hasPermissions(this, PERMS)) {
            loadContacts();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.editor_contacts_permission),
                    REQUEST_CONTACTS, PERMS);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (EasyPermissions.hasPermissions(this, PERMS)) {
            loadContacts();
        }
    }

    private void loadContacts() {
        String filter = binding.searchFilter.getText().toString().trim();
        String selection = filter.isEmpty() ? null : Contacts.DISPLAY_NAME + " LIKE ?";
        String[] args = filter.isEmpty() ? null : new String[]{"%" + filter + "%"};
        Cursor cursor = getContentResolver().query(Contacts.CONTENT_URI,
                new String[]{Contacts._ID, Contacts.DISPLAY_NAME, Contacts.STARRED, Contacts.CUSTOM_RINGTONE},
                selection, args, Contacts.STARRED + " DESC, " + Contacts.DISPLAY_NAME + " ASC");
        adapter.changeCursor(cursor);
    }

    private void assignRingtone(Cursor c) {
        Uri ringtone = getIntent().getData();
        long contactId = c.getLong(c.getColumnIndexOrThrow(Contacts._ID));
        String name = c.getString(c.getColumnIndexOrThrow(Contacts.DISPLAY_NAME));
        ContentValues values = new ContentValues();
        values.put(Contacts.CUSTOM_RINGTONE, ringtone == null ? null : ringtone.toString());
        getContentResolver().update(Uri.withAppendedPath(Contacts.CONTENT_URI, String.valueOf(contactId)),
                values, null, null);
        ToastUtils.showShort(this, getString(R.string.success_contact_ringtone, name));
        finish();
    }

    @Override
    protected void onDestroy() {
        adapter.changeCursor(null);
        super.onDestroy();
    }
}
