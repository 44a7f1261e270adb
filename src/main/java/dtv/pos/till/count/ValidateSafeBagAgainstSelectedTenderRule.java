/*
 * Fails validation when the selected safe bag holds a different tender than the tender selected in
 * scope, and builds a translated message from the configured key. The key comes from
 * setFailedMessage, so it must be set before validate runs.
 */
package dtv.pos.till.count;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISafeBag;

import javax.inject.Inject;

public class ValidateSafeBagAgainstSelectedTenderRule extends AbstractValidationRule {

    private String _failedMessageKey;

    @Inject
    private TenderHelper _tenderHelper;

    /**
     * Sets the key used to look up the failed message.
     */
    public void setFailedMessage(String argFailedMessageKey) {
        _failedMessageKey = argFailedMessageKey;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        ISafeBag safeBag = getScopedValue(ValueKeys.SELECTED_SAFE_BAG);
        Tender selectedTender = getScopedValue(ValueKeys.SELECTED_TENDER);

        // Tender ids are compared with equals, so matching ids pass with no lookup; only on a
        // mismatch is the bag's own tender fetched, to name it in the message.
        if (!selectedTender.getTenderId().equals(safeBag.getTenderId())) {
            Tender safeBagTender =
                    _tenderHelper.getTender(safeBag.getTenderId(), (long) _stationState.getWorkstationId(), this);
            IFormattable safeBagId = FF.getLiteral(safeBag.getSafeBagId());
            IFormattable safeBagTenderDesc = FF.getSimpleFormattable(safeBagTender.getDescription());
            IFormattable selectedTenderDesc = FF.getSimpleFormattable(selectedTender.getDescription());
            // The message arguments go in this order: bag id, bag tender description, selected
            // tender description.
            IFormattable message = FF.getTranslatable(_failedMessageKey, safeBagId, safeBagTenderDesc,
                                                      selectedTenderDesc);
            result = SimpleValidationResult.getFailed(message);
        }

        return result;
    }
}
