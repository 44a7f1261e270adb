/*
 * Passes only when a safe bag was found for the entered ID and its status matches COUNTED.
 * Otherwise it fails with _safeBagCountedBagIsNotPresent.
 */
package dtv.pos.till.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.tsn.ISafeBag;

public class SafeBagIsPresentAndCountedRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        
        String enteredBagId = (String) getScopedValue(ValueKeys.ENTERED_SAFE_BAG_ID);
        ISafeBag safeBag = (ISafeBag) getScopedValue(ValueKeys.SELECTED_SAFE_BAG);
        
        // A missing bag and a bag in any other status give the same failure, with the entered ID
        // as the message argument.
        if (safeBag == null || !SafeBagStatus.COUNTED.matches(safeBag.getBagStatus())) {
            result = SimpleValidationResult.getFailed("_safeBagCountedBagIsNotPresent", enteredBagId); //$NON-NLS-1$
        }
        
        return result;
    }

}
