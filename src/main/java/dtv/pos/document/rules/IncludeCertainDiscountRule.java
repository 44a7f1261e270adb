/*
 * A document rule that passes a property when a document already redeemed on the current
 * transaction, of this rule's document type, has a definition whose DISCOUNT_CODE properties
 * include the property's string value, ignoring case. It walks the redeemed document line items,
 * looks up each one's definition by type and series, and scans that definition's discount codes,
 * returning true on the first match.
 */
package dtv.pos.document.rules;

import dtv.pos.document.DocumentHelper;
import dtv.xst.dao.doc.IDocumentDefinition;
import dtv.xst.dao.doc.IDocumentDefinitionProperties;
import dtv.xst.dao.doc.IDocumentLineItem;

import java.util.List;

public class IncludeCertainDiscountRule extends AbstractDocumentRule {

    private final DocumentHelper.DocumentDefinitionPropertyCode RETRIEVE_PROPERTY_CODE =
            DocumentHelper.DocumentDefinitionPropertyCode.DISCOUNT_CODE;

    @Override
    protected boolean validateDocumentDefinitionProperty(IDocumentDefinitionProperties argProperty) {
        if (argProperty == null || argProperty.getStringValue() == null) {
            return false;
        }
       
        String discountCode = argProperty.getStringValue();
        
        // getDocumentType() is used unguarded here and below; the base validate has already
        // returned false when it is null.
        List<IDocumentLineItem> redeemDocumentLineItems = DocumentHelper.get().getDocumentLineItem(getCurrentRetailTransaction(),
                getDocumentType(), DocumentHelper.DocumentActivityCode.REDEEMED);
        
        // check if certain discount exist
        if (redeemDocumentLineItems != null && !redeemDocumentLineItems.isEmpty()) {
            for (IDocumentLineItem lineItem : redeemDocumentLineItems) {
                // Line items whose type is missing or differs from this rule's type are skipped.
                if (lineItem.getDocumentType() != null
                        && lineItem.getDocumentType().equalsIgnoreCase(getDocumentType().toString())) {
                    IDocumentDefinition def = DocumentHelper.get().getDocumentDefinition(lineItem.getDocumentType(),
                            lineItem.getSeriesId());
                    if (def != null) {
                        List<IDocumentDefinitionProperties> properties = DocumentHelper.get()
                                .getDocumentDefinitionProperties(def, RETRIEVE_PROPERTY_CODE);
                        if (properties != null && !properties.isEmpty()) {
                            for (IDocumentDefinitionProperties property : properties) {
                                // check if it's the same discount
                                if (discountCode.equalsIgnoreCase(property.getStringValue())) {
                                    return true;
                                }
                            }

                        }
                    } 
                }
            }
        }
        
        // No redeemed items, no found definition or no matching code all end here.
        return false;
    }

}
