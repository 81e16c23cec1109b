/*
 * Shows program categories in a RecyclerView as collapsible header rows, each followed by its
 * program cards while the header is open. The nested groups are flattened into flatItems, one
 * position-indexed list that drives item count, view type and binding. Clicking a header edits
 * that list in place and notifies only the changed range. Which groups are open is tracked by
 * group name in expandedGroupNames and saved through SPUtils under the key group_<name> each time
 * it changes. Child clicks go to OnChildClickListener with the program and its group and child
 * indexes.
 */
package com.zenviria.hzsound.home.meditation;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MeditationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Preferences file name passed to SPUtils for the per-group expanded flags.
     */
    private static final String SP_FILE = "meditation_expand_state";
    /**
     * View type ids; they are also stored in FlatItem.type, so getItemViewType returns them
     * directly.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    private Context context;
    /**
     * Holds whatever list instance the caller passes. MeditationFragment passes
     * MeditationDataManager's cached static list, so the adapter and the manager share one list.
     */
    private ArrayList<CategoryGroup> groups;
    private OnChildClickListener listener;

    /**
     * Holds one entry per visible row, in display order: a group row, then its child rows only
     * when the group is expanded. Adapter positions index straight into it, so every edit must be
     * paired with the matching notify call.
     */
    private List<FlatItem> flatItems = new ArrayList<>();
    /**
     * Keyed by CategoryGroup name rather than index; a group whose name is absent is collapsed.
     */
    private Set<String> expandedGroupNames = new HashSet<>();

    /**
     * Returns false for any position outside flatItems, including RecyclerView.NO_POSITION (-1),
     * instead of throwing.
     */
    public boolean isGroup(int position) {
        return position >= 0
                && position < flatItems.size()
                && flatItems.get(position).type == TYPE_GROUP;
    }


    public interface OnChildClickListener {
        void onChildClick(ProgramMeta programMeta, int groupPosition, int childPosition);
    }

    public MeditationAdapter(Context context,
                             ArrayList<CategoryGroup> groups,
                             OnChildClickListener listener) {
        this.context = context;
        this.groups = groups;
        this.listener = listener;

        // Loads each group's saved expanded flag before the first build, with true as the fallback
        // value.
        for (int i = 0; i < groups.size(); i++) {
            String groupName = groups.get(i).getName();
            boolean expanded = SPUtils.getBoolean(SP_FILE, "group_" + groupName, true);
            if (expanded) {
                expandedGroupNames.add(groupName);
            }
        }

        // Must run after expandedGroupNames is filled, since that set decides which children
        // appear.
        buildFlatItems();
    }

    /**
     * Rebuilds flatItems from scratch. For example, groups A (3 programs, expanded) and B (2
     * programs, collapsed) give 5 rows: A, A0, A1, A2, B.
     */
    private void buildFlatItems() {
        flatItems.clear();
        for (int gi = 0; gi < groups.size(); gi++) {
            CategoryGroup group = groups.get(gi);
            // Group rows carry childPosition -1 and no ProgramMeta.
            flatItems.add(new FlatItem(TYPE_GROUP, gi, -1, group, null));

            if (expandedGroupNames.contains(group.getName())) {
                for (int ci = 0; ci < group.getObjets().size(); ci++) {
                    // The cast assumes every element of getObjets() is a ProgramMeta.
                    ProgramMeta programMeta = (ProgramMeta) group.getObjets().get(ci);
                    flatItems.add(new FlatItem(TYPE_CHILD, gi, ci, group, programMeta));
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns TYPE_GROUP or TYPE_CHILD, which onCreateViewHolder uses to pick a layout.
        return flatItems.get(position).type;
    }

    @Override
    public int getItemCount() {
        return flatItems.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_GROUP gets the child layout.
        if (viewType == TYPE_GROUP) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.presetlist_group_row, parent, false);
            return new GroupViewHolder(view);
        } else {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.presetlist_group_child, parent, false);
            return new ChildViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FlatItem item = flatItems.get(position);

        if (item.type == TYPE_GROUP) {
            // Group header occupies full row
            StaggeredGridLayoutManager.LayoutParams lp =
                    (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            // Skipped when the view has no layout params yet; the cast relies on the
            // StaggeredGridLayoutManager that MeditationFragment installs.
            if (lp != null) {
                lp.setFullSpan(true);
            }
            bindGroup((GroupViewHolder) holder, item);
        } else {
            // Item takes one span
            StaggeredGridLayoutManager.LayoutParams lp =
                    (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            if (lp != null) {
                // Set explicitly on every bind so a child card always occupies one column of the
                // grid.
                lp.setFullSpan(false);
            }
            bindChild((ChildViewHolder) holder, item);
        }
    }

    /**
     * Binds a header: its title, open/closed arrow, program count, category badge and tinted
     * background, plus the click handler that toggles the group.
     */
    private void bindGroup(GroupViewHolder holder, FlatItem item) {
        String groupName = item.group.getName();
        holder.tvTitle.setText(item.group.getNiceName());

        boolean expanded = expandedGroupNames.contains(groupName);
        // The arrow is turned 180 degrees while the group is open and reset to 0 when it is
        // closed.
        holder.ivArrow.setRotation(expanded ? 180f : 0f);
        int count = item.group.getObjets().size();
        // Counts every program in the group, whether or not its rows are currently shown.
        holder.tvGroupCount.setText(count + " 个项目");
        // A name that is not a Category constant gets the default colour, symbol and background.
        try {
            ProgramMeta.Category cat = categoryOf(groupName);
            int catColor = getCategoryColor(cat);
            GradientDrawable barDrawable = new GradientDrawable();
            barDrawable.setShape(GradientDrawable.OVAL);
            barDrawable.setColor(catColor);
            holder.vGroupBar.setBackground(barDrawable);
            holder.tvGroupInitial.setText(getCategorySymbol(cat));

            // Builds a horizontal gradient of two pale tints of the category colour; lighten with
            // 0.9f sits closer to white than with 0.8f.
            GradientDrawable bg = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{lighten(catColor, 0.9f), lighten(catColor, 0.8f)});
            holder.itemView.setBackground(bg);
        } catch (Exception ignored) {
        }
        holder.itemView.setOnClickListener(v -> {
            // Reads the holder's position at click time, because expanding or collapsing a group
            // above this one shifts rows after binding.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;

            // Uses the row now at pos rather than the item seen at bind time, since the holder may
            // have been rebound since.
            FlatItem clickedItem = flatItems.get(pos);
            String gName = clickedItem.group.getName();

            if (expandedGroupNames.contains(gName)) {
                expandedGroupNames.remove(gName);
                SPUtils.saveValue(SP_FILE, "group_" + gName, false);

                int childCount = clickedItem.group.getObjets().size();
                for (int i = 0; i < childCount; i++) {
                    // Removing at pos + 1 repeatedly deletes the children in order. This relies on
                    // an expanded group's child rows sitting directly after its header, which
                    // buildFlatItems and the expand branch keep. For example, a header at 4 with 3
                    // children removes rows 5, 6 and 7.
                    flatItems.remove(pos + 1);
                }
                notifyItemRangeRemoved(pos + 1, childCount);
            } else {
                expandedGroupNames.add(gName);
                SPUtils.saveValue(SP_FILE, "group_" + gName, true);

                int childCount = clickedItem.group.getObjets().size();
                for (int i = 0; i < childCount; i++) {
                    ProgramMeta pm = (ProgramMeta) clickedItem.group.getObjets().get(i);
                    // Inserts the children right after the header, with the same group index and
                    // child indexes 0..n-1 that buildFlatItems would give.
                    flatItems.add(pos + 1 + i,
                            new FlatItem(TYPE_CHILD, clickedItem.groupPosition, i, clickedItem.group, pm));
                }
                notifyItemRangeInserted(pos + 1, childCount);
            }
            // Rebinds the header so its arrow rotation reflects the new state.
            notifyItemChanged(pos);
        });
    }

    /**
     * Binds a program card. The title defaults to the meta name and is replaced by the Program's
     * own name when one is usable.
     */
    private void bindChild(ChildViewHolder holder, FlatItem item) {
        // Relies on getProgram() holding each child's Program at the same index and in the same
        // order as getObjets().
        Program programData = (Program) item.group.getProgram().get(item.childPosition);
        String title = item.programMeta.getName();
        String description = "";
        String timeStr = "";
        if (programData != null) {
            String name = programData.getName();
            // A name beginning with the 未知程序 prefix is not used, which leaves the meta name as the
            // title.
            if (name != null && !name.startsWith("未知程序")) {
                title = name;
            }
            description = programData.getDescription() != null ? programData.getDescription() : "";
            int duration = programData.getLength();
            // A zero or negative length leaves the time text empty.
            if (duration > 0) {
                timeStr = formatDuration(duration);
            }
        }

        holder.tvTitle.setText(title);
        holder.tvDescription.setText(description);
        holder.tvTime.setText(timeStr);

        // The badge view is shown only for VIP programs.
        if (item.programMeta.isVip()) {
            holder.tvNewBadge.setVisibility(View.VISIBLE);
        } else {
            holder.tvNewBadge.setVisibility(View.GONE);
        }

        int catColor = getCategoryColor(item.programMeta.getCat());
        GradientDrawable catBarDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{catColor, darken(catColor, 0.78f)});
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top two corners are rounded.
        catBarDrawable.setCornerRadii(new float[]{16f, 16f, 16f, 16f, 0f, 0f, 0f, 0f});
        holder.vCategoryBar.setBackground(catBarDrawable);

        // tvChildSymbol and vPlayBg are null-checked because findViewById returns null when the
        // layout lacks those ids.
        if (holder.tvChildSymbol != null) {
            holder.tvChildSymbol.setText(getCategorySymbol(item.programMeta.getCat()));
        }

        if (holder.vPlayBg != null) {
            GradientDrawable playDrawable = new GradientDrawable();
            playDrawable.setShape(GradientDrawable.OVAL);
            // An alpha of 20 out of 255 gives a faint tint of the category colour behind vPlayBg.
            playDrawable.setColor(withAlpha(catColor, 20));
            holder.vPlayBg.setBackground(playDrawable);
        }

        // Captures this bind's item; rebinding the holder replaces the listener.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onChildClick(item.programMeta, item.groupPosition, item.childPosition);
            }
        });
    }

    /**
     * Maps a group name to its Category constant by exact constant name. Any mismatch yields null,
     * which the symbol and colour helpers turn into their defaults.
     */
    private static ProgramMeta.Category categoryOf(String name) {
        try {
            return ProgramMeta.Category.valueOf(name);
        } catch (Exception e) {
            return null;
        }
    }

    private String getCategorySymbol(ProgramMeta.Category cat) {
        // A null category and any unlisted category share the same fallback symbol.
        if (cat == null) return "◆";
        switch (cat) {
            case MEDITATION:
                return "◈";
            case SLEEP:
                return "☾";
            case HEALING:
                return "✚";
            case LEARNING:
                return "✦";
            case STIMULATION:
                return "⚡";
            case HYPNOSIS:
                return "◎";
            case OOBE:
                return "✺";
            default:
                return "◆";
        }
    }

    private int getCategoryColor(ProgramMeta.Category cat) {
        if (cat == null) {
            // A null category and any unlisted category fall back to the same colour as
            // MEDITATION.
            return 0xFF6C5CE7;
        }
        switch (cat) {
            case MEDITATION:
                return 0xFF6C5CE7;
            case SLEEP:
                return 0xFF5352ED;
            case HEALING:
                return 0xFF2ED573;
            case LEARNING:
                return 0xFF1E90FF;
            case STIMULATION:
                return 0xFFFF6348;
            case HYPNOSIS:
                return 0xFFA55EEA;
            case OOBE:
                return 0xFF3742FA;
            default:
                return 0xFF6C5CE7;
        }
    }

    /**
     * Gives whole hours and the leftover minutes and drops the seconds: 3725 s gives "1h 2m", and
     * 59 s gives "0 min".
     */
    private String formatDuration(int seconds) {
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        if (h > 0) return String.format("%dh %dm", h, m);
        return String.format("%d min", m);
    }

    /**
     * Scales each RGB channel by factor and forces full opacity, discarding the input alpha. With
     * 0.78f, a channel of 200 becomes 156.
     */
    private int darken(int color, float factor) {
        int a = 0xff000000;
        int r = (int) (((color >> 16) & 0xff) * factor);
        int g = (int) (((color >> 8) & 0xff) * factor);
        int b = (int) ((color & 0xff) * factor);
        return a | (r << 16) | (g << 8) | b;
    }

    /**
     * Blends each channel toward 255 by amount, with full opacity. At 0.9f, a channel of 100
     * becomes 100*0.1 + 229.5 = 239 after truncation.
     */
    private int lighten(int color, float amount) {
        int a = 0xff000000;
        int r = (int) (((color >> 16) & 0xff) * (1 - amount) + 255 * amount);
        int g = (int) (((color >> 8) & 0xff) * (1 - amount) + 255 * amount);
        int b = (int) ((color & 0xff) * (1 - amount) + 255 * amount);
        return a | (r << 16) | (g << 8) | b;
    }

    /**
     * Replaces the alpha byte while keeping RGB; alpha is used as the top byte, so it must be
     * within 0..255.
     */
    private int withAlpha(int color, int alpha) {
        return (alpha << 24) | (color & 0x00FFFFFF);
    }

    // --- ViewHolders ---

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvGroupCount;
        ImageView ivArrow;
        View vGroupBar;
        TextView tvGroupInitial;


        GroupViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.TVGroup);
            tvGroupCount = itemView.findViewById(R.id.tvGroupCount);
            ivArrow = itemView.findViewById(R.id.ivGroupIndicator);
            vGroupBar = itemView.findViewById(R.id.vGroupBar);
            tvGroupInitial = itemView.findViewById(R.id.tvGroupInitial);
        }
    }

    static class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDescription;
        TextView tvTime;
        TextView tvNewBadge;
        View vCategoryBar;
        TextView tvChildSymbol;
        View vPlayBg;

        ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.TVChild);
            tvDescription = itemView.findViewById(R.id.TVChildDescription);
            tvTime = itemView.findViewById(R.id.TVChildTime);
            tvNewBadge = itemView.findViewById(R.id.TVNewBadge);
            vCategoryBar = itemView.findViewById(R.id.vCategoryBar);
            tvChildSymbol = itemView.findViewById(R.id.tvChildSymbol);
            vPlayBg = itemView.findViewById(R.id.vPlayBg);
        }
    }

    /**
     * One row of flatItems: the group it belongs to and its group index, plus, for child rows, the
     * child index and the ProgramMeta.
     */
    static class FlatItem {
        int type;
        int groupPosition;
        int childPosition;
        CategoryGroup group;
        ProgramMeta programMeta;

        FlatItem(int type, int groupPosition, int childPosition,
                 CategoryGroup group, ProgramMeta programMeta) {
            this.type = type;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            this.group = group;
            this.programMeta = programMeta;
        }
    }
}
