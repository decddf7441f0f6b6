/*
 * Turns a poll response into queued reminder sounds on the service: matching types go into
 * pendingTypes, playback starts if the player is idle, and each finished clip plays the next one.
 */
package com.mivaro.snaroundseller.orders.module.service.voicenotification;

import android.media.MediaPlayer;

import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.snaroundseller.orders.url.OrderUrls;

import java.util.List;

final class RemindCallback extends NetCallback<VoiceNotificationServiceModel> {
  final VoiceNotificationService service;

  RemindCallback(VoiceNotificationService service) {
    this.service = service;
  }

  @Override
  public void onSuccess(VoiceNotificationServiceModel model) {
    super.onSuccess(model);
    if (model != null && !model.getReturnFlag().equals(OrderUrls.flagNo)) {
      List<VoiceNotificationServiceRemindListBody> remindList = model.getRemindList();
      if (remindList != null && remindList.size() > 0) {
        for (VoiceNotificationServiceRemindListBody remind : remindList) {
          // Already-queued types are skipped, so a type listed twice, or still waiting from an
          // earlier poll, is queued only once.
          if (!service.pendingTypes.contains(remind.getType())) {
//            有一个为1就播放
            if (!"0".equals(remind.getAfterIsHasOrder())
                  || !"0".equals(remind.getBeforeIsHasOrder())) {
              // Any flag value other than "0", null included, queues the type: before "0" with
              // after "1" queues it, and both "0" skips it.
              service.pendingTypes.add(remind.getType());
            }
          }
        }
        // If a clip is already playing, the completion listener set below reaches the next type
        // instead.
        if (service.mediaPlayer == null || !service.mediaPlayer.isPlaying()) {
          service.playNext();
        }
        service.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer mp) {
            service.playNext();
          }
        });
      }
    }
  }

  @Override
  public void onError(VolleyNetError error) {
    super.onError(error);
  }
}
