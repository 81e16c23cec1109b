/*
 * Runs a two-tab screen: one tab buys a batch of redeem codes for a membership plan, the other
 * lists the codes this user has bought. onCreate binds the views and picks the starting tab. It
 * then starts two separate requests, one for the plan list and one for the batch config (maximum
 * quantity and discount tiers); either may finish first. Both results end in refreshPrice, which
 * works out unit price, tier discount, total and button state from selectedPlan, quantity and
 * tiers. A purchase calls prepay, passes the returned parameters to the WeChat SDK and clears
 * codesLoaded, so the codes tab reloads. The codes tab feeds CodesAdapter, whose rows copy or
 * share single codes.
 */
package com.zenviria.hzsound.ui.batch;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.model.BatchCodeResponse;
import com.zenviria.hzsound.model.BatchConfigResponse;
import com.zenviria.hzsound.model.BatchPrepayResponse;
import com.zenviria.hzsound.model.PaymentManager;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.model.VipPlan;
import com.zenviria.hzsound.network.BatchPurchaseApiClient;
import com.zenviria.hzsound.network.MembershipApiClient;
import com.zenviria.hzsound.utils.ToastNativeLayoutUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

// =====================================================================
// 批量购码 Activity — 含"购买套餐"和"我的兑换码"两个 Tab
// =====================================================================
public class BatchPurchaseActivity extends BaseActivity {

    /**
     * Intent extra key read in onCreate: 0 opens the purchase tab, 1 opens the codes tab, and any
     * other value falls back to 0.
     */
    public static final String EXTRA_INITIAL_TAB = "extra_initial_tab";

    /**
     * The same id is sent with the plan-list request and is used to create the payment API in
     * onPurchaseClick.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    // 顶部
    private TextView tvSegPurchase, tvSegCodes;
    /**
     * The two tab bodies; switchTab makes exactly one of them visible.
     */
    private View svPurchase, flCodes;
    /**
     * Assigned in bindSegment and again in bindPurchaseTab, both times from the same view id; it
     * is visible only on the purchase tab.
     */
    private View btnPurchase;

    // Tab 1：购买套餐
    private ProgressBar pbPlans;
    private LinearLayout llPlansContainer;
    private TextView tvPlansEmpty, tvMaxQuantity;
    /**
     * The field's text and the quantity field are kept in step by the text watcher and by
     * setQuantitySilently.
     */
    private EditText tvQuantity; // 初始态为 EditText，支持用户手动输入
    private View btnMinus, btnPlus;

    // 价格预览相关
    private LinearLayout llTiers;
    private TextView tvUnitPrice, tvDiscount, tvTotal;
    private boolean updatingQty = false; // 防止 EditText 文本监听触发循环更新

    /**
     * The order must match the child order of llPlansContainer, because refreshPlanSelection pairs
     * child i with plans.get(i).
     */
    private final List<VipPlan> plans = new ArrayList<>();
    /**
     * Kept across renderPlans calls and matched by planId, not by object identity.
     */
    private VipPlan selectedPlan;
    /**
     * Can be 0 while the input field is empty; setQuantitySilently and the purchase check both
     * enforce the range 1..maxQuantity.
     */
    private int quantity = 1;
    /**
     * Stays 1 until the config arrives, and is set back to 1 if the config request fails.
     */
    private int maxQuantity = 1;
    /**
     * The order must match the children of llTiers, because refreshTiersHighlight pairs them by
     * index.
     */
    private final List<BatchConfigResponse.Tier> tiers = new ArrayList<>();
    /**
     * True from the prepay request until its callback returns, and keeps the purchase button
     * disabled during that time.
     */
    private boolean purchasing = false;

    // Tab 2：我的兑换码
    private RecyclerView rvCodes;
    private ProgressBar pbCodes;
    private TextView tvCodesEmpty, tvCodesCount;
    private TextView btnShareAll;
    private CodesAdapter codesAdapter;
    /**
     * Set to true as soon as a load starts, not when it succeeds, and cleared only after a payment
     * is handed off; while it is true, neither switchTab nor onResume reloads.
     */
    private boolean codesLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_purchase);

        View back = findViewById(R.id.iv_back);
        if (back != null) back.setOnClickListener(v -> finish());

        // All views must be bound before switchTab, because switchTab touches the tab views and
        // the purchase button.
        bindSegment();
        bindPurchaseTab();
        bindCodesTab();

        int initialTab = getIntent().getIntExtra(EXTRA_INITIAL_TAB, 0);
        // Clamps the extra, so for example 5 or -1 opens the purchase tab.
        switchTab(initialTab >= 0 && initialTab <= 1 ? initialTab : 0);

        // When the user is not logged in, ensureLoggedIn shows a toast and neither request is
        // sent.
        loadConfigAndPlans();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 兑换码 Tab 可见且需要重新加载时（如从微信支付返回），刷新兑换码
        if (flCodes != null && flCodes.getVisibility() == View.VISIBLE && !codesLoaded) {
            loadCodes();
        }
    }

    // ===========================================================
    // 顶部分段切换
    // ===========================================================

    private void bindSegment() {
        tvSegPurchase = findViewById(R.id.tv_seg_purchase);
        tvSegCodes = findViewById(R.id.tv_seg_codes);
        svPurchase = findViewById(R.id.sv_purchase);
        flCodes = findViewById(R.id.fl_codes);
        btnPurchase = findViewById(R.id.btn_purchase);
        tvSegPurchase.setOnClickListener(v -> switchTab(0));
        tvSegCodes.setOnClickListener(v -> switchTab(1));
    }

    /**
     * The purchase button is shown only on tab 0. The codes are loaded lazily, the first time tab
     * 1 appears while codesLoaded is false.
     */
    private void switchTab(int index) {
        applySegmentStyle(tvSegPurchase, index == 0);
        applySegmentStyle(tvSegCodes, index == 1);
        svPurchase.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        flCodes.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        btnPurchase.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        if (index == 1 && !codesLoaded) {
            loadCodes();
        }
    }

    private void applySegmentStyle(TextView tv, boolean selected) {
        if (selected) {
            tv.setBackgroundResource(R.drawable.bg_batch_segment_selected);
            tv.setTextColor(0xFFFFFFFF);
            // Reuses the current typeface and changes only its style, so the font family is kept.
            tv.setTypeface(tv.getTypeface(), android.graphics.Typeface.BOLD);
        } else {
            tv.setBackground(null);
            tv.setTextColor(0xFF5B6B85);
            tv.setTypeface(tv.getTypeface(), android.graphics.Typeface.NORMAL);
        }
    }

    // ===========================================================
    // Tab1：购买
    // ===========================================================

    private void bindPurchaseTab() {
        pbPlans = findViewById(R.id.pb_plans);
        llPlansContainer = findViewById(R.id.ll_plans_container);
        tvPlansEmpty = findViewById(R.id.tv_plans_empty);
        tvMaxQuantity = findViewById(R.id.tv_max_quantity);
        tvQuantity = findViewById(R.id.tv_quantity);
        btnMinus = findViewById(R.id.btn_minus);
        btnPlus = findViewById(R.id.btn_plus);

        llTiers = findViewById(R.id.ll_tiers);
        tvUnitPrice = findViewById(R.id.tv_unit_price);
        tvDiscount = findViewById(R.id.tv_discount);
        tvTotal = findViewById(R.id.tv_total);

        btnPurchase = findViewById(R.id.btn_purchase);

        btnMinus.setOnClickListener(v -> {
            // Stops at 1; setQuantitySilently would also clamp it.
            if (quantity > 1) {
                setQuantitySilently(quantity - 1);
            }
        });
        btnPlus.setOnClickListener(v -> {
            // At the limit, a toast with the maximum is shown instead of incrementing.
            if (quantity < maxQuantity) {
                setQuantitySilently(quantity + 1);
            } else {
                ToastNativeLayoutUtils.toast(BatchPurchaseActivity.this,
                        getString(R.string.batch_max_quantity_tip, maxQuantity));
            }
        });
        // 用户手动输入数量：实时同步到 quantity 和价格，并对越界做裁剪提示
        tvQuantity.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Returns at once while setQuantitySilently or the clamp below is writing the text
                // itself, which stops the watcher from calling itself again.
                if (updatingQty) return;
                String raw = s.toString().trim();
                // Empty text gives quantity 0. refreshPrice then computes a total of 0, which is
                // below 0.01, so the purchase button is disabled until a number is entered.
                if (raw.isEmpty()) {
                    quantity = 0;
                    refreshPrice();
                    return;
                }
                try {
                    int v = Integer.parseInt(raw);
                    int fixed = v;
                    // Only the upper bound is clamped here. With maxQuantity 20, typing 35
                    // rewrites the text to 20, moves the cursor to the end and shows the limit
                    // toast. Typing 0 keeps quantity at 0.
                    if (fixed > maxQuantity) {
                        fixed = maxQuantity;
                        updatingQty = true;
                        tvQuantity.setText(String.valueOf(fixed));
                        tvQuantity.setSelection(tvQuantity.getText().length());
                        updatingQty = false;
                        ToastNativeLayoutUtils.toast(BatchPurchaseActivity.this,
                                getString(R.string.batch_max_quantity_tip, maxQuantity));
                    }
                    quantity = fixed;
                    refreshPrice();
                } catch (NumberFormatException ignored) {
                    // 无法解析为数字时按 1 计算价格
                    quantity = 1;
                    refreshPrice();
                }
            }
        });
        // 失焦时若数量为空或 0，自动还原为 1
        tvQuantity.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                // Covers the empty-field case, where the watcher has set quantity to 0.
                if (quantity < 1) {
                    setQuantitySilently(1);
                }
                hideKeyboard(v);
            }
        });
        btnPurchase.setOnClickListener(v -> onPurchaseClick());
    }

    /** 设置数量（裁剪到 1~上限）但不触发 afterTextChanged 的联动 */
    private void setQuantitySilently(int v) {
        // Clamps to the range: with maxQuantity 5, 0 becomes 1 and 9 becomes 5.
        if (v < 1) v = 1;
        if (v > maxQuantity) v = maxQuantity;
        quantity = v;
        // The flag surrounds setText so the watcher skips this change. setSelection keeps the
        // cursor after the last digit.
        updatingQty = true;
        tvQuantity.setText(String.valueOf(v));
        tvQuantity.setSelection(tvQuantity.getText().length());
        updatingQty = false;
        refreshPrice();
    }

    /**
     * Sends the plan request and the config request without ordering them. Each callback updates
     * only its own part and then refreshes the price.
     */
    private void loadConfigAndPlans() {
        if (!ensureLoggedIn()) return;
        pbPlans.setVisibility(View.VISIBLE);
        tvPlansEmpty.setVisibility(View.GONE);

        // 套餐列表
        MembershipApiClient.getInstance().fetchMembershipPlans(WECHAT_APP_ID,
                new MembershipApiClient.PlansCallback() {
                    @Override
                    public void onSuccess(List<VipPlan> plansList) {
                        pbPlans.setVisibility(View.GONE);
                        // An empty or null list only shows the empty message; any previously
                        // loaded plans are left in place.
                        if (plansList == null || plansList.isEmpty()) {
                            tvPlansEmpty.setVisibility(View.VISIBLE);
                            llPlansContainer.setVisibility(View.GONE);
                            return;
                        }
                        plans.clear();
                        plans.addAll(plansList);
                        renderPlans();
                    }

                    @Override
                    public void onError(String message) {
                        pbPlans.setVisibility(View.GONE);
                        // The server message replaces the empty-state text, with the default
                        // string used when the message is null.
                        tvPlansEmpty.setText(message != null ? message
                                : getString(R.string.batch_no_plans));
                        tvPlansEmpty.setVisibility(View.VISIBLE);
                    }
                });

        // 配置（上限 + 阶梯）
        BatchPurchaseApiClient.getInstance().fetchConfig(new BatchPurchaseApiClient.ConfigCallback() {
            @Override
            public void onSuccess(BatchConfigResponse resp) {
                // The config value is clamped to at least 1, so a reported maximum of 0 still
                // allows buying one.
                maxQuantity = Math.max(1, resp.getMaxQuantity());
                tiers.clear();
                tiers.addAll(resp.getTiers());
                tvMaxQuantity.setText(getString(R.string.batch_max_quantity_tip, maxQuantity));
                renderTiers();
                // 若已有数量超上限，自动收敛
                if (quantity > maxQuantity) {
                    // For example, quantity 30 with a new maximum of 10 becomes 10, and the field
                    // text is rewritten.
                    setQuantitySilently(maxQuantity);
                } else {
                    refreshPrice();
                }
            }

            @Override
            public void onError(String message) {
                // 配置失败：用默认上限 1
                maxQuantity = 1;
                // When the request fails, the error message takes the place of the limit label.
                tvMaxQuantity.setText(message != null ? message : "");
                refreshPrice();
            }
        });
    }

    /**
     * Rebuilds one row per plan in list order and binds each row's click to its plan. It selects
     * the first plan when nothing is selected yet, then updates highlight and price.
     */
    private void renderPlans() {
        llPlansContainer.removeAllViews();
        if (plans.isEmpty()) {
            llPlansContainer.setVisibility(View.GONE);
            tvPlansEmpty.setVisibility(View.VISIBLE);
            btnPurchase.setEnabled(false);
            return;
        }
        llPlansContainer.setVisibility(View.VISIBLE);
        tvPlansEmpty.setVisibility(View.GONE);

        LayoutInflater inflater = LayoutInflater.from(this);
        for (final VipPlan plan : plans) {
            View item = inflater.inflate(R.layout.item_batch_plan, llPlansContainer, false);
            TextView tvName = item.findViewById(R.id.tv_plan_name);
            TextView tvPrice = item.findViewById(R.id.tv_plan_price);
            TextView tvDuration = item.findViewById(R.id.tv_plan_duration);
            tvName.setText(plan.getName());
            tvPrice.setText(formatMoney(plan.getPrice()));
            tvDuration.setText(plan.getDurationDays() + "天");
            // The lambda captures this row's plan, so clicking the row makes that plan the
            // selection.
            item.setOnClickListener(v -> {
                selectedPlan = plan;
                refreshPlanSelection();
                refreshPrice();
            });
            llPlansContainer.addView(item);
        }
        if (selectedPlan == null && !plans.isEmpty()) {
            selectedPlan = plans.get(0);
        }
        refreshPlanSelection();
        refreshPrice();
    }

    private void refreshPlanSelection() {
        for (int i = 0; i < llPlansContainer.getChildCount(); i++) {
            View item = llPlansContainer.getChildAt(i);
            // Relies on the row order matching the plan order; rows without a plan stay
            // unselected.
            VipPlan p = (i < plans.size()) ? plans.get(i) : null;
            boolean sel = p != null && selectedPlan != null
                    && p.getPlanId() == selectedPlan.getPlanId();
            item.setBackgroundResource(sel ? R.drawable.bg_batch_plan_item_selected
                    : R.drawable.bg_batch_plan_item);
            TextView tvName = item.findViewById(R.id.tv_plan_name);
            if (tvName != null) {
                tvName.setTextColor(sel ? 0xFF3A7BCC : 0xFF1F2A44);
            }
        }
        // Sets the enabled state here, but refreshPrice runs right after in each caller shown and
        // may override it based on the total.
        btnPurchase.setEnabled(selectedPlan != null && !purchasing);
    }

    /** 渲染阶梯折扣表 */
    private void renderTiers() {
        llTiers.removeAllViews();
        if (tiers.isEmpty()) return;
        for (BatchConfigResponse.Tier t : tiers) {
            TextView tv = new TextView(this);
            String left = (t.remark != null && !t.remark.isEmpty())
                    ? t.remark : ("满" + t.quantity + "个");
            String right = t.getDiscountLabel();
            tv.setText(left + "  ·  " + right);
            tv.setTextSize(12);
            // Vertical padding is given in dp and converted to pixels for the current density.
            tv.setPadding(0, dp(6), 0, dp(6));
            llTiers.addView(tv);
        }
    }

    /** 根据当前数量选中折扣档，并高亮 tiers 中对应行 */
    private void refreshTiersHighlight() {
        // Highlights every row whose discount exactly equals the current discount, so two tiers
        // with the same discount both light up. Nothing is highlighted at full price (1.0).
        double curDiscount = currentDiscount();
        for (int i = 0; i < llTiers.getChildCount() && i < tiers.size(); i++) {
            View child = llTiers.getChildAt(i);
            boolean hit = tiers.get(i).discount == curDiscount && curDiscount < 1.0;
            child.setBackgroundColor(hit ? 0xFFEAF2FC : 0x00000000);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(hit ? 0xFF3A7BCC : 0xFF5B6B85);
            }
        }
    }

    /** 当前数量命中的折扣（1.0 表示原价） */
    private double currentDiscount() {
        // Picks the tier with the largest threshold that quantity reaches; on a tie the earlier
        // tier is kept. With tiers 10→0.9 and 50→0.8, quantity 30 gives 0.9, 60 gives 0.8 and 5
        // gives 1.0.
        BatchConfigResponse.Tier matched = null;
        for (BatchConfigResponse.Tier t : tiers) {
            if (quantity >= t.quantity) {
                if (matched == null || t.quantity > matched.quantity) matched = t;
            }
        }
        return matched != null ? matched.discount : 1.0;
    }

    /**
     * Re-applies the 1..maxQuantity clamp to the current quantity and rewrites the field.
     */
    private void refreshQuantity() {
        setQuantitySilently(quantity);
    }

    private void refreshPrice() {
        // With no plan selected, every price label shows a dash and the button is disabled.
        if (selectedPlan == null) {
            tvUnitPrice.setText("--");
            tvDiscount.setText("--");
            tvTotal.setText("--");
            btnPurchase.setEnabled(false);
            return;
        }
        double unit = selectedPlan.getPrice();
        double discount = currentDiscount();
        // The per-unit price is rounded before it is multiplied. For price 19.9 and discount 0.9,
        // the per-unit price is 17.91, and quantity 10 gives a total of 179.1.
        double perUnit = round2(unit * discount);
        double total = round2(perUnit * quantity);

        tvUnitPrice.setText(formatMoney(unit));
        tvDiscount.setText(formatDiscount(discount));
        tvTotal.setText(formatMoney(total));

        // False when quantity is 0, when the plan price is 0, or while a prepay request is in
        // flight.
        boolean canPurchase = total >= 0.01 && !purchasing;
        btnPurchase.setEnabled(canPurchase);
        highlightPurchaseButton(canPurchase);
        refreshTiersHighlight();
    }

    /**
     * 根据是否可购买状态决定主按钮外观。
     *   - 可购买：高亮背景、加阴影；
     *   - 不可购买：恢复默认背景、去阴影。
     */
    private void highlightPurchaseButton(boolean canPurchase) {
        if (canPurchase) {
            btnPurchase.setBackgroundResource(R.drawable.bg_batch_purchase_ready);
            // Elevation takes pixels, so 8 dp is converted with dp().
            btnPurchase.setElevation(dp(8));
        } else {
            btnPurchase.setBackgroundResource(R.drawable.bg_batch_primary_btn);
            btnPurchase.setElevation(0);
        }
    }

    private void onPurchaseClick() {
        // The checks run in order: re-entry, login, plan, quantity range, app installed. Only
        // after all pass is purchasing set, so a failed check leaves the button state unchanged.
        if (purchasing) return;
        if (!ensureLoggedIn()) return;
        if (selectedPlan == null) {
            ToastNativeLayoutUtils.toast(BatchPurchaseActivity.this, R.string.batch_select_plan);
            return;
        }
        // Catches a quantity of 0 left by an empty field that still has focus, because the blur
        // reset has not run yet.
        if (quantity < 1 || quantity > maxQuantity) {
            ToastNativeLayoutUtils.toast(BatchPurchaseActivity.this,
                    getString(R.string.batch_max_quantity_tip, maxQuantity));
            return;
        }
        // A new API instance is created for each click, and the prepay callback captures it for
        // launchWeChatPay.
        IWXAPI api = WXAPIFactory.createWXAPI(BatchPurchaseActivity.this, WECHAT_APP_ID, true);
        if (!api.isWXAppInstalled()) {
            ToastNativeLayoutUtils.toast(BatchPurchaseActivity.this, "您还未安装微信客户端");
            return;
        }
        // Set before the request and followed by refreshPrice, so the button is disabled while
        // prepay is pending.
        purchasing = true;
        refreshPrice();
        ToastNativeLayoutUtils.toast(BatchPurchaseActivity.this, R.string.batch_purchasing);

        BatchPurchaseApiClient.getInstance().prepay(
                selectedPlan.getPlanId(), quantity,
                new BatchPurchaseApiClient.PrepayCallback() {
                    @Override
                    public void onSuccess(BatchPrepayResponse response) {
                        // Cleared before the payment app is launched, so the button is enabled
                        // again whatever the payment result is.
                        purchasing = false;
                        refreshPrice();
                        launchWeChatPay(api, response);
                    }

                    @Override
                    public void onError(String message) {
                        purchasing = false;
                        refreshPrice();
                        ToastNativeLayoutUtils.toast(BatchPurchaseActivity.this, message);
                    }
                });
    }

    private void launchWeChatPay(IWXAPI api, BatchPrepayResponse response) {
        BatchPrepayResponse.DataBean data = response.getData();
        // A missing data block or an empty prepayId stops here with a toast, and no pending batch
        // is recorded.
        if (data == null || data.prepayId == null || data.prepayId.isEmpty()) {
            ToastNativeLayoutUtils.toast(BatchPurchaseActivity.this,
                    "预下单失败：未返回支付参数");
            return;
        }
        String ts = response.getTimestampForPay();
        // Uses the response-level timestamp first and falls back to the one inside data; if both
        // are empty, it stops.
        if (ts == null || ts.isEmpty()) ts = data.timeStamp;
        if (ts == null || ts.isEmpty()) {
            ToastNativeLayoutUtils.toast(BatchPurchaseActivity.this,
                    "预下单失败：未返回 timestamp");
            return;
        }
        String packageValue = data.packageValue;
        if (packageValue == null || packageValue.isEmpty()) {
            // When the server sends no package value, this fixed default is used.
            packageValue = "Sign=WXPay";
        }

        PayReq payReq = new PayReq();
        payReq.appId = data.appId;
        payReq.partnerId = data.partnerId;
        payReq.prepayId = data.prepayId;
        payReq.packageValue = packageValue;
        payReq.nonceStr = data.nonceStr;
        payReq.timeStamp = ts;
        payReq.sign = data.sign;

        // 标记当前批量订单
        PaymentManager.getInstance().clearPending();
        PaymentManager.getInstance().savePendingBatch(data.batchNo);

        // The SDK result only tells whether the request was handed to the payment app, not whether
        // the payment succeeded.
        boolean ok = api.sendReq(payReq);
        if (ok) {
            ToastNativeLayoutUtils.toast(BatchPurchaseActivity.this, R.string.batch_purchase_pending_tip);
            // 触发 Tab2 下次进入时重新加载
            codesLoaded = false;
        } else {
            PaymentManager.getInstance().clearPendingBatch();
            ToastNativeLayoutUtils.toast(BatchPurchaseActivity.this, "调起微信支付失败");
        }
    }

    // ===========================================================
    // Tab2：我的兑换码
    // ===========================================================

    private void bindCodesTab() {
        rvCodes = findViewById(R.id.rv_codes);
        pbCodes = findViewById(R.id.pb_codes);
        tvCodesEmpty = findViewById(R.id.tv_codes_empty);
        tvCodesCount = findViewById(R.id.tv_codes_count);
        btnShareAll = findViewById(R.id.btn_share_all);

        rvCodes.setLayoutManager(new LinearLayoutManager(this));
        codesAdapter = new CodesAdapter();
        rvCodes.setAdapter(codesAdapter);

        btnShareAll.setOnClickListener(v -> shareAllCodes());
    }

    /**
     * Requests only the first page of 50 codes. The flag is set before the request, so a failed
     * load is not retried automatically.
     */
    private void loadCodes() {
        if (!ensureLoggedIn()) return;
        codesLoaded = true;
        pbCodes.setVisibility(View.VISIBLE);
        tvCodesEmpty.setVisibility(View.GONE);

        BatchPurchaseApiClient.getInstance().fetchMyCodes(0, 50,
                new BatchPurchaseApiClient.CodesCallback() {
                    @Override
                    public void onSuccess(BatchCodeResponse resp) {
                        pbCodes.setVisibility(View.GONE);
                        List<BatchCodeResponse.Code> list = resp.getCodes();
                        codesAdapter.setData(list);
                        // The empty message shows only when the returned list has no items.
                        tvCodesEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        refreshCodesHeader(list);
                    }

                    @Override
                    public void onError(String message) {
                        pbCodes.setVisibility(View.GONE);
                        // On error the server message, or the default empty text, takes the place
                        // of the list.
                        tvCodesEmpty.setText(message != null ? message
                                : getString(R.string.batch_codes_empty));
                        tvCodesEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void copyCode(String code) {
        // Null or empty codes are ignored. The copied toast still appears when the clipboard
        // service is unavailable.
        if (code == null || code.isEmpty()) return;
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("redeem_code", code));
        }
        ToastNativeLayoutUtils.toast(BatchPurchaseActivity.this, R.string.batch_code_copied);
    }

    /**
     * 调起系统分享面板，把单个兑换码以文本形式分享给微信、QQ 等应用。
     * @param c 当前卡片对应的兑换码条目
     */
    private void shareCode(BatchCodeResponse.Code c) {
        if (c == null || c.code == null || c.code.isEmpty()) return;
        // The format arguments are the plan name (with a fixed default when missing), the duration
        // days and the code, in that order.
        String planName = (c.planName != null && !c.planName.isEmpty())
                ? c.planName : "会员";
        String text = getString(R.string.batch_code_share_text,
                planName, c.durationDays, c.code);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.batch_code_share_subject));
        share.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser is wrapped in try/catch, so when no app can take plain text the user gets a
        // toast instead of a crash.
        try {
            startActivity(Intent.createChooser(share, getString(R.string.batch_code_share_chooser)));
        } catch (ActivityNotFoundException e) {
            ToastNativeLayoutUtils.toast(BatchPurchaseActivity.this, "未找到可分享的应用");
        }
    }

    /**
     * 刷新"我的兑换码"顶部汇总：总数 / 未兑换数，
     * 同时控制"全部分享"按钮的可用状态。
     */
    private void refreshCodesHeader(List<BatchCodeResponse.Code> list) {
        // A null list counts as 0 total and 0 unused.
        int total = list != null ? list.size() : 0;
        int unused = 0;
        if (list != null) {
            for (BatchCodeResponse.Code c : list) {
                if (!c.isUsed()) unused++;
            }
        }
        if (tvCodesCount != null) {
            tvCodesCount.setText(getString(R.string.batch_code_count, total, unused));
        }
        if (btnShareAll != null) {
            // 没有任何未兑换码时，按钮置灰
            btnShareAll.setEnabled(unused > 0);
            // The alpha is lowered along with disabling so the disabled state is visible.
            btnShareAll.setAlpha(unused > 0 ? 1f : 0.45f);
        }
    }

    /**
     * 一键分享所有「未兑换」的兑换码。
     */
    private void shareAllCodes() {
        // Works on a copy of the adapter's list, so filtering here cannot change the rows on
        // screen.
        List<BatchCodeResponse.Code> all = codesAdapter != null
                ? codesAdapter.snapshot() : null;
        if (all == null || all.isEmpty()) {
            ToastNativeLayoutUtils.toast(BatchPurchaseActivity.this,
                    R.string.batch_code_share_all_none);
            return;
        }
        List<BatchCodeResponse.Code> unusedList = new ArrayList<>();
        for (BatchCodeResponse.Code c : all) {
            if (!c.isUsed()) unusedList.add(c);
        }
        if (unusedList.isEmpty()) {
            ToastNativeLayoutUtils.toast(BatchPurchaseActivity.this,
                    R.string.batch_code_share_all_none);
            return;
        }

        // 用第一张的套餐名、天数作为概览
        BatchCodeResponse.Code first = unusedList.get(0);
        String planName = (first.planName != null && !first.planName.isEmpty())
                ? first.planName : "会员";
        int days = first.durationDays;

        StringBuilder codes = new StringBuilder();
        // Codes are joined with newlines and no trailing newline, so three codes become three
        // lines.
        for (int i = 0; i < unusedList.size(); i++) {
            BatchCodeResponse.Code c = unusedList.get(i);
            codes.append(c.code);
            if (i != unusedList.size() - 1) codes.append("\n");
        }
        String text = getString(R.string.batch_code_share_all_text,
                unusedList.size(), planName, days, codes.toString());

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.batch_code_share_all_subject));
        share.putExtra(Intent.EXTRA_TEXT, text);
        try {
            startActivity(Intent.createChooser(share, getString(R.string.batch_code_share_all_chooser)));
        } catch (ActivityNotFoundException e) {
            ToastNativeLayoutUtils.toast(BatchPurchaseActivity.this, "未找到可分享的应用");
        }
    }

    // ===========================================================
    // RecyclerView Adapter（兑换码列表）
    // ===========================================================

    private class CodesAdapter extends RecyclerView.Adapter<CodesAdapter.VH> {
        /**
         * Owned by the adapter; it is replaced only through setData.
         */
        private final List<BatchCodeResponse.Code> items = new ArrayList<>();

        /**
         * A null list clears the rows, and the whole list is redrawn.
         */
        void setData(List<BatchCodeResponse.Code> list) {
            items.clear();
            if (list != null) items.addAll(list);
            notifyDataSetChanged();
        }

        /** 拷贝当前列表的快照，调用方修改不影响 adapter（如“全部分享”场景）。 */
        List<BatchCodeResponse.Code> snapshot() {
            return new ArrayList<>(items);
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_batch_code, parent, false);
            return new VH(v);
        }

        @Override
        public void onBindViewHolder(@NonNull VH h, int pos) {
            BatchCodeResponse.Code c = items.get(pos);
            h.tvPlan.setText(c.planName != null ? c.planName : "");
            h.tvValue.setText(c.code != null ? c.code : "");
            boolean used = c.isUsed();
            h.tvStatus.setText(c.getStatusLabel());
            h.tvStatus.setBackgroundResource(used ? R.drawable.bg_batch_status_used
                    : R.drawable.bg_batch_status_unused);
            h.tvStatus.setTextColor(used ? 0xFF8A93A6 : 0xFF2BA471);

            // A used code shows its redeem time, an unused one its creation time; formatDate turns
            // a missing time into an empty string.
            String meta;
            if (used) {
                meta = getString(R.string.batch_code_meta_used,
                        c.durationDays, formatDate(c.redeemedAt));
            } else {
                meta = getString(R.string.batch_code_meta_unused,
                        c.durationDays, formatDate(c.createdAt));
            }
            h.tvMeta.setText(meta);

            // 仅“未兑换”显示分享按钮
            if (!used) {
                h.btnShare.setVisibility(View.VISIBLE);
                h.btnShare.setOnClickListener(v -> shareCode(c));
            } else {
                h.btnShare.setVisibility(View.GONE);
            }

            // 兑换人信息区
            bindRedeemer(h, c, used);

            // Both the copy button and a tap anywhere on the row copy the code.
            h.btnCopy.setOnClickListener(v -> copyCode(c.code));
            h.itemView.setOnClickListener(v -> copyCode(c.code));
        }

        /**
         * 处理"已兑换用户"信息区：
         *   - 未兑换：整块隐藏
         *   - 已兑换：展示头像（Glide 圆形）+ 昵称 + 性别 + 地区 + 兑换时间
         */
        private void bindRedeemer(VH h, BatchCodeResponse.Code c, boolean used) {
            // The block is hidden for unused codes. Clearing the image also cancels any load
            // started for this recycled view.
            if (!used) {
                h.llRedeemer.setVisibility(View.GONE);
                // 清掉上次回收视图残留的头像，避免乱飞
                Glide.with(BatchPurchaseActivity.this).clear(h.ivRedeemerAvatar);
                return;
            }
            h.llRedeemer.setVisibility(View.VISIBLE);

            h.tvRedeemerName.setText(c.getRedeemedDisplayName());

            String gender = c.getGenderLabel();
            h.tvRedeemerGender.setText(gender);
            // Empty gender or region labels are hidden rather than left blank.
            h.tvRedeemerGender.setVisibility(gender.isEmpty() ? View.GONE : View.VISIBLE);

            String region = c.getRegion();
            h.tvRedeemerRegion.setText(region);
            h.tvRedeemerRegion.setVisibility(region.isEmpty() ? View.GONE : View.VISIBLE);

            String at = formatDate(c.redeemedAt);
            // The time line is left empty when the redeem time is missing or empty.
            h.tvRedeemerTime.setText(at.isEmpty() ? ""
                    : getString(R.string.batch_code_redeemer_at, at));

            // 头像：圆形 + 占位/失败都用 mipmap 兜底
            String avatarUrl = c.redeemedAvatarUrl;
            // With no avatar URL, the app icon is still loaded through the image library so the
            // circle crop looks the same.
            if (avatarUrl != null && !avatarUrl.isEmpty()) {
                Glide.with(BatchPurchaseActivity.this)
                        .load(avatarUrl)
                        .circleCrop()
                        .placeholder(R.mipmap.new_app_icon)
                        .error(R.mipmap.new_app_icon)
                        .into(h.ivRedeemerAvatar);
            } else {
                Glide.with(BatchPurchaseActivity.this)
                        .load(R.mipmap.new_app_icon)
                        .circleCrop()
                        .into(h.ivRedeemerAvatar);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Looks up each child view once per inflated row, so binding does no findViewById calls.
         */
        class VH extends RecyclerView.ViewHolder {
            TextView tvPlan, tvStatus, tvValue, tvMeta, btnCopy, btnShare;
            View llRedeemer;
            ImageView ivRedeemerAvatar;
            TextView tvRedeemerName, tvRedeemerGender, tvRedeemerRegion, tvRedeemerTime;

            VH(View v) {
                super(v);
                tvPlan = v.findViewById(R.id.tv_code_plan);
                tvStatus = v.findViewById(R.id.tv_code_status);
                tvValue = v.findViewById(R.id.tv_code_value);
                tvMeta = v.findViewById(R.id.tv_code_meta);
                btnCopy = v.findViewById(R.id.btn_code_copy);
                btnShare = v.findViewById(R.id.btn_code_share);
                llRedeemer = v.findViewById(R.id.ll_redeemer);
                ivRedeemerAvatar = v.findViewById(R.id.iv_redeemer_avatar);
                tvRedeemerName = v.findViewById(R.id.tv_redeemer_name);
                tvRedeemerGender = v.findViewById(R.id.tv_redeemer_gender);
                tvRedeemerRegion = v.findViewById(R.id.tv_redeemer_region);
                tvRedeemerTime = v.findViewById(R.id.tv_redeemer_time);
            }
        }
    }

    // ===========================================================
    // 工具
    // ===========================================================

    private boolean ensureLoggedIn() {
        // Shows a login toast and returns false when the user is not logged in. Each loader and
        // the purchase flow stop on false.
        if (!UserManager.getInstance().isLoggedIn()) {
            ToastNativeLayoutUtils.toast(BatchPurchaseActivity.this, "请先登录");
            return false;
        }
        return true;
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs both the service and a view, because the view's window token identifies which
        // keyboard to hide.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private int dp(int v) {
        float d = getResources().getDisplayMetrics().density;
        // Rounds half up. At density 2.75, 6 dp is 16.5, which becomes 17 pixels.
        return (int) (v * d + 0.5f);
    }

    private double round2(double v) {
        // Rounds to cents: 1.234 becomes 1.23 and 1.235 rounds up in the half-up direction of
        // Math.round.
        return Math.round(v * 100d) / 100d;
    }

    private String formatMoney(double v) {
        // Always two decimals, for example 179.1 is shown as ¥179.10.
        return String.format(Locale.CHINA, "¥%.2f", v);
    }

    private String formatDiscount(double discount) {
        if (discount >= 1.0) return "原价";
        // Converts the multiplier to a tens-based label, rounding half up: 0.75 gives 7.5, which
        // shows as 8折. A value of 1.0 or more shows the full-price label.
        int percent = (int) Math.round(discount * 10.0);
        return percent + "折";
    }

    /** 把 ISO 时间字符串格式化为短字符串，解析失败时原样返回 */
    private String formatDate(String iso) {
        if (iso == null || iso.isEmpty()) return "";
        try {
            String s = iso;
            // 兼容两种格式：带 'T' 的 ISO 或空格分隔
            if (s.length() > 19) s = s.substring(0, 19);
            s = s.replace("T", " ");
            SimpleDateFormat in = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            SimpleDateFormat out = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm", Locale.CHINA);
            Date d = in.parse(s);
            return out.format(d);
        } catch (Exception e) {
            // Unparsable input is returned unchanged instead of an empty string.
            return iso;
        }
    }
}
