/*
 * Declares six enum constants naming statistics events, with no fields or behaviour of their own.
 */
package com.mivaro.statistics.beans;

public enum StatisticsEvent
{
    onPushPageData, onPushResData, onPushAjaxData, onSaveResult, onCollectJsError, logDebug
}
