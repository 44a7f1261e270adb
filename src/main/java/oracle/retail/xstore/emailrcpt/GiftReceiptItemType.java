package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An item on a gift receipt, with its price encoded.
 */
public class GiftReceiptItemType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String _encodedPrice;
    private BigDecimal _price;
    private String _barcodeType;
    private ItemType _item;

    /** @return the encoded price */
    public String getEncodedPrice() {
        return _encodedPrice;
    }

    /** @param argEncodedPrice the encoded price */
    public void setEncodedPrice(String argEncodedPrice) {
        _encodedPrice = argEncodedPrice;
    }

    /** @return the price */
    public BigDecimal getPrice() {
        return _price;
    }

    /** @param argPrice the price */
    public void setPrice(BigDecimal argPrice) {
        _price = argPrice;
    }

    /** @return the barcode type */
    public String getBarcodeType() {
        return _barcodeType;
    }

    /** @param argBarcodeType the barcode type */
    public void setBarcodeType(String argBarcodeType) {
        _barcodeType = argBarcodeType;
    }

    /** @return the item */
    public ItemType getItem() {
        return _item;
    }

    /** @param argItem the item */
    public void setItem(ItemType argItem) {
        _item = argItem;
    }
}
