package dtv.pos.inventory.count;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.StringUtils;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Validation rule to ensure that the selected count sheet is in one of the available count sheet status
 * configured in the rule.
 *
 * The rule will look for an {@link InventoryCountSheetResult} in scope (retrieved from the scope keyed by
 * {@link ValueKeys#SELECTED_INVENTORY_COUNT_SHEET_RESULT}) and will fail to pass this rule if the status of the
 * InventoryCountSheetResult is not one of the ones configured in the parameter.
 * <p>
 * Parameter {@code acceptedStatuses} is a {@link List} of {@link CountSheetStatus} and will be used as the
 * list to check against.
 * <p>
 * Parameter {@code failedMessage} is a message key that will be mapped to a localized message in messages.properties.
 * This key will be used when building a failed IValidationResult to return from this rule. The message in the
 * messages.properties file must accept up to 2 dynamic arguments. The first argument will be the count sheet number.
 * The second argument will be the user readable list of accepted statuses.
 *
 */
public class ValidateCountSheetAccessibilityRule extends AbstractValidationRule {

    /**
     * An empty list accepts every status, because the check below is skipped when it is empty.
     */
    private List<CountSheetStatus> _acceptedStatuses = new ArrayList<>();
    private String _failedMessageKey = "_invCountSheetCannotBeEntered";

    /**
     * Sets the list of accepted statuses that {@link InventoryCountSheetResult}s must be in, to return a
     * successful IValidationResult.
     *
     * @param argStatuses  The statuses that one must be in to proceed.
     * @preconditions argStatuses != null
     */
    public void setAcceptedStatuses(List<CountSheetStatus> argStatuses) {
        // The caller's list is stored as given, so later changes to it change what this rule
        // accepts.
        _acceptedStatuses = argStatuses;
    }

    /**
     * Sets the localized message, referenced by key, to display to the user as an error.
     *
     * @param argFailedMessage  The message key to use when building {@link IValidationResult}s.
     * @preconditions argFailedMessage != null
     */
    public void setFailedMessage(String argFailedMessage) {
        _failedMessageKey = argFailedMessage;
    }

    /**
     * Checks whether the {@link InventoryCountSheetResult} in scope is in one of the configured accepted statuses.
     *
     * @postconditions ValidationResult != null
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        InventoryCountSheetResult countSheet = getScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEET_RESULT);
        // The status name is converted to a CountSheetStatus so it can be compared with the
        // configured entries.
        CountSheetStatus sheetStatus = CountSheetStatus.forName(countSheet.getSheetStatus());
        if (!_acceptedStatuses.isEmpty() && !_acceptedStatuses.contains(sheetStatus)) {
            IFormattable sheetNumber = FF.getLiteral(countSheet.getCountSheetNumber());
            // Descriptions are joined in configured order, for example two statuses give "A, B".
            String statuses = _acceptedStatuses.stream().map(s -> s.getDescription()).collect(Collectors.joining(", "));
            // The leading newline puts the status list on its own line in the message.
            IFormattable statusesArg = FF.getLiteral(StringUtils.NEW_LINE + statuses);
            // The argument order must match the message: sheet number first, accepted statuses
            // second.
            IFormattable message = FF.getTranslatable(_failedMessageKey, sheetNumber, statusesArg);
            result = SimpleValidationResult.getFailed(message);
        }

        return result;
    }
}
