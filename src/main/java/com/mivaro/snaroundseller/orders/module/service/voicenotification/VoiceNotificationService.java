/*
 * Runs a started, unbound service that polls the store's voice-reminder endpoint every 30 seconds
 * and plays one sound per queued reminder type. onStartCommand schedules pollRunnable on the
 * handler, and each run sends a request. The response goes to RemindCallback, which fills
 * pendingTypes and calls playNext. pendingTypes and mediaPlayer are package-private because the
 * callback reads and changes them. The player exists from onCreate until onDestroy releases it.
 */
package com.mivaro.snaroundseller.orders.module.service.voicenotification;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;

public class VoiceNotificationService extends Service {
  MediaPlayer       mediaPlayer;
  /**
   * FIFO queue of reminder type codes waiting to play; index 0 is the next one.
   */
  ArrayList<String> pendingTypes = new ArrayList<>();

  /**
   * 定时地发MSG.*业务逻辑不放到handleMessage里
   **/
  private Handler handler = new Handler() {

  };

  private Runnable pollRunnable = new Runnable() {
    @Override
    public void run() {
      String storeCode = SellerPrefs.getInstance() .getStoreCode(VoiceNotificationService.this);
      // Requests only when a store code is stored and the category is not special; otherwise this
      // round is skipped, but polling continues.
      if (!TextUtils.isEmpty(storeCode) && !SellerPrefs.getInstance()
          .isSpecialCategory(VoiceNotificationService.this)) {
        String url = MessageFormat.format(OrderUrls.orderVoiceRemindUrl, storeCode);
        new RequestManager().request(url, remindCallback);
      }
      // Reschedules unconditionally, so the loop keeps running until onDestroy removes it.
      handler.postDelayed(this, 30000L);
    }
  };
  private NetCallback<VoiceNotificationServiceModel> remindCallback =
      new RemindCallback(VoiceNotificationService.this);

  public VoiceNotificationService() {
  }

  @Override
  public void onCreate() {
    super.onCreate();
    mediaPlayer = new MediaPlayer();
  }

  @Override
  public int onStartCommand(final Intent intent, int flags, int startId) {
    // Removing first keeps repeated starts from stacking several polling loops; the first poll
    // comes 30 seconds after the latest start.
    handler.removeCallbacks(pollRunnable);
    handler.postDelayed(pollRunnable, 30000L);
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stop the polling first so no later response can queue or start playback after the player is
    // released.
    handler.removeCallbacks(pollRunnable);
    mediaPlayer.release();

  }

  @Override
  @Nullable
  public IBinder onBind(Intent intent) {
    return null;
  }


  /**
   * Does nothing on an empty queue. The head is removed after start() succeeds, and on
   * IOException it is dropped so it does not block later types.
   */
  public final void playNext() {
    if (pendingTypes.size() > 0) {
      try {
        // reset returns the player to the idle state, which setDataSource requires after an
        // earlier clip.
        mediaPlayer.reset();
        int voiceId = 0;
        switch (pendingTypes.get(0)) {
          // 类型 01~07 分别对应新订单、自动订单、预约提醒、催单、取消单、退款单、投诉单的提示音
          case "01":
            voiceId = R.raw.neworder;
            break;
          case "02":
            voiceId = R.raw.autoorder;
            break;
          case "03":
            voiceId = R.raw.reservationremind;
            break;
          case "04":
            voiceId = R.raw.reminders;
            break;
          case "05":
            voiceId = R.raw.cancelorder;
            break;
          case "06":
            voiceId = R.raw.refundorder;
            break;
          case "07":
            voiceId = R.raw.complaintsheet;
            break;
          default:
            break;

        }

        // Builds an android.resource URI from the package name and the raw resource id, e.g. the
        // package followed by "/" and R.raw.neworder for type "01".
        mediaPlayer.setDataSource(this,
            Uri.parse("android.resource://" + getPackageName() + "/" + voiceId));
        mediaPlayer.prepare();
        mediaPlayer.start();
        pendingTypes.remove(0);
      } catch (IOException e) {
        e.printStackTrace();
        pendingTypes.remove(0);
      }
    }
  }
}
