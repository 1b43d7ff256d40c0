/*
 * Keeps the product selection in shared static lists. getInstance returns the main selection. Two
 * filtered views are rebuilt from it, one for zero-price items and one for items with a nonzero
 * price. The amount, count and discount methods read mSelectProductsList directly, so unless it
 * was assigned, getInstance or an initInstance method must run first or they throw
 * NullPointerException. Two converters map between Products and OrderLinesBean, using one
 * unit-price rule: a negative discountPrice falls back to price × discount / 100.
 */
package com.talromex.palmmall.entity.furniture;

import com.talromex.palmmall.entity.UCN;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品的List
 *
 */
public class SelectProductsList {

    /**
     * These fields are public and static, so every caller shares one selection; the getters create
     * an empty ArrayList only while a field is null.
     */
    public static List<Products> mSelectProductsList;
    public static List<Products> mGeneralProductsList;
    public static List<Products> mUnGeneralProductsList;

    public static List<Products> getInstance() {
        if (mSelectProductsList == null) {
            mSelectProductsList = new ArrayList<>();
        }
        return mSelectProductsList;
    }


    public static List<Products> getGeneralProductsList() {
        if (mGeneralProductsList == null) {
            mGeneralProductsList = new ArrayList<>();
        }
        return mGeneralProductsList;
    }

    public static List<Products> getUnGeneralProductsList() {
        if (mUnGeneralProductsList == null) {
            mUnGeneralProductsList = new ArrayList<>();
        }
        return mUnGeneralProductsList;
    }

    /**
     * Rebuilds the zero-price view from the selection. The existing list is cleared rather than
     * replaced, so references that callers already hold see the new contents. Its items are the
     * same Products objects as in the selection.
     */
    public static List<Products> initInstanceGeneral() {
        if (mSelectProductsList == null) {
            mSelectProductsList = new ArrayList<>();
        }
        if (mGeneralProductsList == null) {
            mGeneralProductsList = new ArrayList<>();
        } else {
            mGeneralProductsList.clear();
        }
        for (int i = 0; i < mSelectProductsList.size(); i++) {
            if (mSelectProductsList.get(i).getPrice() == 0) {
                mGeneralProductsList.add(mSelectProductsList.get(i));
            }
        }
        if (mSelectProductsList.size() == 0) {
            mGeneralProductsList.clear();
        }
        return mGeneralProductsList;

    }

    /**
     * The same rebuild for items whose price is not 0, negative prices included.
     */
    public static List<Products> initInstanceUnGeneral() {
        if (mSelectProductsList == null) {
            mSelectProductsList = new ArrayList<>();
        }
        if (mUnGeneralProductsList == null) {
            mUnGeneralProductsList = new ArrayList<>();
        } else {
            mUnGeneralProductsList.clear();
        }

        for (int i = 0; i < mSelectProductsList.size(); i++) {
            if (mSelectProductsList.get(i).getPrice() != 0) {
                mUnGeneralProductsList.add(mSelectProductsList.get(i));
            }
        }
        if (mSelectProductsList.size() == 0) {
            mUnGeneralProductsList.clear();
        }
        return mUnGeneralProductsList;
    }

    /**
     * 获得常规商品的总金额
     *
     * @return
     */
    public static double getInstanceGeneralAmount() {
        // Counts only zero-price items with a positive discountPrice, adding discountPrice ×
        // number; discountPrice 50 with number 3 adds 150, while a discountPrice of 0 or below
        // adds nothing.
        double generalAmount = 0;
        for (int i = 0; i < mSelectProductsList.size(); i++) {
            if (mSelectProductsList.get(i).getPrice() == 0) {
                if (mSelectProductsList.get(i).getDiscountPrice() > 0) {
                    generalAmount += mSelectProductsList.get(i).getDiscountPrice() * mSelectProductsList.get(i).getNumber();
                }
            }
        }
        return generalAmount;
    }

    /**
     * 获得非常规商品的总金额
     *
     * @return
     */
    public static double getInstanceUnGeneralAmount() {
        double unGeneralAmount = 0;
        for (int i = 0; i < mSelectProductsList.size(); i++) {
            // Only prices above 0 count, so an item with a negative price appears in the
            // un-general list but adds nothing here; price 120 × number 2 adds 240.
            if (mSelectProductsList.get(i).getPrice() > 0) {
                unGeneralAmount += mSelectProductsList.get(i).getNumber() * mSelectProductsList.get(i).getPrice();
            }
        }
        return unGeneralAmount;
    }

    /**
     * 获得购物车商品总数量
     *
     * @return
     */
    public static int getSelectProductsNumber() {
        // Sums number over the selection; an empty selection gives 0, and items of 2 and 1 give 3.
        int number = 0;
        for (int i = 0; i < mSelectProductsList.size(); i++) {
            number += mSelectProductsList.get(i).getNumber();
        }
        return number;
    }

    /**
     * 获得购物车商品总金额
     *
     * @param isDiscount 是否需要折扣，True 存在折扣
     * @return
     */
    public static double getSelectProductsAmount(boolean isDiscount) {

        double Amount = 0;
        for (int i = 0; i < mSelectProductsList.size(); i++) {
            // With isDiscount, each item follows the converter's rule: price 200, number 2,
            // discount 85 and a negative discountPrice give 400 × 85 / 100 = 340, while
            // discountPrice 150 with number 2 gives 300. Without isDiscount, number × price is
            // summed.
            if (isDiscount) {
                if (mSelectProductsList.get(i).getDiscountPrice() < 0) {
                    Amount += (mSelectProductsList.get(i).getNumber() * mSelectProductsList.get(i).getPrice()) * mSelectProductsList.get(i).getDiscount() / 100;
                } else {
                    Amount += mSelectProductsList.get(i).getNumber() * mSelectProductsList.get(i).getDiscountPrice();
                }
            } else {
                Amount += mSelectProductsList.get(i).getNumber() * mSelectProductsList.get(i).getPrice();
            }
        }
        return Amount;
    }

    /**
     * 获得购物车商品平均折扣率
     *
     * @return
     */
    public static double getSelectProductsDiscount() {

        // Starts at 100, so an empty selection, or one holding only zero-price items, reports no
        // discount.
        double discount = 100;
        double DiscountAmount = 0;
        double AllAmount = 0;

        for (int i = 0; i < mSelectProductsList.size(); i++) {
            // Zero-price items are left out of both totals. The result is the discounted total
            // over the full total × 100. For example, price 100 × 1 at discount 80 gives 80, and
            // price 50 × 2 at discountPrice 45 gives 90, so the result is 170 / 200 × 100 = 85.0.
            if (mSelectProductsList.get(i).getPrice() != 0)
            {
                if (mSelectProductsList.get(i).getDiscountPrice() < 0)
                {
                    DiscountAmount += (mSelectProductsList.get(i).getNumber() *mSelectProductsList.get(i).getPrice()) * mSelectProductsList.get(i).getDiscount() / 100;
                } else
                {
                    DiscountAmount += mSelectProductsList.get(i).getNumber() * mSelectProductsList.get(i).getDiscountPrice();
                }
                AllAmount += mSelectProductsList.get(i).getNumber() * mSelectProductsList.get(i).getPrice();
            }
        }
        if (AllAmount != 0)
        {
            discount = DiscountAmount / AllAmount*100;
        }
        return discount;
    }

    /**
     * List<Products>转换成List<OrderLinesBean>
     *
     * @param selectProductsList List<Products>原始类型
     * @return
     */
    public static List<OrderLinesBean> getOrderLinesListBean(List<Products> selectProductsList) {
        // Builds a new OrderLinesBean for each product, in list order; the source list is not
        // changed.
        List<OrderLinesBean> orderLines = new ArrayList<>();
        for (int i = 0; i < selectProductsList.size(); i++) {
            OrderLinesBean orderLinesBean = new OrderLinesBean();
            orderLinesBean.setPdtUuid(selectProductsList.get(i).getUuid());

            orderLinesBean.setCode(selectProductsList.get(i).getCode());
            orderLinesBean.setName(selectProductsList.get(i).getName());
            // Without properties, specification, model, grade and unit are left unset on the line.
            if (selectProductsList.get(i).getProperties() != null) {
                orderLinesBean.setSpecification(selectProductsList.get(i).getProperties().getSpecification());
                orderLinesBean.setModel(selectProductsList.get(i).getProperties().getModel());
                orderLinesBean.setGrade(selectProductsList.get(i).getProperties().getGrade());
                orderLinesBean.setUnit(selectProductsList.get(i).getProperties().getUnit());
            }
            orderLinesBean.setQty(selectProductsList.get(i).getNumber());
            double price;
            // For the unit price, price 200 with discount 90 and a negative discountPrice gives
            // 180; qty 3 then gives stdTotal 540, while originalPrice keeps 200.
            if (selectProductsList.get(i).getDiscountPrice() < 0) {
                price = selectProductsList.get(i).getPrice() * selectProductsList.get(i).getDiscount() / 100;
            } else {
                price = selectProductsList.get(i).getDiscountPrice();
            }
            orderLinesBean.setPrice(price);
            orderLinesBean.setOriginalPrice(selectProductsList.get(i).getPrice());
            orderLinesBean.setStdTotal(orderLinesBean.getQty() * price);
            // The category is copied into a fresh UCN, and getCategory() must be non-null here or
            // a NullPointerException ends the conversion.
            UCN category = new UCN();
            category.setCode(selectProductsList.get(i).getCategory().getCode());
            category.setName(selectProductsList.get(i).getCategory().getName());
            category.setUuid(selectProductsList.get(i).getCategory().getUuid());
            orderLinesBean.setCategory(category);
            orderLines.add(orderLinesBean);
        }
        return orderLines;
    }

    /**
     * 将订单的List<OrderLinesBean>转为List<Products>
     *
     * @param orderLinesBeen List<OrderLinesBean>原始类型
     * @return
     */
    public static List<Products> getProductsListForOrder(List<OrderLinesBean> orderLinesBeen) {
        // Reverse mapping: the line price becomes discountPrice and originalPrice becomes price,
        // so for a non-negative line price the amount methods use discountPrice directly.
        List<Products> productsList = new ArrayList<>();
        for (int i = 0; i < orderLinesBeen.size(); i++) {
            Products product = new Products();
            product.setUuid(orderLinesBeen.get(i).getPdtUuid());

            product.setCode(orderLinesBeen.get(i).getCode());
            product.setName(orderLinesBeen.get(i).getName());
            product.setNumber(orderLinesBeen.get(i).getQty());
            product.setPrice(orderLinesBeen.get(i).getOriginalPrice());
            product.setDiscountPrice(orderLinesBeen.get(i).getPrice());
            // The discount percent is recovered as round(price / originalPrice × 100), so 180 /
            // 200 gives 90; an originalPrice of 0 is set to 100 instead of dividing.
            if (orderLinesBeen.get(i).getOriginalPrice() != 0) {
                product.setDiscount((int) Math.round(orderLinesBeen.get(i).getPrice() / orderLinesBeen.get(i).getOriginalPrice() * 100));
            } else {
                product.setDiscount(100);
            }
            // Properties are always created, so a converted product has non-null properties even
            // when the line's fields are null.
            Products.PropertiesBean properties = new Products.PropertiesBean();
            properties.setSpecification(orderLinesBeen.get(i).getSpecification());
            properties.setModel(orderLinesBeen.get(i).getModel());
            properties.setGrade(orderLinesBeen.get(i).getGrade());
            properties.setUnit(orderLinesBeen.get(i).getUnit());

            product.setProperties(properties);
            Products.CategoryBean category = new Products.CategoryBean();
            // Unlike the forward conversion, a null line category is tolerated and leaves an empty
            // CategoryBean.
            if (orderLinesBeen.get(i).getCategory() != null) {
                category.setName(orderLinesBeen.get(i).getCategory().getName());
                category.setCode(orderLinesBeen.get(i).getCategory().getCode());
                category.setUuid(orderLinesBeen.get(i).getCategory().getUuid());
            }
            product.setCategory(category);
            productsList.add(product);
        }
        return productsList;
    }

}
