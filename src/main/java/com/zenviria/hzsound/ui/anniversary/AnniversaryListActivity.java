/*
 * Lists the signed-in user's anniversaries from AnniversaryApiClient. It reloads on every resume,
 * and again when the edit screen returns RESULT_OK for REQ_EDIT. Tapping a row opens the editor
 * for that item's id. A long press opens a custom delete dialog whose confirm button calls the
 * delete API and then reloads. The list field is the adapter's backing data, so each reload clears
 * and refills it in place before notifying the adapter and refreshing the empty view. Creating is
 * gated on VIP status; row actions are gated on login state.
 */
package com.zenviria.hzsound.ui.anniversary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.model.Anniversary;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.network.AnniversaryApiClient;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.utils.ToastNativeLayoutUtils;

import java.util.ArrayList;
import java.util.List;

public class AnniversaryListActivity extends BaseActivity {

    /**
     * Request code shared by create and edit launches; onActivityResult reloads only when this
     * code comes back with RESULT_OK.
     */
    private static final int REQ_EDIT = 1001;
    private RecyclerView recyclerView;
    private LinearLayout tvEmpty;
    private FloatingActionButton fab_add;
    private AnniversaryAdapter adapter;
    /**
     * The adapter holds this same instance, so it is only ever cleared and refilled, never
     * replaced, which lets notifyDataSetChanged pick up the new rows.
     */
    private final List<Anniversary> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anniversary_list);

        View back = findViewById(R.id.iv_back);
        if (back != null) back.setOnClickListener(v -> finish());
        View info = findViewById(R.id.iv_info);
        if (info != null) info.setOnClickListener(v -> showFeatureDialog());
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) tvTitle.setText(R.string.anniversary_title);

        recyclerView = findViewById(R.id.recycler_anniversary);
        tvEmpty = findViewById(R.id.tv_empty);
        fab_add = findViewById(R.id.fab_add);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Method references send row taps and long presses back to this activity, where the login
        // checks live.
        adapter = new AnniversaryAdapter(list, this::onItemClick, this::onItemLongClick);
        recyclerView.setAdapter(adapter);

        if (fab_add != null) {
            fab_add.setOnClickListener(v -> {
                // 专属模块：仅 VIP 可进入
                if (UserManager.getInstance().isVip()) {
                    AnniversaryEditActivity.startForCreate(this, REQ_EDIT);
                } else {
                    DialogUtils.showVipOnlyDialog(this);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserManager.getInstance().isLoggedIn()) {
            loadList();
        } else {
            // When logged out, rows left from an earlier session are cleared instead of staying on
            // screen, and the empty view is shown.
            list.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
            updateEmptyView();
            ToastNativeLayoutUtils.toast(this, "请先登录");
        }
    }

    private void loadList() {
        AnniversaryApiClient.getInstance().getList(null, new AnniversaryApiClient.ApiCallback<List<Anniversary>>() {
            @Override
            public void onSuccess(List<Anniversary> body) {
                // A successful response replaces the whole list; a null body leaves it empty, so
                // the empty view appears.
                list.clear();
                if (body != null) {
                    list.addAll(body);
                }
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }

            @Override
            public void onError(String message) {
                // On failure the current rows stay as they are and only the server message is
                // toasted.
                ToastNativeLayoutUtils.toast(AnniversaryListActivity.this, message);
            }
        });
    }

    private void updateEmptyView() {
        // findViewById returns null when the layout lacks the id, hence the guard; the view is
        // visible only for zero items.
        if (tvEmpty != null) {
            tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void showFeatureDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_anniversary_feature, null);
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Theme_AnniversaryFeatureDialog)
                .setView(dialogView)
                .setCancelable(true)
                .create();
        View btnKnown = dialogView.findViewById(R.id.btn_known);
        btnKnown.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void onItemClick(Anniversary item) {
        // The login check runs at tap time, not only in onResume.
        if (!UserManager.getInstance().isLoggedIn()) {
            ToastNativeLayoutUtils.toast(this, "请先登录");
            return;
        }
        AnniversaryEditActivity.startForEdit(this, item.getId(), REQ_EDIT);
    }

    private void onItemLongClick(Anniversary item) {
        if (!UserManager.getInstance().isLoggedIn()) {
            ToastNativeLayoutUtils.toast(this, "请先登录");
            return;
        }

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_anniversary_delete, null);
        // The dialog is created before the buttons are wired so their lambdas can capture it and
        // dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Theme_AnniversaryDeleteDialog)
                .setView(dialogView)
                .setCancelable(true)
                .create();

        View btnCancel = dialogView.findViewById(R.id.btn_cancel);
        View btnDelete = dialogView.findViewById(R.id.btn_delete);
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnDelete.setOnClickListener(v -> {
            // The dialog closes before the request starts, so it is gone whatever the delete's
            // outcome.
            dialog.dismiss();
            deleteItem(item);
        });
        dialog.show();
    }

    private void deleteItem(Anniversary item) {
        // Without an id the item cannot be addressed by the delete API, so the call is skipped
        // silently.
        if (item.getId() == null) return;
        AnniversaryApiClient.getInstance().delete(item.getId(), new AnniversaryApiClient.ApiCallback<Void>() {
            @Override
            public void onSuccess(Void body) {
                ToastNativeLayoutUtils.toast(AnniversaryListActivity.this, "已删除");
                // After a delete the list is fetched again from the server rather than removed
                // locally.
                loadList();
            }

            @Override
            public void onError(String message) {
                ToastNativeLayoutUtils.toast(AnniversaryListActivity.this, "获取数据失败，请检查网络连接情况");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or cancelled results leave the list untouched.
        if (requestCode == REQ_EDIT && resultCode == RESULT_OK) {
            loadList();
        }
    }
}
