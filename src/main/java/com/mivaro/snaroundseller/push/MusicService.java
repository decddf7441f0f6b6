/*
 * Plays alert sounds for push messages and for status events, raising the music stream to its
 * maximum while a sound plays and restoring the level afterwards. Push messages come in through
 * onStartCommand, wait in pendingNotices and play one at a time on noticePlayer, with each
 * completion advancing the queue; status sounds play on a separate statusPlayer with no queue. The
 * volume read in onCreate is written back when the queue drains, a status sound ends, playback
 * fails or the service is destroyed.
 */
package com.mivaro.snaroundseller.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.mivaro.openplatform.push.model.PushMsg;
import com.mivaro.snaroundseller.R;

import java.util.ArrayList;
import java.util.List;

public class MusicService extends Service {

    /**
     * Both players and the queue are static, so they outlive one service instance until onDestroy
     * releases the players and sets them to null.
     */
    private static MediaPlayer noticePlayer;
    private static MediaPlayer statusPlayer;
    private static List<PushMsg> pendingNotices = new ArrayList<>();
    private AudioManager audioManager;
    private String savedVolume;

    /**
     * Maps a notice type code to a raw sound and builds an android.resource URI from the package
     * name and resource id; a code not in the switch leaves id at 0, so the URI ends in /0.
     */
    private static Uri getNoticeSoundUri(Context context, String noticeType) {
        int id = 0;
        switch (noticeType) {
            case "01":
                id = R.raw.neworder;
                break;
            case "02":
                id = R.raw.autoorder;
                break;
            case "03":
                id = R.raw.reservationremind;
                break;
            case "04":
                id = R.raw.reminders;
                break;
            case "05":
                id = R.raw.cancelorder;
                break;
            case "06":
                id = R.raw.refundorder;
                break;
            case "07":
                id = R.raw.complaintsheet;
                break;
            case "printer-contact":
                id = R.raw.printerconnect;
                break;
            case "printer-discontact":
                id = R.raw.printerdisconnect;
                break;
            case "08":
                id = R.raw.dispatcherror;
                break;
            default:
                break;
        }
        return Uri.parse(new StringBuilder("android.resource://")
            .append(context.getPackageName())
            .append("/")
            .append(id).toString());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service with a null intent, which this check
        // skips.
        if (intent != null) {
            if (intent.hasExtra("pushMsg")) {
                PushMsg pushMsg =
                    (PushMsg) intent.getSerializableExtra("pushMsg");
                //连续到达的消息缓存在pendingNotices中，依次播放
                if (pendingNotices != null) {
                    // The head of the list is the sound playing, and playback is started here only
                    // when the list goes from empty to one entry. Example: three messages in a row
                    // give sizes 1, 2 and 3; only the first add plays, and the rest wait for the
                    // completion listener.
                    pendingNotices.add(pushMsg);
                    if (1 == pendingNotices.size()) {
                        playNextNotice();
                    }
                }
            } else if (intent.hasExtra("otherStatus")) {
                String noticeType = intent.getStringExtra("otherStatus");
                try {
                    audioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                        AudioManager.FLAG_PLAY_SOUND);
                    // prepareStatusPlayer resets the shared player, so a new status event cuts off
                    // a status sound that is still playing.
                    statusPlayer = prepareStatusPlayer();
                    statusPlayer.setDataSource(getApplicationContext(),
                        getNoticeSoundUri(getApplicationContext(), noticeType));
                    statusPlayer.prepare();
                    statusPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
                if (TextUtils.isEmpty(savedVolume)) {
                    savedVolume =
                        String.valueOf(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                }
            }
            prepareNoticePlayer();
            prepareStatusPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MediaPlayer prepareNoticePlayer() {
        if (noticePlayer == null) {
            noticePlayer = new MediaPlayer();
        }
        noticePlayer.reset();
        noticePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // On completion the finished head is removed and the next one played; once the list is
        // empty, playNextNotice restores the saved volume instead.
        noticePlayer.setOnCompletionListener(mp -> {
            if (!pendingNotices.isEmpty()) {
                pendingNotices.remove(0);
            }
            playNextNotice();
        });
        noticePlayer.setOnPreparedListener(mp -> {
        });
        // Returning false from the error listener makes MediaPlayer call the completion listener,
        // so the queue still advances after a playback error.
        noticePlayer.setOnErrorListener((mp, what, extra) -> false);
        return noticePlayer;
    }

    private MediaPlayer prepareStatusPlayer() {
        if (statusPlayer == null) {
            statusPlayer = new MediaPlayer();
        }
        statusPlayer.reset();
        statusPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        statusPlayer.setOnCompletionListener(mp -> {
            if (!TextUtils.isEmpty(savedVolume)) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    Integer.parseInt(savedVolume), AudioManager.FLAG_PLAY_SOUND);
            }
        });
        statusPlayer.setOnPreparedListener(mp -> {
        });
        statusPlayer.setOnErrorListener(((mp, what, extra) -> false));
        return statusPlayer;
    }

    /**
     * The head is played but not removed; leaving it in the list keeps the size at one or more
     * while it sounds, which the size check in onStartCommand relies on.
     */
    private void playNextNotice() {
        if (!pendingNotices.isEmpty()) {
            try {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                    AudioManager.FLAG_PLAY_SOUND);
                noticePlayer = prepareNoticePlayer();
                noticePlayer.setDataSource(getApplicationContext(), getNoticeSoundUri(
                    getApplicationContext(), (pendingNotices.get(0)).getNoticeType()));
                noticePlayer.prepare();
                noticePlayer.start();
            } catch (Exception e) {
                // A failure to load or start drops every queued message rather than retrying, then
                // restores the volume.
                pendingNotices.clear();
                if (!TextUtils.isEmpty(savedVolume)) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        Integer.parseInt(savedVolume), AudioManager.FLAG_PLAY_SOUND);
                }
                e.printStackTrace();
            }
        } else {
            // 队列播放完毕，恢复原来的音量
            if (!TextUtils.isEmpty(savedVolume)) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    Integer.parseInt(savedVolume), AudioManager.FLAG_PLAY_SOUND);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static queue survives this instance, so a leftover entry would push the next
        // message's add to size two and that message would not start.
        pendingNotices.clear();
        if (!TextUtils.isEmpty(savedVolume)) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                Integer.parseInt(savedVolume), AudioManager.FLAG_PLAY_SOUND);
        }
        if (noticePlayer != null) {
            if (noticePlayer.isPlaying()) {
                noticePlayer.stop();
            }
            noticePlayer.release();
            noticePlayer = null;
        }
        if (statusPlayer != null) {
            if (statusPlayer.isPlaying()) {
                statusPlayer.stop();
            }
            statusPlayer.release();
            statusPlayer = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
