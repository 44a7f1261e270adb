/*
 * A document rule that passes a definition property when its string value equals the DISCOUNT_CODE
 * parameter, ignoring case; other parameters go to the base class, which combines the per-property
 * results.
 */
package dtv.pos.document.rules;

import dtv.util.config.IConfigObject;
import dtv.xst.dao.doc.IDocumentDefinitionProperties;

public class DiscountCodeRule extends AbstractDocumentRule {

    private String discountCode_;

    @Override
    public void setParameter(String argName, IConfigObject argValue) {
        if ("DISCOUNT_CODE".equalsIgnoreCase(argName)) {
            discountCode_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean validateDocumentDefinitionProperty(IDocumentDefinitionProperties argProperty) {
        // An unset code never matches, so the rule fails until DISCOUNT_CODE is configured.
        if (argProperty == null || argProperty.getStringValue() == null || discountCode_ == null) {
            return false;
        }

        return argProperty.getStringValue().equalsIgnoreCase(discountCode_);
    }

}
