/*
 * A document rule that passes a property when the transaction total that DocumentHelper reports as
 * available for documents is at least the property's decimal value, so a total of 50.00 passes a
 * threshold of 50.
 */
package dtv.pos.document.rules;

import dtv.pos.document.DocumentHelper;
import dtv.xst.dao.doc.IDocumentDefinitionProperties;

import java.math.BigDecimal;

public class TransTotalThresholdRule extends AbstractDocumentRule {

    @Override
    protected boolean validateDocumentDefinitionProperty(IDocumentDefinitionProperties argProperty) {
        if (argProperty == null || argProperty.getDecimalValue() == null) {
            return false;
        }

        BigDecimal transTotal = DocumentHelper.get().getTransTotalAvailableForDocument(getCurrentRetailTransaction());
        if (transTotal.compareTo(argProperty.getDecimalValue()) >= 0) {
            return true;
        }

        return false;
    }

}
