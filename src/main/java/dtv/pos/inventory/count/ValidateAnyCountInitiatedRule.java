package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.inv.IInventoryCount;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Verify if there is any count with the status of INITIATED
 *
 * <p>Attempt to locate a count in a state of INITIATED matching the specified count's type. If found, return a
 * failed IValidationResult, otherwise return a successful IValidationResult.
 */
public class ValidateAnyCountInitiatedRule extends AbstractValidationRule {

    /**
     * Attempt to locate an INITIATED count and return a pass/fail ValidationResult accordingly. If an INITIATED
     * count is found, the ValidationResult will be marked failed. Count types that may run concurrently always pass.
     */
    @Override
    public IValidationResult validate() {

        IInventoryCount count = getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        CountType countType = CountType.forName(count.getTypeCode());
        IValidationResult result;

        // Types that may run at the same time as another count pass without querying.
        if (countType.isConcurrentlyAllowed()){
            result = IValidationResult.SUCCESS;
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
            params.put("argRetailLocationId", _stationState.getRetailLocationId());
            params.put("argVoidFlag", false);
            // The status filter is passed as a single-element list under an '@'-prefixed key.
            params.put("@argCountStatus", Collections.singletonList(CountStatus.INITIATED.getName()));
            params.put("argCountType", countType.getName());

            try {
                // Any matching count makes the rule fail; the returned object is not used.
                DataFactory.getObjectByQuery(InventoryCountUtils.INVENTORY_COUNT_SEARCH_QUERY, params);
                result = SimpleValidationResult.getFailed("_invCountInvalidActionDueToInitiatedCount");
            } catch (ObjectNotFoundException ex) {
                // Only ObjectNotFoundException means no initiated count exists. Other exceptions
                // from the query propagate to the caller.
                result = IValidationResult.SUCCESS;
            }
        }
        return result;
    }
}
