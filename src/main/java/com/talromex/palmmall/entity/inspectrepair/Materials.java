/*
 * Serializable line of material for a repair bill: the material's UCN, the warehouse's UCN and a
 * Total value, each reached through a plain getter and setter.
 */
package com.talromex.palmmall.entity.inspectrepair;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;

public class Materials implements Serializable{
	
	private UCN material;
	private UCN warehouse;
	private Total total;
	
	public UCN getMaterial() {
		return material;
	}
	public void setMaterial(UCN material) {
		this.material = material;
	}
	public UCN getWarehouse() {
		return warehouse;
	}
	public void setWarehouse(UCN warehouse) {
		this.warehouse = warehouse;
	}
	public Total getTotal() {
		return total;
	}
	public void setTotal(Total total) {
		this.total = total;
	}

}
