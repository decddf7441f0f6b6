/*
 * Decides which occurrences of an event are sampled. Each subclass copies one upload interval from
 * AppConfig into the shared rate, and isSampled then accepts counts that are multiples of that
 * rate. The rate starts at 120, and setRate keeps it within 1..120.
 */
package com.mivaro.sastatistics.model;

public abstract class SamplingStrategy {
    private int rate = 120;

    public final void setRate(final int rate) {
        // Out-of-range values reset to 120 instead of clamping to the nearest bound, e.g.
        // setRate(0) and setRate(150) both give 120, while setRate(30) gives 30.
        if (rate <= 0 | rate > 120) {
            this.rate = 120;
        } else {
            this.rate = rate;
        }
    }

    public abstract void apply(AppSetting.AppConfig appConfig);

    /**判断计数是否命中抽样率
     * @param olength 计数
     * @return 是否命中
     */
    public final boolean isSampled(final long olength) {
        // With rate 30, the counts 0, 30 and 60 are sampled and 31 is not; the zero test only
        // guards the modulo, since setRate never stores 0.
        return rate != 0 && 0 == olength % rate;
    }

    /**
     * 下单的抽样策略
     */
   public static final class OrderSampler extends SamplingStrategy {
        @Override
        public final void apply(final AppSetting.AppConfig appConfig) {
            // Only a positive interval is passed on, so 0 or a negative value keeps the previous
            // rate; the next four samplers follow the same pattern with their own field.
            if ((appConfig.orderInterval) > 0) {
                setRate(appConfig.orderInterval);
            }
        }
    }

    /**
     * 注册的抽样策略
     */
  public static final class RegisterSampler extends SamplingStrategy {
      @Override
      public final void apply(final AppSetting.AppConfig appConfig) {
          if ((appConfig.registerInterval) > 0) {
              setRate(appConfig.registerInterval);
          }  
      }
  }

    /**
     * 搜索的抽样策略
     */
 public static final class SearchSampler extends SamplingStrategy {
        @Override
        public final void apply(final AppSetting.AppConfig appConfig) {
            if ((appConfig.searchInterval) > 0) {
                setRate(appConfig.searchInterval);
            }
        }
    }

    /**
     * 访问的抽样策略
     */
 public static final class AccessSampler extends SamplingStrategy {
        @Override
        public final void apply(final AppSetting.AppConfig appConfig) {
           
            if ((appConfig.accessInterval) > 0) {
                setRate(appConfig.accessInterval);
            } 
           
        }
    }

    /**
     * 自定义事件的抽样策略
     */
public static final class CustomSampler extends SamplingStrategy {
        @Override
        public final void apply(final AppSetting.AppConfig appConfig) {
           
            if ((appConfig.customInterval) > 0) {
                setRate(appConfig.customInterval);
            } 
           
        }
    }

public static final class FullSampler extends SamplingStrategy {
        /**
         * Ignores the config, so the rate stays at 120 unless setRate is called directly;
         * NoOpSampler below does the same.
         */
        @Override
        public final void apply(final AppSetting.AppConfig appConfig) {
            // Do nothing.
        }
    }

public static final class NoOpSampler extends SamplingStrategy {
        @Override
        public final void apply(final AppSetting.AppConfig appConfig) {
            // Do nothing.
        }
    }
}
