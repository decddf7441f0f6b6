/*
 * Shows the deposit and annual-fee amounts and confirms the deposit payment. initData fills both
 * amount lines, and the confirm button runs a PaymentSuccessTask while a cancelable loading
 * indicator shows. If the response's payment part has a return flag of "Y", the page posts a
 * SettleServiceAdapter on the default EventBus and finishes. OpenShopApplicationSuccessActivity's
 * onSuningEvent, which takes that type, reloads its status. Any other response shows its error
 * message. ConfirmPayDepositResult is the Parcelable response type the callback reads.
 */
package com.mivaro.snaroundseller.login.settle;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.settle.event.SettleServiceAdapter;
import com.mivaro.snaroundseller.login.settle.task.PaymentSuccessTask;
import com.mivaro.snaroundseller.login.settle.entity.BaseResult;
import com.mivaro.snaroundseller.login.settle.entity.CommonResult;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

/**
 * 支付保证金页面
 *
 */

public class PayDepositActivity extends BaseSettleActivity {
  @Override
  protected int getTitleRes() {
    return R.string.login_pay_deposit;
  }

  @Override
  protected void initData() {
    super.initData();

    TextView depositView = findViewById(R.id.tv_deposit);
    String depositFormatString = getString(R.string.login_pay_deposit_item_01);
    // Each format string takes a single argument, which is filled with the literal "0" for both
    // the deposit and the annual fee.
    String depositFormatContent = String.format(depositFormatString, "0");
    depositView.setText(depositFormatContent);

    TextView annualFeeView = findViewById(R.id.tv_annual_fee);
    String annualFeeFormatString = getString(R.string.login_pay_deposit_item_02);
    String annualFeeFormatContent = String.format(annualFeeFormatString, "0");
    annualFeeView.setText(annualFeeFormatContent);

    findViewById(R.id.btn_confirm_pay_deposit).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_confirm_pay_deposit) {
      showCancelableLoading();
      // A new task is created on each click, with the argument "0", the same value used for the
      // amounts shown in initData.
      PaymentSuccessTask successTask = new PaymentSuccessTask<>("0");
      successTask.setCallback(new AjaxCallBackWrapper<ConfirmPayDepositResult>(this) {
        @Override
        public void handleData(ConfirmPayDepositResult res) {
          // The callback assumes PaymentSuccessTask delivers a ConfirmPayDepositResult.
          dismissLoading();

          CommonResult commonRes = res.getPayment();
          // Both checks must pass. A missing payment part, or any flag other than "Y" (compared
          // ignoring case, so "y" passes), counts as failure and shows errorMsg.
          if (commonRes != null && "Y".equalsIgnoreCase(commonRes.getReturnFlag())) {
            EventBus.getDefault().post(new SettleServiceAdapter());
            finishActivity();
          } else {
            showMessage(res.getErrorMsg());
          }
        }

        @Override
        public void handleError(int errorNo) {
          // Loading is dismissed on both the data path and the error path, so the cancelable
          // indicator never stays up after a response.
          dismissLoading();
          showTip(R.string.login_error_txt);
        }
      });
      successTask.execute();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.login_pay_deposit;
  }

  @Override
  protected void initViews() {

  }

  @Override
  public String getPageTitle() {
    return null;
  }

  /**
   * Response body for the payment confirmation. It adds a CommonResult payment part to the
   * returnFlag, errorMsg and errorCode fields inherited from BaseResult.
   */
  static class ConfirmPayDepositResult extends BaseResult {
    private CommonResult payment;

    CommonResult getPayment() {
      return payment;
    }

    public void setPayment(CommonResult payment) {
      this.payment = payment;
    }


    public ConfirmPayDepositResult() {
    }

    /**
     * Rebuilds instances through the Parcel constructor, so the Parcel constructor and
     * writeToParcel must stay in step.
     */
    public static final Parcelable.Creator<ConfirmPayDepositResult> CREATOR = new Parcelable.Creator() {
      public ConfirmPayDepositResult createFromParcel(Parcel source) {
        return new ConfirmPayDepositResult(source);
      }

      public ConfirmPayDepositResult[] newArray(int size) {
        return new ConfirmPayDepositResult[size];
      }
    };

    /**
     * Reads in the order payment, returnFlag, errorMsg, errorCode, exactly as writeToParcel writes
     * them. Reordering either side would assign values to the wrong fields.
     */
    protected ConfirmPayDepositResult(Parcel in) {
      this.payment = in.readParcelable(CommonResult.class.getClassLoader());

      this.returnFlag = in.readString();
      this.errorMsg = in.readString();
      this.errorCode = in.readString();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeParcelable(this.payment, flags);

      dest.writeString(this.returnFlag);
      dest.writeString(this.errorMsg);
      dest.writeString(this.errorCode);
    }
  }
}
