/*
 * Fails validation while the inventory location in scope still holds items. It counts them with a
 * query bound to the current retail location and the location's id. The failure message carries
 * the count, formatted as a decimal for the view context.
 */
package dtv.pos.inventory.locationmaint;

import dtv.data2.access.DataFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.inv.IInventoryLocation;
import dtv.xst.query.results.GenericAggregateResult;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryConstants;

public class ValidateLocationEmptyRule extends AbstractValidationRule {
    
    @Inject private FormatterFactory _formatterFactory;

    @Override
    public IValidationResult validate() {
        IInventoryLocation location =
                (IInventoryLocation)getScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION);
        
        String locationId = location.getLocationId();
        
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", (long)_stationState.getRetailLocationId());
        params.put("argInvLocationId", locationId);
        
        // Only the first row of the aggregate result is read, so the query must return at least
        // one row.
        List<GenericAggregateResult> queryResult = DataFactory.getObjectByQuery(
                InventoryConstants.COUNT_ITEMS_IN_INVENTORY_LOCATION,
                params);
        
        BigDecimal count = queryResult.get(0).getAggregateValue();
        // A null aggregate is treated as zero, so the location passes.
        count = count == null ? BigDecimal.ZERO : count;
        
        // Only a positive count fails; for example, a count of 3 gives the not-empty message with
        // 3 in it.
        if (count.compareTo(BigDecimal.ZERO) > 0)  {
            IFormattable arg = FF.getLiteral(_formatterFactory.getDecimalFormatter().format(
                    count, OutputContextType.VIEW));
            IFormattable msg = FF.getTranslatable("_inventoryLocationMaintLocationNotEmpty", arg);
            return SimpleValidationResult.getFailed(msg);
        }

        return IValidationResult.SUCCESS;
    }
}
