/*
 * Detects main-thread stalls by posting itself as a Choreographer frame callback and, on each
 * frame, stopping AdrMonitor, reading its duration and restarting it. Durations over 300 ms are
 * logged with an estimated skipped-frame count. Those over 5000 ms go to a new thread that asks
 * AnrChecker whether an ANR occurred, and shorter ones are queued on the single pool as stall
 * records. Both task classes capture page track data when they are built on the frame thread and
 * report through TraceMachine.syncAdrData. start() begins the callback chain and stop() ends it.
 */
package com.mivaro.statistics.agent.fps;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Choreographer;

import com.mivaro.statistics.agent.tracing.TraceMachine;
import com.mivaro.statistics.core.AdrMonitor;
import com.mivaro.statistics.core.AnrChecker;
import com.mivaro.statistics.core.PageTrackManager;
import com.mivaro.statistics.core.concurrent.ThreadPools;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsUtils;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public final class CloudytraceFpsStateMonitor implements Choreographer.FrameCallback {
    /**
     * Lazily created singleton; getInstance builds it inside a class-level lock after a second
     * null check.
     */
    private static CloudytraceFpsStateMonitor instance;
    /**
     * Guards start and stop so that repeated calls do nothing.
     */
    private boolean isRun;
    /**
     * Copied from StatisticsUtils.isDisabled() at start; when true, stalls under 5000 ms are
     * queued and the ANR task may fall back to reporting a stall.
     */
    private boolean canAdr;
    /**
     * Copied from AnrChecker.isAnrSupported() at start; only when true are durations over 5000 ms
     * examined at all.
     */
    private boolean canAnr;

    private CloudytraceFpsStateMonitor() {
        this.isRun = false;
        this.canAdr = false;
        this.canAnr = false;
    }

    public static CloudytraceFpsStateMonitor getInstance() {
        if (instance == null) {
            synchronized (CloudytraceFpsStateMonitor.class) {
                if (instance == null) {
                    instance = new CloudytraceFpsStateMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * 卡顿监控启动
     */
    public final void start() {
        if (isRun) {
            return;
        }
        isRun = true;
        try {
            canAdr = StatisticsUtils.isDisabled();
            canAnr = AnrChecker.isAnrSupported();
            // Monitoring begins only if at least one report kind is allowed; otherwise isRun is
            // reset so a later start() can try again.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) && (canAdr || canAnr)) {
                Logger.info("CloudyTraceFpsStateMonitor", "卡顿监控启动");
                // The first posted callback starts the chain that doFrame keeps alive by posting
                // itself again.
                Choreographer.getInstance().postFrameCallback(this);
                AdrMonitor.getInstance().start();
            } else {
                isRun = false;
                Logger.info("CloudyTraceFpsStateMonitor", "帧率监控未启动!（全局采样率不等于1/ADR配置拒绝）/（系统低于24/ANR配置拒绝）");
            }
        } catch (Exception e) {
            Logger.error("CloudyTraceFpsStateMonitor.start", e);
        }
    }

    /**
     * 卡顿监控停止
     */
    public final void stop() {
        if (!isRun) {
            return;
        }
        isRun = false;
        try {
            // Removing the callback ends the self-posting chain begun in start.
            Choreographer.getInstance().removeFrameCallback(this);
            AdrMonitor.getInstance().stop();
        } catch (Exception e) {
            Logger.error("CloudyTraceFpsStateMonitor.stop", e);
        }
    }

    /**
     * 卡顿监控
     *
     * @param frameTimeNanos 帧时间
     */
    @Override
    public final void doFrame(long frameTimeNanos) {
        // Posting again before any reporting work keeps the callback running on every frame.
        Choreographer.getInstance().postFrameCallback(this);
        // Together with the start at the end of this method, this stop brackets the span that
        // getDuration is read for.
        AdrMonitor.getInstance().stop();

        boolean pushStatus = AdrMonitor.getInstance().getDuration() > 300;
        if (pushStatus) {
            // For example, 500 ms gives 500 / 16.6 ≈ 30.1, which is cast down to 30 skipped
            // frames.
            long durationTime = AdrMonitor.getInstance().getDuration();
            // 按每帧约16.6ms估算跳过的帧数
            int skipFrames = (int) (((double) AdrMonitor.getInstance().getDuration()) / 16.6);
            Logger.warn("CloudyTraceFpsStateMonitor", "Skipped " + skipFrames + " frames！ duration time " + durationTime + " ms");

            // Exactly 5000 ms takes the stall branch; when canAnr is false, durations over 5000 ms
            // are not reported at all.
            if (AdrMonitor.getInstance().getDuration() > 5000) {
                if (canAnr) {
                    String stack = AdrMonitor.getInstance().popMainStackInfo();
                    String threads = AdrMonitor.getInstance().popAnrStackInfo();
                    // The ANR check runs on its own named thread, not on the main thread.
                    ThreadPools.startThread("statistics-anr-check", new AnrStackInfo(durationTime, skipFrames, stack, threads));
                }
            } else if (canAdr) {
                String stack = AdrMonitor.getInstance().popMainStackInfo();
                ThreadPools.getSinglePool().execute(new AdrAddTask(durationTime, skipFrames, stack));
            }
        }
        // Restarting here lets the next frame take a fresh reading.
        AdrMonitor.getInstance().start();
    }

    /**
     * anr处理
     */
    private class AnrStackInfo implements Runnable {
        long spendTime;
        long smValue;
        String adrStackInfo;
        String anrStackInfo;
        /**
         * Filled in the constructor on the frame thread, so it reflects the page when the stall
         * was seen; indexes 0 and 1 go to syncAdrData.
         */
        String[] pageInfo;

        AnrStackInfo(long spendTime, long smValue, String adrStackInfo, String anrStackInfo) {
            this.spendTime = spendTime;
            this.smValue = smValue;
            this.adrStackInfo = adrStackInfo;
            this.anrStackInfo = anrStackInfo;
            this.pageInfo = PageTrackManager.getInstance().getTrackData();
        }

        @Override
        public void run() {
            Logger.log("初步怀疑发生ANR，检测是否有无响应进程");
            // When no ANR is found, the long stall is still reported as a stall, but only if
            // canAdr allows it.
            if (AnrChecker.getInstance().checkAnr(anrStackInfo)) {
                Logger.log("分析结束，发现ANR，已添加至本地文件！");
                Logger.warn("ANR栈信息", "\n" + anrStackInfo);
            } else {
                Logger.log("分析结束, 未发现ANR进程！");
                if (canAdr) {
                    Logger.warn("卡顿栈信息", "\n" + adrStackInfo);
                    TraceMachine.syncAdrData(spendTime, smValue, pageInfo[0], pageInfo[1], adrStackInfo);
                    Logger.log("已添加卡顿数据到队列");
                }
            }
        }
    }

    /**
     * 卡顿任务添加
     */
    private class AdrAddTask implements Runnable {
        long spendTime;
        long smValue;
        String adrStackInfo;
        String[] pageInfo;

        AdrAddTask(long spendTime, long smValue, String adrStackInfo) {
            this.spendTime = spendTime;
            this.smValue = smValue;
            this.adrStackInfo = adrStackInfo;
            // Captured at construction on the frame thread, not when the pool runs the task.
            this.pageInfo = PageTrackManager.getInstance().getTrackData();
        }

        @Override
        public void run() {
            Logger.warn("卡顿栈信息", "\n" + adrStackInfo);
            TraceMachine.syncAdrData(spendTime, smValue, pageInfo[0], pageInfo[1], adrStackInfo);
            Logger.log("已添加卡顿数据到队列");
        }
    }
}
