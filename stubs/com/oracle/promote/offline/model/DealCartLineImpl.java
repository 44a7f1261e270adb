/* Stand-in for the offline promotion engine's client library (a cart line). */
package com.oracle.promote.offline.model;

import java.math.BigDecimal;

/**
 * A line of a cart.
 */
public class DealCartLineImpl {
    private DealProductImpl _product;
    private int _lineSeq;
    private int _quantity;
    private BigDecimal _unitPrice;
    private boolean _nonDiscountable;
    private boolean _onRegistry;
    private BigDecimal _extendedPrice;

    /** @return the product */
    public DealProductImpl getProduct() {
        return _product;
    }

    /** @param argProduct the product */
    public void setProduct(DealProductImpl argProduct) {
        _product = argProduct;
    }

    /** @return the line seq */
    public int getLineSeq() {
        return _lineSeq;
    }

    /** @param argLineSeq the line seq */
    public void setLineSeq(int argLineSeq) {
        _lineSeq = argLineSeq;
    }

    /** @return the quantity */
    public int getQuantity() {
        return _quantity;
    }

    /** @param argQuantity the quantity */
    public void setQuantity(int argQuantity) {
        _quantity = argQuantity;
    }

    /** @return the unit price */
    public BigDecimal getUnitPrice() {
        return _unitPrice;
    }

    /** @param argUnitPrice the unit price */
    public void setUnitPrice(BigDecimal argUnitPrice) {
        _unitPrice = argUnitPrice;
    }

    /** @return the non discountable */
    public boolean isNonDiscountable() {
        return _nonDiscountable;
    }

    /** @param argNonDiscountable the non discountable */
    public void setNonDiscountable(boolean argNonDiscountable) {
        _nonDiscountable = argNonDiscountable;
    }

    /** @return the on registry */
    public boolean isOnRegistry() {
        return _onRegistry;
    }

    /** @param argOnRegistry the on registry */
    public void setOnRegistry(boolean argOnRegistry) {
        _onRegistry = argOnRegistry;
    }

    /** @return the extended price */
    public BigDecimal getExtendedPrice() {
        return _extendedPrice;
    }

    /** @param argExtendedPrice the extended price */
    public void setExtendedPrice(BigDecimal argExtendedPrice) {
        _extendedPrice = argExtendedPrice;
    }
}
