/*
 * Callback that receives the sampling-rule result, plus an enum of success and failure codes and a
 * default implementation that only logs the values it is given.
 */
package com.mivaro.statistics;

import com.mivaro.statistics.tools.Logger;

public interface CloudytraceListener {

	void getCustomSamplineRule(final int resultCode, final String msg,
			final boolean level1Boolean, final boolean level2Boolean);

	enum CloudytraceListenerResult {
		SUCCESS(0),
		FAILED(1);

		private int code;

		CloudytraceListenerResult(final int code) {
			this.code = code;
		}

		public final int getCode() {
			return this.code;
		}
	}
	
	class CloudytraceSimpleListener implements CloudytraceListener {
		@Override
		public void getCustomSamplineRule(final int resultCode, final String msg, final boolean level1Boolean, final boolean level2Boolean) {
			final StringBuilder sb = new StringBuilder();
			// A resultCode of 1 is labelled as a rule saved locally earlier and any other code as
			// a server request; level2Boolean is printed as the urgent log rate and level1Boolean
			// as the non-urgent one.
			sb.append("采样率获取回调结果： resultCode ").append(resultCode).append(" ---->").append(resultCode == 1 ? "本地之前保存" : "服务端请求").append(" 日志急时采样率:").append(level2Boolean)
					.append(" 非急时采样率：").append(level1Boolean);
			Logger.info(sb.toString());
		}

	}
}
