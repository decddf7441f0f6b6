package com.mivaro.statistics.agent.outenum;

/**
 * The points of a module's first-start timing, stamped by setModuleInitTimeData.
 */
public enum ModuleDataType {
    httpStart, httpEnd, jsonStart, jsonEnd, viewStart, viewEnd, jsonToBeanStart, jsonToBeanEnd, moduleEnd
}
