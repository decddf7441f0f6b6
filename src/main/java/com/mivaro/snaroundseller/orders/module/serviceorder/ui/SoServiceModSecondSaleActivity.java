/*
 * Screen for building a second sale against an after-sales order item. It loads chargeable items
 * for the commodity and order item passed in the intent, lets the user pick quantities and enter
 * an extra amount, then submits a create request. The charge list is one ArrayList shared by the
 * activity and its adapter, and the quantity steppers write straight into its beans. The confirm
 * button works in two steps driven by the submitted flag. The first press totals the amounts,
 * appends a row for the typed amount and locks the form; the second asks for confirmation and
 * sends an order built from the total kept by the first.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.orders.module.serviceorder.event.ServiceOrderItemEntity;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.secondsale.SoServiceChargeItemBean;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.secondsale.SoServiceChargeItemResult;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.secondsale.SoServiceChargeItemResultBean;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.secondsale.SoServiceCreateSecondSaleReq;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.secondsale.SoServiceCreateSecondSaleResult;
import com.mivaro.snaroundseller.orders.module.serviceorder.task.ChargeItemTask;
import com.mivaro.snaroundseller.orders.widget.AddSubNumberView;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundsellersdk.bean.CommonNetResult;
import com.mivaro.snaroundsellersdk.ibase.net.AbsSnaroundsellerNetActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SoServiceModSecondSaleActivity extends AbsSnaroundsellerNetActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ChargeItemAdapter chargeItemAdapter;
    private EditText amountInput;
    private Button confirmButton;
    /**
     * Maximum digits after the decimal point in the extra-amount field; the text watcher trims
     * anything beyond it.
     */
    private int decimalLimit = 2; // 输入的小数位位数限制
    private TextView totalView;
    String cmmdtyCode; // 收费项目接口使用
    String asomOrderItemId; // 收费项目接口使用
    String sourceOrderItemId; // 二次销售创建时使用
    String memCardId; // 二次销售创建时使用
    /**
     * Same list instance the adapter displays. It is refilled on each successful load, and on the
     * first confirm it also gets the extra-amount row, which is later sent as an order line.
     */
    final List<SoServiceChargeItemBean> chargeItems = new ArrayList<>();
    /**
     * False while editing. Once the first confirm passes validation it becomes true, the rows
     * switch to read-only quantities and the next press submits; nothing here sets it back to
     * false.
     */
    private boolean submitted = false; // 是否提交过表单信息
    /**
     * Reused request object; each submit overwrites its order item id, member number and order
     * list before it is serialized.
     */
    final SoServiceCreateSecondSaleReq createReq = new SoServiceCreateSecondSaleReq();
    /**
     * Set on the first confirm press and reused unchanged by the submission as both the paid total
     * and the sale total.
     */
    float totalAmount = 0f; // 金额总和
    private OpenplatFormLoadingView loadingView;

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final void onNetResult(int requestId, CommonNetResult result) {
        loadingView.hideLoading();
        switch (requestId) {
            case 1: // 收费项目
                SoServiceChargeItemResult chargeItemResult = (SoServiceChargeItemResult) result.getData();
                if ("Y".equalsIgnoreCase(chargeItemResult.getReturnFlag())) {
                    final SoServiceChargeItemResultBean resultBean = chargeItemResult.getChargeItem();
                    if (resultBean != null) {
                        // Cleared and refilled in place rather than reassigned, because the
                        // adapter holds this same list reference.
                        chargeItems.clear();
                        chargeItems.addAll(resultBean.getData());
                        chargeItemAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    protected final void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.so_service_order_mod);
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finishActivity();
            }
        });
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.mss_loading_view);
        loadingView.setLoadingText(getString(R.string.so_service_order_is_loading_data));
        loadingView.setErrorText(getString(R.string.so_service_order_is_loading_fail));
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoading();
                loadChargeItems();
            }

            @Override
            public void onRetry() {
                loadingView.showLoading();
                loadChargeItems();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv_mod_second_sale);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(true);
        chargeItemAdapter = new ChargeItemAdapter(chargeItems);
        recyclerView.setAdapter(chargeItemAdapter);
        totalView = (TextView) findViewById(R.id.tv_mod_second_sale_other);
        amountInput = (EditText) findViewById(R.id.et_mod_second_sale_other_amount);
        confirmButton = (Button) findViewById(R.id.btn_mod_second_sale_confirm);
        confirmButton.setOnClickListener(this);
        amountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 限制小数点后位数
                if (s.toString().contains(".")) {
                    // Digits after the point are the length minus one minus the point's index. For
                    // "12.345" that is 6 - 1 - 2 = 3, above the limit of 2, so the text is cut at
                    // index 2 + 2 + 1 = 5, giving "12.34", and the cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > decimalLimit) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + decimalLimit + 1);
                        amountInput.setText(s);
                        amountInput.setSelection(s.length());
                    }
                }
                // 如果第一个输入.号，补0
                if (".".equals(s.toString().trim())) {
                    // A lone "." becomes "0." and the cursor is placed after the point, at
                    // position 2.
                    s = "0" + s;
                    amountInput.setText(s);
                    amountInput.setSelection(2);
                }
                // 如果第一个为0
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    // A leading zero may only be followed by a point: "05" is cut back to "0",
                    // while "0.5" is kept.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        amountInput.setText(s.subSequence(0, 1));
                        amountInput.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected final void initViews() {
        cmmdtyCode = getIntent().getStringExtra("cmmdtyCode"); // 收费项目
        asomOrderItemId = getIntent().getStringExtra("asomOrderItemId"); // 收费项目
        sourceOrderItemId = getIntent().getStringExtra("sourceOrderItemId"); // 二次销售生成
        memCardId = getIntent().getStringExtra("memCardId"); // 二次销售生成
        loadChargeItems();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.so_activity_mod_second_sale;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mod_second_sale_confirm:
                // 编辑状态(未提交),text为确定, 提交状态,text为提交
                if (!submitted) {
                    // The total is rebuilt from zero on every first-step press, so an earlier
                    // rejected attempt adds nothing.
                    totalAmount = 0f;
                    // 判断所有商品的金额总和是否为0
                    for (SoServiceChargeItemBean item : chargeItems) {
                        // Rows with no quantity or a zero quantity are skipped. A price or
                        // quantity that fails to parse leaves that row out of the total instead of
                        // stopping the loop. For example, price "15" with quantity "2" adds 30,
                        // and an extra amount of "5.5" then brings the total to 35.5.
                        if (TextUtils.isEmpty(item.getSaleQty()) || "0".equals(item.getSaleQty())) {
                            continue;
                        }
                        try {
                            totalAmount += Float.parseFloat(item.getChargePrice()) * Float.parseFloat(item.getSaleQty());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    String otherAmount = amountInput.getText().toString();
                    if (!TextUtils.isEmpty(otherAmount)) {
                        try {
                            totalAmount += Float.parseFloat(otherAmount);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // A total of zero or less, including the case where nothing parsed, keeps the
                    // form editable and only shows the required-input dialog.
                    if (totalAmount <= 0f) {
                        showDialog(getString(R.string.so_service_required_tips), getString(R.string.so_commit), null);
                        return;
                    }
                    submitted = true;
                    confirmButton.setText(R.string.so_submit_text);
                    // 显示"其他"金额
                    if (!TextUtils.isEmpty(otherAmount) && Float.parseFloat(otherAmount) > 0f) {
                        SoServiceChargeItemBean otherItem = new SoServiceChargeItemBean();
                        otherItem.setChargeItem(getString(R.string.so_order_goods_other_money));
                        otherItem.setSaleQty("1");
                        otherItem.setChargePrice(otherAmount);
                        chargeItems.add(otherItem);
                    }
                    // Rebinding after submitted is set swaps every row's stepper for a text
                    // quantity. The input is then disabled and reused to show the grand total, so
                    // 35.5 is shown as 35.50, formatted in the default locale.
                    chargeItemAdapter.notifyDataSetChanged();
                    totalView.setText(getString(R.string.so_total));
                    amountInput.setEnabled(false);
                    amountInput.setText(MessageFormat.format(getString(R.string.so_order_goods_price),
                            String.format(Locale.getDefault(), "%.2f", totalAmount)));
                    return;
                }
                // {提交
                showDialog(getString(R.string.so_service_confirm_alert), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows a loading indicator, which handleData and handleError both
                        // dismiss.
                        showCancelableLoading();
                        // 组装请求数据
                        createReq.setAsomOrderItemId(asomOrderItemId);
                        createReq.setMemberNum(memCardId);
                        // 组装订单数组
                        List<SoServiceCreateSecondSaleReq.CreateO2OCscOrderInputListBean> orderInputList = new ArrayList<>();
                        SoServiceCreateSecondSaleReq.CreateO2OCscOrderInputListBean createO2OCscOrderInputListBean = new SoServiceCreateSecondSaleReq.CreateO2OCscOrderInputListBean();
                        // 组装订单头
                        SoServiceCreateSecondSaleReq.CreateO2OCscOrderInputListBean.OrderHeadBean orderHead = new SoServiceCreateSecondSaleReq.CreateO2OCscOrderInputListBean.OrderHeadBean();
                        // 组装订单头body
                        SoServiceCreateSecondSaleReq.CreateO2OCscOrderInputListBean.OrderHeadBean.OrderHeadBodyBean orderHeadBody = new SoServiceCreateSecondSaleReq.CreateO2OCscOrderInputListBean.OrderHeadBean.OrderHeadBodyBean();
                        // Locale.US keeps a point as the decimal separator in the request, unlike
                        // the default-locale display text; for 35.5 both amounts are sent as
                        // "35.50".
                        orderHeadBody.setRealPayAmt(String.format(Locale.US, "%.2f", totalAmount));
                        orderHeadBody.setOrderSaleTotalAmt(String.format(Locale.US, "%.2f", totalAmount));
                        orderHead.setOrderHeadBody(orderHeadBody);
                        SoServiceCreateSecondSaleReq.CreateO2OCscOrderInputListBean.OrderHeadBean.OrderHeadOldOrderInfoBean oldOrderInfo = new SoServiceCreateSecondSaleReq.CreateO2OCscOrderInputListBean.OrderHeadBean.OrderHeadOldOrderInfoBean();
                        oldOrderInfo.setOldOrderItemId(sourceOrderItemId);
                        orderHead.setOrderHeadOldOrderInfo(oldOrderInfo);
                        createO2OCscOrderInputListBean.setOrderHead(orderHead);
                        // 组装订单行
                        List<SoServiceCreateSecondSaleReq.CreateO2OCscOrderInputListBean.OrdeLineListBean> ordeLineList = new ArrayList<>();
                        // A single business-info object holding the store code and name is shared
                        // by every order line.
                        SoServiceCreateSecondSaleReq.CreateO2OCscOrderInputListBean.OrdeLineListBean.OrderLineBusInfoBean orderLineBusInfo = new SoServiceCreateSecondSaleReq.CreateO2OCscOrderInputListBean.OrdeLineListBean.OrderLineBusInfoBean();
                        orderLineBusInfo.setShopCode(SellerPrefs.getInstance().getStoreCode(SoServiceModSecondSaleActivity.this));
                        orderLineBusInfo.setShopName(SellerPrefs.getInstance().getStoreName(SoServiceModSecondSaleActivity.this));
                        // Builds one order line per row with a non-zero quantity, including the
                        // extra-amount row. Each line carries the same commodity code from the
                        // intent and uses the row name as the commodity name.
                        for (SoServiceChargeItemBean item : chargeItems) {
                            if (TextUtils.isEmpty(item.getSaleQty()) || "0".equals(item.getSaleQty())) {
                                continue;
                            }
                            SoServiceCreateSecondSaleReq.CreateO2OCscOrderInputListBean.OrdeLineListBean ordeLine = new SoServiceCreateSecondSaleReq.CreateO2OCscOrderInputListBean.OrdeLineListBean();
                            ordeLine.setOrderLineBusInfo(orderLineBusInfo);
                            SoServiceCreateSecondSaleReq.CreateO2OCscOrderInputListBean.OrdeLineListBean.OrderLineProductInfoBean productInfo = new SoServiceCreateSecondSaleReq.CreateO2OCscOrderInputListBean.OrdeLineListBean.OrderLineProductInfoBean();
                            productInfo.setCmmdtyName(item.getChargeItem());
                            productInfo.setCmmdtyCode(cmmdtyCode);
                            ordeLine.setOrderLineProductInfo(productInfo);
                            SoServiceCreateSecondSaleReq.CreateO2OCscOrderInputListBean.OrdeLineListBean.OrderLineProtocolInfoBean protocolInfo = new SoServiceCreateSecondSaleReq.CreateO2OCscOrderInputListBean.OrdeLineListBean.OrderLineProtocolInfoBean();
                            protocolInfo.setPrice(item.getChargePrice());
                            protocolInfo.setSaleQty(item.getSaleQty());
                            try {
                                // The line total is price times quantity with two decimals, for
                                // example "7.50". If either value fails to parse, the total is sent
                                // as "0".
                                protocolInfo.setTotalAmount(String.format(Locale.US, "%.2f", Float.parseFloat(item.getChargePrice()) * Float.parseFloat(item.getSaleQty())));
                            } catch (NumberFormatException numberException) {
                                protocolInfo.setTotalAmount("0");
                            }
                            ordeLine.setOrderLineProtocolInfo(protocolInfo);
                            ordeLineList.add(ordeLine);
                        }
                        // The request holds exactly one order entry: a head with the totals and
                        // the original order item id, plus the lines built above.
                        createO2OCscOrderInputListBean.setOrdeLineList(ordeLineList);
                        orderInputList.add(createO2OCscOrderInputListBean);
                        createReq.setCreateO2OCscOrderInputList(orderInputList);
                        // 请求
                        AjaxCallBackWrapper callBack = new AjaxCallBackWrapper<SoServiceCreateSecondSaleResult>(SoServiceModSecondSaleActivity.this) {

                            @Override
                            public void handleData(SoServiceCreateSecondSaleResult result) {
                                dismissLoading();
                                if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
                                    EventBus.getDefault().post(new ServiceOrderItemEntity());
                                    finishActivity();
                                } else {
                                    showTip(result.getErrorMsg());
                                }
                            }

                            @Override
                            public void handleError(int errorNo) {
                                dismissLoading();
                                showTip(R.string.so_network_warn);
                            }
                        };
                        RequestParams requestParam = new RequestParams();
                        GsonBuilder builder = new GsonBuilder();
                        // serializeNulls makes Gson write null fields as JSON null instead of
                        // leaving them out, for example a member number that was missing from the
                        // intent.
                        builder.serializeNulls();
                        // The whole request travels as one JSON string under the createSecondSale
                        // form parameter.
                        requestParam.put("createSecondSale", builder.create().toJson(createReq));
                        new RequestManager().request(OrderUrls.createSecondSaleUrl, requestParam, callBack);
                    }
                });
                // }提交
                break;
        }
    }

    /**
     * Queries charge items by commodity code, order item id and the current store code. The
     * response is parsed as SoServiceChargeItemResult, which is the type onNetResult casts in its
     * charge item case.
     */
    private void loadChargeItems() {
        ChargeItemTask task = new ChargeItemTask(cmmdtyCode, asomOrderItemId, SellerPrefs.getInstance().getStoreCode(this));
        task.markRunning();
        requestData(task, false, SoServiceChargeItemResult.class);
    }

    /**
     * Shows the activity's charge list through the shared list reference, so changes made there
     * appear after notifyDataSetChanged.
     */
    private final class ChargeItemAdapter extends RecyclerView.Adapter {

        private List<SoServiceChargeItemBean> items;

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ChargeItemViewHolder) holder).bind(items.get(position));
        }

        ChargeItemAdapter(List<SoServiceChargeItemBean> chargeItems) {
            items = chargeItems;
        }

        @Override
        public final int getItemCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChargeItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.so_recycle_item_second_sale, parent, false));
        }

        final class ChargeItemViewHolder extends RecyclerView.ViewHolder {

            private TextView nameView;
            private TextView priceView;
            private AddSubNumberView qtyInput;
            private TextView qtyView;

            ChargeItemViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_second_sale_name);
                priceView = (TextView) itemView.findViewById(R.id.tv_second_sale_price);
                qtyInput = (AddSubNumberView) itemView.findViewById(R.id.view_asn);
                qtyView = (TextView) itemView.findViewById(R.id.tv_second_sale_qty);
            }

            /**
             * Fills one row. A quantity that is missing or not made only of digits, such as "1.5"
             * or "-1", is reset to "0" in the bean itself, so the confirm totals skip that row.
             */
            final void bind(final SoServiceChargeItemBean bean) {
                nameView.setText(bean.getChargeItem());
                priceView.setText(MessageFormat.format(getString(R.string.so_order_goods_price), bean.getChargePrice()));
                // 接口没有SaleQty时,设置默认为0
                if (TextUtils.isEmpty(bean.getSaleQty()) || !TextUtils.isDigitsOnly(bean.getSaleQty())) {
                    bean.setSaleQty("0");
                }
                // Each stepper change is written straight into the bean, which is where the
                // confirm handler reads quantities from.
                qtyInput.setOnNumberChangeListener(new AddSubNumberView.OnNumberChangeListener() {
                    @Override
                    public void onNumberChange(String number) {
                        bean.setSaleQty(number);
                    }
                });
                // After the first confirm, the stepper is hidden and the quantity is shown as text
                // instead.
                if (submitted) {
                    qtyInput.setVisibility(View.GONE);
                    qtyView.setVisibility(View.VISIBLE);
                    qtyView.setText(MessageFormat.format(getString(R.string.so_service_qty_format), bean.getSaleQty()));
                } else {
                    qtyInput.setVisibility(View.VISIBLE);
                    qtyView.setVisibility(View.GONE);
                }
            }
        }
    }
}
