/*
 * An app launch record whose values are set once in the constructor and rendered by toString as
 * key|launchTime|sourcePage|launchType name.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.agent.outenum.AppLaunchType;

/**   
 * 
 * Purpose: App启动数据类 
 *   
 */

public final class AppLaunchData implements DataBean {

	/** 标识key. */
	private String key;
	
	/** 统计埋点-APP来源页面信息. */
	private String sourcePage;
	
	/** 记录时间. */
	private long launchTime;
	
	/** App入口方式. */
	private AppLaunchType launchType;

	/** 合并字符串时使用 */
	private final static String SEPARATOR = "|";

	public AppLaunchData(String key, String sourcePage, long launchTime,
	                         AppLaunchType launchType) {
		super();
		this.key = key;
		this.sourcePage = sourcePage;
		this.launchTime = launchTime;
		this.launchType = launchType;
	}

	@Override
	public final String toString() {
		StringBuffer buffer = new StringBuffer(50);
		// launchTime is written before sourcePage, unlike the constructor order. launchType must
		// be non-null because name() is called on it.
		buffer.append(key).append(SEPARATOR)
			  .append(launchTime).append(SEPARATOR)
			  .append(sourcePage).append(SEPARATOR)
			  .append(launchType.name());
		return buffer.toString();
	}
	
}
