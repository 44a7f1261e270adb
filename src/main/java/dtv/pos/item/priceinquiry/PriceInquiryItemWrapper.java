/*
 * Holds one row of the price inquiry list. The constructor fixes every value once, and the getters
 * only return the stored values. The item id gets the translated "_item" label and a space in
 * front of it. The deal text is either the translated "_priceInquiryDeal" label or an empty
 * string.
 */
package dtv.pos.item.priceinquiry;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;

import java.math.BigDecimal;

/**
 * A wrapper class used as a model for the Price Inquiry Prompt List
 */
public class PriceInquiryItemWrapper {

    private String itemDescription_;
    private String itemId_;
    private String unitOfMeasureCode_;
    private String dealText_;
    private BigDecimal price_;

    public PriceInquiryItemWrapper(String argItemDescription, String argItemId,
            String argUnitOfMeasureCode, BigDecimal argPrice, boolean argIsDeal) {
        itemDescription_ = argItemDescription;
        // If the label translates to "Item", id 1001 is stored as "Item 1001".
        itemId_ = getTranslation("_item") + " " + argItemId;
        unitOfMeasureCode_ = argUnitOfMeasureCode;
        price_ = argPrice;
        // Rows without a deal get an empty string rather than null.
        dealText_ = argIsDeal ? getTranslation("_priceInquiryDeal") : "";
    }

    public String getDealText() {
        return dealText_;
    }

    public String getItemDescription() {
        return itemDescription_;
    }

    public String getItemId() {
        return itemId_;
    }

    public BigDecimal getPrice() {
        return price_;
    }

    public String getUnitOfMeasureCode() {
        return unitOfMeasureCode_;
    }

    /**
     * Looks the key up through the shared FormattableFactory instance and renders it in the view
     * output context.
     */
    private String getTranslation(String argTranslationKey) {
        FormattableFactory ff = FormattableFactory.getInstance();
        IFormattable formattable = ff.getTranslatable(argTranslationKey);
        return formattable.toString(OutputContextType.VIEW);
    }
}
