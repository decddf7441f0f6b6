package com.mivaro.snaroundseller.login.base;

/**
 * 可重载接口
 */
public interface Retryable {
    /**
     * 重新加载
     */
    void reload();
}
