/*
 * Response for a task-type query that carries a list of TaskType entries, each a definition key,
 * display name and count, and converts between process-definition keys and Chinese display names.
 * Both lookups index the same six-entry STATES array, and position i in it matches the i-th key
 * constant, so the two conversions stay paired only while that order holds.
 */
package com.talromex.palmmall.entity.task;

import com.talromex.palmmall.base.BaseResultBean;

import java.util.List;

/**
 * 查询任务类型返回参数
 */
public class TaskTypeResult extends BaseResultBean {
	public static final String ALL_TYPE = "all_type";
	public static final String MAINTAIN_BILL = "oper.maintainBill"; //维修返回值
	public static final String COMPLAINT_BILL = "oper.complaintBill"; //投诉返回值
	public static final String DEVICE_INSPECT = "property.device.inspect.register"; //设备巡检返回值
	public static final String DEVICE_REPAIR = "property.device.repair"; //设备报修返回值
	public static final String OPER_INSPECT_INSPECT = "property.operInspect.inspect"; //运营巡检返回值
	public static final String SALES_INPUT = "sales.salesinput"; //销售录入返回值
	public static String[] STATES = new String[]{"销售录入", "工程报修", "投诉建议", "设备巡检", "设备报修", "运营巡检"};

	public List<TaskType> getData() {
		return data;
	}

	public void setData(List<TaskType> data) {
		this.data = data;
	}

	private List<TaskType> data;

	/**
	 * 获取单据类型名称
	 */
	public static String getBillTypeNameForCode(String Code) {
		// Checks with contains in the order shown and returns the first match, so a code
		// containing sales.salesinput gives 销售录入. A code matching none gives an empty string, and
		// a null code throws NullPointerException.
		return Code.contains(SALES_INPUT) ? STATES
				[0] : Code.contains(MAINTAIN_BILL) ? STATES
				[1] : Code.contains(COMPLAINT_BILL) ? STATES
				[2] : Code.contains(DEVICE_INSPECT) ? STATES
				[3] : Code.contains(DEVICE_REPAIR) ? STATES
				[4] : Code.contains(OPER_INSPECT_INSPECT) ? STATES[5] : "";
	}


	/**
	 * 获取单据对应的流程key
	 */
	public static String getBillTypeCodeForName(String name) {
		// Reverse lookup by substring of the name. A name matching none of the six falls back to
		// ALL_TYPE rather than an empty string; for example, 设备巡检 gives
		// property.device.inspect.register.
		return name.contains(STATES[0]) ? SALES_INPUT : name.contains(STATES[1]) ? MAINTAIN_BILL : name
				.contains(STATES[2]) ? COMPLAINT_BILL : name.contains(STATES[3]) ? DEVICE_INSPECT : name.contains
				(STATES[4]) ? DEVICE_REPAIR : name.contains(STATES[5]) ? OPER_INSPECT_INSPECT : ALL_TYPE;
	}

	public static class TaskType {
		private String definitionKey;//类型key
		private String definitionName;
		private int count;//数量

		public String getDefinitionKey() {
			return definitionKey;
		}

		public void setDefinitionKey(String definitionKey) {
			this.definitionKey = definitionKey;
		}

		public String getDefinitionName() {
			return definitionName;
		}

		public void setDefinitionName(String definitionName) {
			this.definitionName = definitionName;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

	}

}
