/*
 * Represents an approval action with a name and a title, and reorders a list of such actions so
 * that those whose title is in a fixed set of pass-style titles come after the rest.
 */
package com.talromex.palmmall.entity.task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Operates implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name; //名称
	private String title; //任务

	public Operates() {

	}

	public Operates(String name, String title) {
		super();
		this.name = name;
		this.title = title;
	}

	/**
	 * 将所有审批动作重新排序 ， 将审批通过等动作放到后面
	 *
	 * @param operates 审批动作列表
	 * @return 排好顺序的审批列表
	 */
	public static List<Operates> rankPassOperates(List<Operates> operates) {
		List<Operates> rankOperates = new ArrayList<Operates>();
		List<Operates> passOperates = new ArrayList<Operates>();
		String[] passString = new String[]{"开始维修", "完成维修", "受理", "处理完成", "审批通过", "提交", "审核通过", "登记"};

		if (operates != null) {

			// The input list is copied first and left unchanged; matches are removed from the copy
			// and appended at the end, so each group keeps its original order. Titles A, 审批通过, B
			// give A, B, 审批通过.
			rankOperates.addAll(operates);

			for (int i = 0; i < operates.size(); i++) {
				if (Arrays.asList(passString).contains(operates.get(i).getTitle())) {
					passOperates.add(operates.get(i));
					// Operates does not override equals, so remove deletes this exact instance; a
					// null input list returns an empty list.
					rankOperates.remove(operates.get(i));
				}
			}

			rankOperates.addAll(passOperates);
		}
		return rankOperates;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
