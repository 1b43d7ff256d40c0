/*
 * Carries a group sales amount together with a ReportBean of sales and passenger-flow totals and a
 * list of per-dimension ItemsBean rows. Not all of the report's getters are plain. getItems sorts
 * the stored list in place by sale amount, highest first, on every call, so any other holder of
 * that list sees the new order too. getGroupSalesMax and getGroupPassengerFlowMax scan the same
 * list for its largest value and give 1 when it is empty. setItems must be given a non-null list
 * before any of these three methods is called.
 */
package com.talromex.palmmall.entity.newgrouphome;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//返回值
public class GroupSalesBrief implements Serializable {

    private double salesAmount;
    private ReportBean report;

    public double getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(double salesAmount) {
        this.salesAmount = salesAmount;
    }

    public ReportBean getReport() {
        return report;
    }

    public void setReport(ReportBean report) {
        this.report = report;
    }

    public static class ReportBean {

        private double salesTotalValue;
        private double salesSingleValue;
        private double passengerFlowTotalValue;
        private double passengerFlowSingleValue;
        private List<ItemsBean> items;

        public double getSalesTotalValue() {
            return salesTotalValue;
        }

        public void setSalesTotalValue(double salesTotalValue) {
            this.salesTotalValue = salesTotalValue;
        }

        public double getSalesSingleValue() {
            return salesSingleValue;
        }

        public void setSalesSingleValue(double salesSingleValue) {
            this.salesSingleValue = salesSingleValue;
        }

        public double getPassengerFlowTotalValue() {
            return passengerFlowTotalValue;
        }

        public void setPassengerFlowTotalValue(double passengerFlowTotalValue) {
            this.passengerFlowTotalValue = passengerFlowTotalValue;
        }

        public double getPassengerFlowSingleValue() {
            return passengerFlowSingleValue;
        }

        public void setPassengerFlowSingleValue(double passengerFlowSingleValue) {
            this.passengerFlowSingleValue = passengerFlowSingleValue;
        }

        public List<ItemsBean> getItems() {
            // 集团逻辑收银数据递减排序
            Collections.sort(items, new Comparator<ItemsBean>() {
                @Override
                public int compare(ItemsBean first, ItemsBean second) {
                    // The arguments are swapped, second before first, so larger sale amounts sort
                    // first: amounts 300, 500, 100 come back as 500, 300, 100. Double.compareTo
                    // ranks NaN above every number, so with the order reversed a NaN row sorts to
                    // the front.
                    return new Double(second.getSaleAmount()).compareTo(new Double(first.getSaleAmount()));
                }
            });
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public double getGroupSalesMax() {
            // The starting value of 1 is returned only when items is empty. Once a row is added,
            // max is overwritten by the real maximum, so amounts 0.4 and 0.2 give 0.4, not 1.
            double max = 1;
            List<Double> dlist = new ArrayList<Double>();
            for (int j = 0; j < items.size(); ++j) {
                dlist.add(new Double(items.get(j).getSaleAmount()));
                // Takes the maximum of all values gathered so far after each add, so after the
                // last pass it is the maximum of the whole list, whatever the list order.
                max = Collections.max(dlist);
            }
            return max;
        }

        public double getGroupPassengerFlowMax() {
            // Follows the same rule as getGroupSalesMax: 1 for an empty list, otherwise the
            // largest passenger-flow amount, even if that is below 1.
            double max = 1;
            List<Double> dlist = new ArrayList<Double>();

            for (int j = 0; j < items.size(); ++j) {
                dlist.add(new Double(items.get(j).getPassengerFlowAmount()));
                max = Collections.max(dlist);
            }
            return max;
        }

        /**
         * One report row, keyed by a dimension label and its id, holding that dimension's sale
         * amount and passenger-flow amount.
         */
        public static class ItemsBean {

            private String dimension;
            private String dimensionId;
            private double saleAmount;
            private double passengerFlowAmount;

            public String getDimension() {
                return dimension;
            }

            public void setDimension(String dimension) {
                this.dimension = dimension;
            }

            public String getDimensionId() {
                return dimensionId;
            }

            public void setDimensionId(String dimensionId) {
                this.dimensionId = dimensionId;
            }

            public double getSaleAmount() {
                return saleAmount;
            }

            public void setSaleAmount(double saleAmount) {
                this.saleAmount = saleAmount;
            }

            public double getPassengerFlowAmount() {
                return passengerFlowAmount;
            }

            public void setPassengerFlowAmount(double passengerFlowAmount) {
                this.passengerFlowAmount = passengerFlowAmount;
            }
        }
    }

}
