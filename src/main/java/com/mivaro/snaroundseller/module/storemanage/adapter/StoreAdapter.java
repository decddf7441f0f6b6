/*
 * Renders the seller's stores as rows showing code, name, store status, approval status, an
 * operate button and a hide marker. Each label comes from a status code through one of three
 * mapping helpers, which return an empty string for unknown codes, and an empty string hides the
 * related view. Clicks go to the StoreActionListener: the row opens approval details, and the hide
 * marker and prompt icon show reasons. The operate button first shows a confirmation dialog on the
 * hosting activity and reports the store code and status only on confirm.
 */
package com.mivaro.snaroundseller.module.storemanage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.module.storemanage.model.ChooseStoreItem;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.util.List;

public final class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be an AbsSnaroundsellerActivity, since the operate click casts it to show dialogs. It
     * also resolves strings and drawables.
     */
    Context context;
    private List<ChooseStoreItem> stores;
    /**
     * Receives every row action. It is called from the click handlers without a null check, so it
     * must be supplied.
     */
    StoreActionListener listener;

    public StoreAdapter(Context context, List<ChooseStoreItem> stores, StoreActionListener listener) {
        this.context = context;
        this.stores = stores;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_store_manage_item_store, parent, false);
        return new StoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final locals let the anonymous click listeners capture this row's item. The listeners
        // are replaced on each bind, so a reused holder acts on the item it was last bound to.
        final StoreViewHolder storeViewHolder = (StoreViewHolder) holder;
        final ChooseStoreItem item = stores.get(position);
        // A null item returns before any view or listener is set, so a recycled holder keeps its
        // earlier content and click handlers.
        if (item == null) {
            return;
        }
        storeViewHolder.codeText.setText(String.format(context.getResources().
                getString(R.string.app_store_store_code), item.getStoreCode()));
        storeViewHolder.nameText.setText(String.format(context.getResources().
                getString(R.string.app_store_store_name_point), item.getStoreName()));
        // The helper is called twice: once to test for a known code and once to format it. Code 1,
        // for example, shows the in-operation label, while codes outside 0 to 4 hide the line.
        if (!TextUtils.isEmpty(getStoreStatusText(item.getStoreStatus()))) {
            storeViewHolder.statusText.setVisibility(View.VISIBLE);
            String status = String.format(context.getResources().
                            getString(R.string.app_store_store_status_point),
                    getStoreStatusText(item.getStoreStatus()));
            storeViewHolder.statusText.setText(status);
        } else {
            storeViewHolder.statusText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(getApproveStatusText(item.getApproveStatus()))) {
            // The prompt icon appears only for approval code 2, which the mapping labels as not
            // passed, so its click can show the approval reason.
            if ("2".equals(item.getApproveStatus())) {
                storeViewHolder.checkPromptIcon.setVisibility(View.VISIBLE);
            } else {
                storeViewHolder.checkPromptIcon.setVisibility(View.GONE);
            }
            storeViewHolder.checkText.setVisibility(View.VISIBLE);
            String approve = String.format(context.getResources().
                            getString(R.string.app_store_check_status_point),
                    getApproveStatusText(item.getApproveStatus()));
            storeViewHolder.checkText.setText(approve);
        } else {
            storeViewHolder.checkText.setVisibility(View.GONE);
            storeViewHolder.checkPromptIcon.setVisibility(View.GONE);
        }
        // The button label comes from the operate code held in statusName, not from the store
        // status. Codes outside 1 to 4 hide the button.
        if (!TextUtils.isEmpty(getOperateStatusText(item.getStatusName()))) {
            storeViewHolder.operateButton.setVisibility(View.VISIBLE);
            storeViewHolder.operateButton.setText(getOperateStatusText(item.getStatusName()));
        } else {
            storeViewHolder.operateButton.setVisibility(View.GONE);
        }
        // Only the exact string 1 shows the hide marker. Any other value, null included, hides it.
        if (item.getIsHide() != null && "1".equals(item.getIsHide())) {
            storeViewHolder.hideText.setVisibility(View.VISIBLE);
        } else {
            storeViewHolder.hideText.setVisibility(View.GONE);
        }

        // The background is reset on every bind, so a change made elsewhere to a reused button
        // does not carry over.
        storeViewHolder.operateButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_btn_blue_border ));
        storeViewHolder.operateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String statusName = item.getStatusName();
                String dialogText = "";
                // Each operate code picks its confirmation text: 1 is pause, 2 is resume and 3 is
                // delete. Any other code leaves the text empty.
                switch (statusName) {
                    case "1":
                        dialogText = context.getString(R.string.app_store_dialog_text_pause_operate);
                        SellerPrefs spInst = SellerPrefs.getInstance();
                        String isAutoSupplier = spInst.getSupplierType(context);
                        // For supplier type ZS, matched case-insensitively by upper-casing, a CRLF
                        // and an estimated review-period note are appended to the pause text.
                        if (!TextUtils.isEmpty(isAutoSupplier) && isAutoSupplier.toUpperCase().equals("ZS")) {//类型为ZS时追加审核时长提示
                            dialogText = context.getString(R.string.app_store_dialog_text_pause_operate)
                                    +"\r\n"+"(预计1-7个工作日内审核)";
                        }
                        break;
                    case "2":
                        dialogText = context.getString(R.string.app_store_dialog_text_resuem_operate);
                        break;
                    case "3":
                        dialogText = context.getString(R.string.app_store_dialog_text_delete_operate);
                        break;
                    default:
                        break;
                }

                // Code 4 is a pause already under way. A single-button notice is shown and the
                // method returns, so the listener never hears of this click.
                if (!TextUtils.isEmpty(statusName) && statusName.equals("4")) {
                    String stopHint = context.getString(R.string.app_store_dialog_text_shop_stoping);
                    ((AbsSnaroundsellerActivity) context).showDialog(stopHint
                            , "确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                    return;
                }
                ((AbsSnaroundsellerActivity) context).showDialog(dialogText
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onOperateClick(item.getStoreCode(), item.getStatusName());
                            }
                        });
            }
        });
        // The hide marker passes the stored hide reason unchanged, even when empty, and leaves its
        // display to the listener.
        storeViewHolder.hideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showHideReason(item.getHideReason());
            }
        });
        // A tap on the row outside its clickable children hands the store code and approval status
        // to the listener.
        storeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCheckClick(item.getStoreCode(), item.getApproveStatus());
            }
        });
        storeViewHolder.checkPromptIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showApproveReason(item.getApproveReason());
            }
        });
    }

    /**
     * Maps store status codes 0 to 4 to the not-completed, in-operation, expired, closed and
     * deleted labels. Empty, null or unknown codes give an empty string.
     */
    private String getStoreStatusText(String statusCode) {
        if (TextUtils.isEmpty(statusCode)) {
            return "";
        }
        String statusString = "";
        switch (statusCode) {
            case "0":
                statusString = context.getString(R.string.app_store_not_perfection);
                break;
            case "1":
                statusString = context.getString(R.string.app_store_in_operation);
                break;
            case "2":
                statusString = context.getString(R.string.app_store_expired);
                break;
            case "3":
                statusString = context.getString(R.string.app_store_closed_shop);
                break;
            case "4":
                statusString = context.getString(R.string.app_store_deleted);
                break;

            default:
                break;
        }
        return statusString;
    }

    /**
     * Codes 0 and 4 both map to the same checking label, so the row shows them identically. Code 1
     * is passed, 2 is not passed and 3 is draft.
     */
    private String getApproveStatusText(String statusCode) {
        if (TextUtils.isEmpty(statusCode)) {
            return "";
        }
        String statusString = "";
        switch (statusCode) {
            case "0":

                statusString = context.getString(R.string.app_store_checking);
                break;
            case "1":
                statusString = context.getString(R.string.app_store_check_pass);
                break;
            case "2":
                statusString = context.getString(R.string.app_store_check_nopass);
                break;
            case "3":
                statusString = context.getString(R.string.app_store_check_draft);
                break;
            case "4":
                statusString = context.getString(R.string.app_store_checking);
                break;

            default:
                break;
        }
        return statusString;
    }

    /**
     * Code 4 yields the pausing-in-progress label. The button still shows and stays clickable, and
     * a click leads to the notice branch in the click handler.
     */
    private String getOperateStatusText(String statusCode) {
        if (TextUtils.isEmpty(statusCode)) {
            return "";
        }
        String statusString = "";
        switch (statusCode) {
            case "1":
                statusString = context.getString(R.string.app_store_pause_operate);
                break;
            case "2":
                statusString = context.getString(R.string.app_store_resuem_operate);
                break;
            case "3":
                statusString = context.getString(R.string.app_delete);
                break;
            case "4":
                statusString = context.getString(R.string.app_store_pause_operateing);
                break;
            default:
                break;
        }
        return statusString;
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    /**
     * Callbacks for the four row actions. The adapter passes only raw codes and reasons, and
     * leaves navigation and the display of reasons to the implementer.
     */
    public interface StoreActionListener {
        void showHideReason(String reason);

        void onCheckClick(String storeCode, String approveStatus);

        void showApproveReason(String approveReason);

        void onOperateClick(String storeCode, String statusName);
    }

    /**
     * Looks up every row view once, when the holder is created. The IDs must exist in the store
     * item layout, because the binds use these views without null checks.
     */
    final class StoreViewHolder extends RecyclerView.ViewHolder {
        private TextView codeText;
        private Button operateButton;
        private TextView nameText;
        private TextView statusText;
        private TextView checkText;
        private TextView hideText;
        private ImageView checkPromptIcon;

        public StoreViewHolder(View itemView) {
            super(itemView);
            codeText = (TextView) itemView.findViewById(R.id.item_store_tv_code);
            operateButton = (Button) itemView.findViewById(R.id.item_store_btn_operate);
            nameText = (TextView) itemView.findViewById(R.id.item_store_tv_name);
            statusText = (TextView) itemView.findViewById(R.id.item_store_tv_status);
            checkText = (TextView) itemView.findViewById(R.id.item_store_tv_check);
            hideText = (TextView) itemView.findViewById(R.id.item_store_tv_hide);
            checkPromptIcon = (ImageView) itemView.findViewById(R.id.item_store_iv_check_prompt);
        }
    }
}
