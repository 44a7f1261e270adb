/*
 * Fails with _safeBagAlreadyExists when the bag found for the entered ID has that same ID,
 * ignoring case. It passes when no bag was found.
 */
package dtv.pos.till.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.tsn.ISafeBag;

public class SafeBagAlreadyExistsRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        String enteredId = (String) getScopedValue(ValueKeys.ENTERED_SAFE_BAG_ID);
        ISafeBag bag = (ISafeBag) getScopedValue(ValueKeys.SELECTED_SAFE_BAG);
        
        IValidationResult result = IValidationResult.SUCCESS;

        // With no bag in scope the rule passes. For example, an entered "ab12" against a stored
        // "AB12" fails, and the entered ID is the message argument.
        if (bag != null &&
                bag.getSafeBagId().equalsIgnoreCase(enteredId)) { 
            result = SimpleValidationResult.getFailed("_safeBagAlreadyExists", enteredId); //$NON-NLS-1$
        }
        
        return result;
    }

}
