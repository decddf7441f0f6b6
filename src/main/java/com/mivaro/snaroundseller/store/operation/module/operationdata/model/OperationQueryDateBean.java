/*
 * Holds the date choices for querying operation data. The seven and thirty day ranges are start
 * and end strings, weeks and months are lists of key and value pairs, and each month has its own
 * day list.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.model;

import java.io.Serializable;
import java.util.List;

/**
 * 操作数据 Date 选择的的 model
 */

public class OperationQueryDateBean implements Serializable {

    public LastSevenDay lastSevenDay;
    public LastThirtyDay lastThirtyDay;

    public class LastSevenDay implements Serializable {
        public String startDay;
        public String endDay;
    }

    public class LastThirtyDay implements Serializable {
        public String startDay;
        public String endDay;
    }

    public List<LastWeeks> lastWeeks;


    public class LastWeeks implements Serializable {
        public String key;
        public String value;
        public boolean isSelect;
    }

    public List<LastMonths> lastMonths;

    public class LastMonths implements Serializable {
        public String key;
        public String value;
        public boolean isSelect;

    }

    /**
     * There are two levels here. Each month carries monthNo, monthValue and its own selection
     * flag, and each of its days carries key, value, no and a flag of its own.
     */
    public List<DaysOfMonths> daysOfMonths;

    public class DaysOfMonths implements Serializable {
        public String monthNo;
        public String monthValue;
        public boolean isSelect;
        public List<Days> days;
    }

    public class Days implements Serializable {
        public String key;
        public String value;
        public String no;
        public boolean isSelect;
    }


}
