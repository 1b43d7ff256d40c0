/*
 * Carries the inputs for acting on one task: the acting user, the operation, the task's UUID and a
 * nested Variables holder with a remark and an appraisal. All outer fields start null until their
 * setters run. Variables is built only through its two-argument constructor, while the outer class
 * uses the default constructor and setters.
 */
package com.talromex.palmmall.data.remote.entity.condition;

/**
 * 执行任务条件
 */
public class ExecuteTaskCondition {

    /** 操作人 */
    private String userId;

    /** 操作 */
    private String operate;

    /** 任务UUID */
    private String taskId;

    /** 任务变量 */
    private Variables variables;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Variables getVariables() {
        return variables;
    }

    public void setVariables(Variables variables) {
        this.variables = variables;
    }

    /**
     * 任务变量
     */
    public static class Variables {

        /** 操作说明 */
        private String remark;

        /** 评价 */
        private String appraise;

        /**
         * The only constructor, so every Variables instance is created with both values, though
         * either may be null.
         */
        public Variables(String remark, String appraise) {
            this.remark = remark;
            this.appraise = appraise;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAppraise() {
            return appraise;
        }

        public void setAppraise(String appraise) {
            this.appraise = appraise;
        }
    }
}
