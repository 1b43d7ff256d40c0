package com.talromex.palmmall.model;

import com.talromex.palmmall.entity.inspectrepair.Materials;

/**
 * 设备维修/维保的材料费用: 与 Materials (材料, 仓库, 费用) 相同, 另带库存数量
 */
public class MaterialBean extends Materials {

    /** 库存数量 */
    private Double warehouseQty;

    public Double getWarehouseQty() {
        return warehouseQty;
    }

    public void setWarehouseQty(Double warehouseQty) {
        this.warehouseQty = warehouseQty;
    }

    /**
     * 费用: 金额 = 单价 * 数量
     */
    public static class Total extends com.talromex.palmmall.entity.inspectrepair.Total {

        public Total(double price, double qty) {
            setPrice(price);
            setQty(qty);
            setTotal(price * qty);
        }
    }
}
