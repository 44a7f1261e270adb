/* Stand-in for the mobile client's data model (the sale screen). */
package com.micros_retail.xm.cheetah.data;

/**
 * The sale screen of the mobile client: the footer and the item count.
 */
public class TransactionSaleActivity {
    private Element _footerElement;
    private String _itemCount;
    private String _itemCountLabel;

    /** @return the footer element */
    public Element getFooterElement() {
        return _footerElement;
    }

    /** @param argFooterElement the footer element */
    public void setFooterElement(Element argFooterElement) {
        _footerElement = argFooterElement;
    }

    /** @return the item count */
    public String getItemCount() {
        return _itemCount;
    }

    /** @param argItemCount the item count */
    public void setItemCount(String argItemCount) {
        _itemCount = argItemCount;
    }

    /** @return the item count label */
    public String getItemCountLabel() {
        return _itemCountLabel;
    }

    /** @param argItemCountLabel the item count label */
    public void setItemCountLabel(String argItemCountLabel) {
        _itemCountLabel = argItemCountLabel;
    }
}
