/* Stand-in for the offline promotion engine's client library (a product). */
package com.oracle.promote.offline.model;

/**
 * The product of a cart line.
 */
public class DealProductImpl {
    private String _productCode;
    private String _sku;

    /** @return the product code */
    public String getProductCode() {
        return _productCode;
    }

    /** @param argProductCode the product code */
    public void setProductCode(String argProductCode) {
        _productCode = argProductCode;
    }

    /** @return the sku */
    public String getSku() {
        return _sku;
    }

    /** @param argSku the sku */
    public void setSku(String argSku) {
        _sku = argSku;
    }
}
