package dtv.pos.till.count;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.tsn.ISafeBag;

import java.util.ArrayList;
import java.util.List;

/**
 * Validates that a selected Safe Bag's status is valid for a specific action (accepted statuses).
 * 
 */
public class SelectedSafeBagValidForActionRule extends AbstractValidationRule {

    /**
     * Empty by default, so every bag fails unless setAcceptedStatuses has been called.
     */
    private List<SafeBagStatus> _acceptedStatuses = new ArrayList<>();
    private String _failedMessageKey = "_safeBagNotValidForAction";

    /**
     * Sets the {@link SafeBagStatus}es that will be accepted for use with the selected Safe Bag.
     * 
     * @param argStatuses
     */
    public void setAcceptedStatuses(List<SafeBagStatus> argStatuses) {
        // The list is kept as given, not copied.
        _acceptedStatuses = argStatuses;
    }

    /**
     * Sets the failed message for the execution result.
     * 
     * @param argFailedMessageKey
     */
    public void setFailedMessage(String argFailedMessageKey) {
        _failedMessageKey = argFailedMessageKey;
    }

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        // A bag number entered that names no bag (null) has no status and fails.
        ISafeBag selectedBag = (ISafeBag) getScopedValue(ValueKeys.SELECTED_SAFE_BAG);
        SafeBagStatus status = (selectedBag == null) ? null : SafeBagStatus.forName(selectedBag.getBagStatus());
        // On failure the message arguments are the bag id first, then each accepted status in list
        // order.
        if (!_acceptedStatuses.contains(status)) {
            IFormattable bagIdArg = FF.getLiteral((selectedBag == null) ? getScopedValue(ValueKeys.ENTERED_SAFE_BAG_ID)
                    : selectedBag.getSafeBagId());
            List<IFormattable> argsList = new ArrayList<>();
            argsList.add(bagIdArg); // First argument in message
            argsList.addAll(_acceptedStatuses); // Note: Assumes _acceptedStatuses are already formattable
            IFormattable message = FF.getTranslatable(_failedMessageKey, argsList.toArray(new IFormattable[0]));
            result = SimpleValidationResult.getFailed(message);
        }
        return result;
    }

}
