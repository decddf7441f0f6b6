package com.mivaro.statistics.beans;

/**
 * Marker of the records that travel in the SDK's lists; toString is the upload form.
 */
public interface DataBean {
}
