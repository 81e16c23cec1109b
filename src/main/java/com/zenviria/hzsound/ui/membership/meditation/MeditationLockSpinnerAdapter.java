/*
 * Supplies spinner rows and shows a lock icon beside entries flagged as VIP-only whenever the
 * current user is not VIP. The closed view and the drop-down rows both go through bind. bind
 * inflates the matching layout, sets the text and the lock's visibility, and adds a short VIP
 * label to the content description that accessibility services read.
 */
package com.zenviria.hzsound.ui.membership.meditation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.model.UserManager;

/**
 * 冥想设置下拉：非 VIP 时对需要解锁的项显示锁定图标。
 */
public final class MeditationLockSpinnerAdapter extends ArrayAdapter<String> {

    private final LayoutInflater inflater;
    private final int closedLayoutRes;
    private final int dropDownLayoutRes;
    /**
     * Matched to entries by position; if this array is shorter, the trailing entries stay
     * unlocked.
     */
    private final boolean[] itemRequiresVip;

    public MeditationLockSpinnerAdapter(
            Context context,
            int closedResId,
            int dropDownResId,
            String[] entries,
            boolean[] itemRequiresVip) {
        super(context, closedResId, entries);
        this.inflater = LayoutInflater.from(context);
        this.closedLayoutRes = closedResId;
        this.dropDownLayoutRes = dropDownResId;
        this.itemRequiresVip = itemRequiresVip;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, closedLayoutRes);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, dropDownLayoutRes);
    }

    /**
     * A recycled convertView is reused as it is, so both layouts must contain the text and lock
     * ids.
     */
    private View bind(int position, View convertView, ViewGroup parent, int layoutRes) {
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, parent, false);
        }
        TextView text = convertView.findViewById(R.id.meditation_spinner_text);
        ImageView lock = convertView.findViewById(R.id.meditation_spinner_lock);
        String item = getItem(position);
        if (item != null) text.setText(item);

        boolean requiresVip = position < itemRequiresVip.length && itemRequiresVip[position];
        // VIP status is read on every bind, so the icons change on the next redraw after
        // membership changes.
        boolean showLock = requiresVip && !UserManager.getInstance().isVip();
        lock.setVisibility(showLock ? View.VISIBLE : View.GONE);
        String vip = getContext().getString(R.string.meditation_vip_only_short);
        if (showLock) {
            // Screen readers then hear the item followed by the short VIP label.
            text.setContentDescription(item + "，" + vip);
        } else {
            text.setContentDescription(item);
        }
        return convertView;
    }
}
