/*
 * Serializable record of one complaint or suggestion, and the element type of the records list in
 * ComplaintsListResultBean. It only stores values. Each getter returns its field as held and each
 * setter overwrites it, with no checks or parsing. Beyond Java's own defaults, version starts at 0
 * and every reference field starts at null.
 */
package com.talromex.palmmall.entity.complaints;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;

/**
 * 投诉与建议 受到的接口{@link ComplaintsListResultBean}
 *
 */
public class ComplaintsResultBean implements Serializable
{
	/**
	 * The serial version is fixed so that instances written by Java serialization stay readable
	 * after compatible changes; serializing also needs the UCN type to be Serializable.
	 */
	private static final long serialVersionUID = 1L;
	private String uuid;

	/**
	 * A plain int, so an absent value reads as 0 rather than null.
	 */
	private int version;

	private String permGroupId;

	private String permGroupTitle;

	private String billNumber;


	/**
	 * The business state is a free string; no set of allowed values is enforced here.
	 */
	private String bizState;


	private String complaintLevel;

	/**
	 * Times are stored as the strings the caller supplies, so no format is checked or parsed here.
	 */
	private String happenTime;

	private String complaintSource;

	private String complainant;


	private String contactInfo;

	/**
	 * UCN fields are stored and returned by reference, so changing an object got from a getter
	 * also changes this record.
	 */
	private UCN store;

	private String complaintContents;

	/**
	 * This deadline text is not checked against happenTime; keeping the two in a sensible order is
	 * up to the caller.
	 */
	private String processLimitedTime;

	private UCN processPerson;

	private String processInfo;

	private UCN sourceContract;

	private UCN sourceTenant;

	public String getUuid()
	{
		return uuid;
	}

	public void setUuid(String uuid)
	{
		this.uuid = uuid;
	}

	public int getVersion()
	{
		return version;
	}

	public void setVersion(int version)
	{
		this.version = version;
	}

	public String getPermGroupId()
	{
		return permGroupId;
	}

	public void setPermGroupId(String permGroupId)
	{
		this.permGroupId = permGroupId;
	}

	public String getPermGroupTitle()
	{
		return permGroupTitle;
	}

	public void setPermGroupTitle(String permGroupTitle)
	{
		this.permGroupTitle = permGroupTitle;
	}

	public String getBillNumber()
	{
		return billNumber;
	}

	public void setBillNumber(String billNumber)
	{
		this.billNumber = billNumber;
	}

	public String getBizState()
	{
		return bizState;
	}

	public void setBizState(String bizState)
	{
		this.bizState = bizState;
	}

	public String getComplaintLevel()
	{
		return complaintLevel;
	}

	public void setComplaintLevel(String complaintLevel)
	{
		this.complaintLevel = complaintLevel;
	}

	public String getHappenTime()
	{
		return happenTime;
	}

	public void setHappenTime(String happenTime)
	{
		this.happenTime = happenTime;
	}

	public String getComplaintSource()
	{
		return complaintSource;
	}

	public void setComplaintSource(String complaintSource)
	{
		this.complaintSource = complaintSource;
	}

	public String getComplainant()
	{
		return complainant;
	}

	public void setComplainant(String complainant)
	{
		this.complainant = complainant;
	}

	public String getContactInfo()
	{
		return contactInfo;
	}

	public void setContactInfo(String contactInfo)
	{
		this.contactInfo = contactInfo;
	}

	public UCN getStore()
	{
		return store;
	}

	public void setStore(UCN store)
	{
		this.store = store;
	}

	public String getComplaintContents()
	{
		return complaintContents;
	}

	public void setComplaintContents(String complaintContents)
	{
		this.complaintContents = complaintContents;
	}

	public String getProcessLimitedTime()
	{
		return processLimitedTime;
	}

	public void setProcessLimitedTime(String processLimitedTime)
	{
		this.processLimitedTime = processLimitedTime;
	}

	public UCN getProcessPerson()
	{
		return processPerson;
	}

	public void setProcessPerson(UCN processPerson)
	{
		this.processPerson = processPerson;
	}

	public String getProcessInfo()
	{
		return processInfo;
	}

	public void setProcessInfo(String processInfo)
	{
		this.processInfo = processInfo;
	}

	public UCN getSourceContract()
	{
		return sourceContract;
	}

	public void setSourceContract(UCN sourceContract)
	{
		this.sourceContract = sourceContract;
	}

	public UCN getSourceTenant()
	{
		return sourceTenant;
	}

	public void setSourceTenant(UCN sourceTenant)
	{
		this.sourceTenant = sourceTenant;
	}


}
