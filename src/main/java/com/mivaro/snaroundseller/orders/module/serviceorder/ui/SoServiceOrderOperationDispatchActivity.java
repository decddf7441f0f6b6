/*
 * Lets the seller pick a technician (sub-account) and dispatch the service order to them.
 * initViews reads the dispatch request body from the intent and loads the technician list through
 * TecSubListTask. onNetResult fills technicianList, which the adapter shares. Tapping a row asks
 * for confirmation and then posts the chosen technician to OrderUrls.dispatchConfirmUrl.
 * submitCallback posts a ServiceOrderItemEntity and closes the page only when both the outer and
 * the dispatch return flags are flagYes.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.serviceorder.event.ServiceOrderItemEntity;
import com.mivaro.snaroundseller.orders.module.serviceorder.task.TecSubListTask;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation.SoServiceOrderOperationDispatchModel;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderOperation.SoServiceOrderOperationDispatchRequestBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.subaccount.SoServiceSubAccountBean;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.subaccount.SoServiceSubAccountResult;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.subaccount.SoServiceSubAccountResultBean;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderHelper;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.bean.CommonNetResult;
import com.mivaro.snaroundsellersdk.ibase.list.BaseListActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：服务单派工页面
 */
public class SoServiceOrderOperationDispatchActivity extends BaseListActivity {
    /**
     * Shared by reference with TechnicianAdapter and read directly by the row click handler. After
     * onNetResult changes it, notifyDataSetChanged makes the rows match.
     */
    private final List<SoServiceSubAccountBean> technicianList = new ArrayList<>();

    /**
     * Comes from the intent. Each confirmed choice overwrites its name, phone and member id fields
     * before submitting.
     */
    private SoServiceOrderOperationDispatchRequestBody requestBody;

    private TechnicianAdapter adapter;


    @Override
    protected final void initViews() {
        requestBody = (SoServiceOrderOperationDispatchRequestBody) getIntent().getSerializableExtra(ServiceOrderHelper.requestBodyKey);

        loadTechnicians();
    }

    @Override
    protected String getListTitle() {
        // The list title is whatever the launcher put under ServiceOrderHelper.titleKey.
        return getIntent().getStringExtra(ServiceOrderHelper.titleKey);
    }

    /**
     * A refresh reruns the full query; there is no paging.
     */
    @Override
    public void onRefresh() {
        loadTechnicians();
    }

    /**
     * Left empty to match isLoadMoreEnabled returning false.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new TechnicianAdapter(technicianList);
        return adapter;
    }

    private final class TechnicianAdapter extends RecyclerView.Adapter {
        private List<SoServiceSubAccountBean> technicians;

        TechnicianAdapter(List<SoServiceSubAccountBean> technicians) {
            this.technicians = technicians;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TechnicianViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.so_item_dispatch_technician,parent,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            final TechnicianViewHolder viewHolder = (TechnicianViewHolder) holder;
            viewHolder.bind(technicians.get(i));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return null == technicians ? 0 : technicians.size();
        }

        final class TechnicianViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            /** 师傅名称 */
            private TextView nameView;

            /** 师傅电话 */
            private TextView phoneView;

            TechnicianViewHolder(View view) {
                super(view);
                nameView = (TextView) view.findViewById(R.id.tv_so_technician_name);
                phoneView = (TextView) view.findViewById(R.id.tv_so_technician_phone);
                view.setOnClickListener(this);
            }

            void bind(SoServiceSubAccountBean technicianBean) {
                // Binding is skipped for a null entry.
                if (null == technicianBean) {
                    return;
                }

                nameView.setText(technicianBean.getRealName());

                phoneView.setText(technicianBean.getPhoneNo());
            }

            @Override
            public void onClick(View v) {
                // getAdapterPosition indexes technicianList, which is the same list the adapter
                // binds from, so the clicked row and the data agree.
                final String realName = technicianList.get(getAdapterPosition()).getRealName();
                final String phoneNo = technicianList.get(getAdapterPosition()).getPhoneNo();
                final SoServiceSubAccountBean technician = technicianList.get(getAdapterPosition());
                // The confirmation text is filled with the name, then the phone. The second
                // listener runs the submit; the first adds no action of its own.
                showDialog(String.format(getString(R.string.so_service_dispatch_technician_dialog), realName, phoneNo), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestBody.setBp1Name(realName);
                        requestBody.setBp1Phone(phoneNo);
                        requestBody.setSubAccountMemberId(technician.getCustNum());
                        // The map carries six fields; the sub-account member id is sent under
                        // "custNum". Gson turns the map into a single JSON string sent as the
                        // "dispatch" parameter.
                        Map<String, Object> map = new HashMap<>();
                        map.put("reassignment", requestBody.getReassignment());
                        map.put("bp1Name", requestBody.getBp1Name());
                        map.put("asomOrderItemId", requestBody.getAsomOrderItemId());
                        map.put("bp1Phone", requestBody.getBp1Phone());
                        map.put("merchantCode", requestBody.getMerchantCode());
                        map.put("custNum", requestBody.getSubAccountMemberId());
                        RequestParams params = new RequestParams();
                        params.put("dispatch", new Gson().toJson(map));
                        // The response goes to submitCallback.
                        new RequestManager().request(OrderUrls.dispatchConfirmUrl, params, submitCallback);
                    }
                });
            }
        }
    }

    @Override
    protected void onNetResult(int netType, CommonNetResult result) {
        // The base class handles the result first; this override then reacts to type 1, the
        // technician query.
        super.onNetResult(netType, result);
        switch (netType) {
            case 1: // 查询子账户类型
                SoServiceSubAccountResult data = (SoServiceSubAccountResult) result.getData();

                if (result.isSuccess()) {
                    SoServiceSubAccountResultBean resultBean = data.getTecSubList();
                    technicianList.clear();
                    if(null != resultBean){
                        // An existing result bean contributes its whole sub-list; a null bean
                        // leaves the list empty.
                        technicianList.addAll(resultBean.getSubList());
                    }
                    adapter.notifyDataSetChanged();
                    // An empty success switches the loading view to its no-data state rather than
                    // showing an empty list.
                    if (technicianList.isEmpty()) {
                        loadingView.showNoData();

                    }
                } else {
                    loadingView.showError();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Each load builds a fresh task, marks it running, and asks the base class to parse the reply
     * as SoServiceSubAccountResult.
     */
    private void loadTechnicians() {
        TecSubListTask task = new TecSubListTask(this);
        task.markRunning();
        requestData(task, false, SoServiceSubAccountResult.class);
    }

    @Override
    public final boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public final String getPageTitle(){
        return null;
    }

    /**
     * 一键派工提交回调
     * */
    private AjaxCallBackWrapper<SoServiceOrderOperationDispatchModel> submitCallback = new AjaxCallBackWrapper<SoServiceOrderOperationDispatchModel>(this){
        @Override
        public void handleData(SoServiceOrderOperationDispatchModel model) {
            dismissLoading();
            String returnFlag  = model.getReturnFlag();
            // A missing dispatch block becomes "", so it never equals flagYes. Example: returnFlag
            // flagYes with a null dispatch still takes the error branch and shows the mapped
            // errorMsg.
            String dispatchResultFlag = model.getDispatch() == null ? "" : model.getDispatch().getReturnFlag();
            if(OrderUrls.flagYes.equals(returnFlag) && OrderUrls.flagYes.equals(dispatchResultFlag)){
                showTip(R.string.common_commit_success);
                // The detail page handles this event by reloading the order before this page
                // finishes.
                EventBus.getDefault().post(new ServiceOrderItemEntity());
                finishActivity();
            }else{
                String toastMsg = ErrorMessageUtils.getErrorMessage(SoServiceOrderOperationDispatchActivity.this, model.getErrorMsg());
                showTip(toastMsg);
            }
        }

        @Override
        public void handleError(int errorCode) {
            // Network failures keep the page open so the seller can pick again.
            dismissLoading();
            showTip(R.string.so_network_warn);
        }
    };


}
