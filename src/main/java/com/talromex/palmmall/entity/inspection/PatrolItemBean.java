/*
 * Serializable description of one patrol sub-item: its uuid, line number, name, enabled and
 * nullable flags, a value type, and default, minimum and maximum values. Camel-case JSON keys are
 * mapped onto the lowercase fields with @JsonProperty, and every member is an unchecked
 * getter/setter pair.
 */
package com.talromex.palmmall.entity.inspection;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 点检类型 - 巡检分项
 * 
 */
public class PatrolItemBean implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private String uuid;
	/**
	 * Position of the item in its list; a primitive int, so an absent value reads as 0.
	 */
	@JsonProperty("lineNo")
	private int lineno;
	private String name;
	private boolean enabled;
	@JsonProperty("valueType")
	private String valuetype;
	private boolean nullable;
	@JsonProperty("defaultValue")
	private String defaultvalue;
	/**
	 * Bounds and default are Strings; nothing here parses them or compares min against max.
	 */
	@JsonProperty("minValue")
	private String minvalue;
	@JsonProperty("maxValue")
	private String maxvalue;
	
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getUuid() {
		return uuid;
	}

	// line no
	
	public void setLineno(int lineno) {
		this.lineno = lineno;
	}
	public int getLineno() {
		return lineno;
	}

	// name
	
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}

	// enabled
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	/**
	 * Boolean getters are named getEnabled and getNullable rather than isEnabled and isNullable.
	 */
	public boolean getEnabled() {
		return enabled;
	}

	// value type
	
	public void setValuetype(String valuetype) {
		this.valuetype = valuetype;
	}
	public String getValuetype() {
		return valuetype;
	}

	// nullable
	
	public void setNullable(boolean nullable) {
		this.nullable = nullable;
	}
	public boolean getNullable() {
		return nullable;
	}

	// default value
	
	public void setDefaultvalue(String defaultvalue) {
		this.defaultvalue = defaultvalue;
	}
	public String getDefaultvalue() {
		return defaultvalue;
	}
	public String getMinvalue() {
		return minvalue;
	}
	public void setMinvalue(String minvalue) {
		this.minvalue = minvalue;
	}
	public String getMaxvalue() {
		return maxvalue;
	}
	public void setMaxvalue(String maxvalue) {
		this.maxvalue = maxvalue;
	}

}
