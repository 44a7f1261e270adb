package dtv.pos.inventory.receive.validation;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Confirms that the changed quantity is at least as much as what has been received.
 */
public class ValidateAgainstReceivedQuantityRule extends AbstractValidationRule {

    @Inject
    private FormatterFactory _formatterFactory;

    @Override
    public IValidationResult validate() {
        IInventoryDocumentLineItem lineItem = getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        BigDecimal newQuantity = getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);

        // The entered quantity is compared with the unit count already recorded on the line.
        BigDecimal unitCount = NumberUtils.nonNull(lineItem.getUnitCount());
        
        // Receiving an item allows a quantity change (+/-), but the new quantity should match the
        // quantity received as a minimum even if receiving adds to the overall quantity:
        if (newQuantity.compareTo(unitCount) < 0) {
            // The message shows the recorded count as a minimum. Example: with 3 already counted,
            // entering 2 fails and entering 3 passes.
            String arg = _formatterFactory.getIntegerFormatter().format(unitCount, OutputContextType.VIEW);
            IFormattable msg = FF.getTranslatable("_receivingChangeQuantityTooLow", FF.getLiteral(arg));
            return SimpleValidationResult.getFailed(msg);
        } else {
            return IValidationResult.SUCCESS;
        }
    }
}
