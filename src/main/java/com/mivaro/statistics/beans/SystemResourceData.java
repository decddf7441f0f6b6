/*
 * Pairs a log time, activity and module name with a CPU and memory snapshot held in an inner
 * ResourceUsage, and writes them as one pipe-separated line. Callers fill the snapshot through
 * getResourceUsage, which returns the live inner object, so its setters change what toString
 * prints.
 */
package com.mivaro.statistics.beans;

/**
 * 系统资源信息实体类
 */
public final class SystemResourceData
{
    private String logTime;
    private String activityName;
    private String moduleName;
    private ResourceUsage resourceUsage;

    public SystemResourceData(){
        // Created once per instance; the inner class is non-static, so each ResourceUsage belongs
        // to this object.
        resourceUsage = new ResourceUsage();
    }

    public void setLogTime(String logTime){
        this.logTime = logTime;
    }

    public void setActivityName(String activityName){this.activityName = activityName;}

    public void setModuleName(String moduleName){this.moduleName = moduleName;}

    public ResourceUsage getResourceUsage()
    {
        return resourceUsage;
    }

    @Override
    public String toString(){
        StringBuffer sb = new StringBuffer(100);
        // cpuOverall, cpuApp and memApp print as an empty column when their magnitude is under
        // 0.01; for example, 0.004 gives "" while 12.5 gives "12.5". memOverall is a String and is
        // printed as is, or as "null" when never set.
        sb.append(logTime)
        .append("|").append(activityName)
        .append("|").append(moduleName)
        .append("|").append(Math.abs(resourceUsage.cpuOverall) < 0.01f ? "" : resourceUsage.cpuOverall)
        .append("|").append(Math.abs(resourceUsage.cpuApp) < 0.01f ? "" : resourceUsage.cpuApp)
        .append("|").append(resourceUsage.memOverall)
        .append("|").append(Math.abs(resourceUsage.memApp) < 0.01f ? "" : resourceUsage.memApp);

        return sb.toString();
    }

    /**
     * 资源使用情况数据
     */
    public final class ResourceUsage{

        /**
         * 整体CPU占用率
         */
        private float cpuOverall;
        /**
         * 应用CPU占用率
         */
        private float cpuApp;
        /**
         * 整体内存大小
         */
        private String memOverall;
        /**
         * 应用内存大小
         */
        private float memApp;

        public float getCpuOverall()
        {
            return cpuOverall;
        }

        public void setCpuOverall(float cpuOverall)
        {
            this.cpuOverall = cpuOverall;
        }

        public float getCpuApp()
        {
            return cpuApp;
        }

        public void setCpuApp(float cpuApp)
        {
            this.cpuApp = cpuApp;
        }

        public String getMemOverall()
        {
            return memOverall;
        }

        public void setMemOverall(String memOverall)
        {
            this.memOverall = memOverall;
        }

        public float getMemApp()
        {
            return memApp;
        }

        public void setMemApp(float memApp)
        {
            this.memApp = memApp;
        }

        @Override
        public String toString()
        {
            // A labelled, readable form, separate from the column layout of the outer toString.
            StringBuffer sb = new StringBuffer();
            sb.append("整体CPU占用率").append("=").append(cpuOverall)
                    .append(", 应用CPU占用率").append("=").append(cpuApp)
                    .append(", 整体内存大小").append("=").append(memOverall)
                    .append(", 应用内存大小").append("=").append(memApp);

            return sb.toString();
        }
    }
}
