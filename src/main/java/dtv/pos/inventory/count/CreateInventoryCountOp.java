/*
 * Shows the count creation form and turns a submitted form into a new inventory count. The count
 * takes its type, description, begin date and location from the form model, and it is placed in
 * scope for the steps that follow. validateForm runs the base checks first and checks the begin
 * date only after those pass. The new count's id comes from the INVENTORY_COUNT sequence, and the
 * count starts in NEW status.
 */
package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.DateUtils;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.InventoryCountId;

import java.util.Date;

/**
 * This operation is responsible for creating a query form for the user to define
 * a new inventory count.
 * 
 *
 */
@SuppressWarnings("unchecked")
public class CreateInventoryCountOp extends AbstractFormOp<InventoryCountSearchModel> {

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.framework.op.AbstractFormOp#createModel()
     */
    @Override
    protected InventoryCountSearchModel createModel() {
        return new InventoryCountSearchModel(InventoryCountSearchModel.EditType.CREATE);
    }

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.framework.op.AbstractFormOp#getFormKey()
     */
    @Override
    protected String getFormKey() {
        // CreateCountInventoryLocationRule uses this same key to look up this form's edit model
        // and its inventoryLocation field.
        return "INVENTORY_COUNT_CREATE";
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * dtv.pos.framework.op.AbstractFormOp#handleFormResponse(dtv.pos.iframework
     * .event.IXstEvent)
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        super.handleFormResponse(argEvent);

        InventoryCountSearchModel model = getModel();
        CountType countType = model.getCountType();
        String countDescription = model.getCountDescription();

        InventoryCountId id = new InventoryCountId();
        // Each call takes the next value of the INVENTORY_COUNT sequence and uses it as this
        // count's id.
        String countId = SequenceFactory.getNextStringValue("INVENTORY_COUNT");

        // The key is made of the organization, the retail location (taken from the station state
        // and widened to long) and the sequence value.
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocationId((long) _stationState.getRetailLocationId());
        id.setInventoryCountId(countId);

        IInventoryCount count = DataFactory.createObject(id, IInventoryCount.class);

        count.setTypeCode(countType.getName());
        count.setBeginDate(model.getBeginDate());
        // A count built here always starts in NEW status and is flagged as created by the store.
        count.setCountStatus(CountStatus.NEW.getName());
        count.setStoreCreated(true);
        count.setDescription(countDescription);
        // Only the id of the chosen location is stored on the count.
        count.setInventoryLocationId(model.getInventoryLocation().getLocationId());

        // The visibility rules, workers and ops in this package read the count back from scope
        // under CURRENT_INVENTORY_COUNT.
        setScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT, count);

        return HELPER.completeResponse();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * dtv.pos.framework.op.AbstractFormOp#validateForm(dtv.pos.framework.form
     * .BasicCompoundEditModel)
     */
    @Override
    protected IValidationResultList validateForm(InventoryCountSearchModel argModel) {
        IValidationResultList results = super.validateForm(argModel);

        // When base validation has already failed, the begin date check is skipped, so only the
        // base errors are reported.
        if (results.isValid()) {
            boolean validDate = false;

            Object value = argModel.getValue("beginDate");
            // A missing or non-Date value fails. Otherwise the date must not be before the
            // transaction date's day.
            if (value instanceof Date) {
                Date beginDate = (Date) value;
                validDate = beginDate.compareTo(DateUtils.clearTime(_transDateProvider.getDate())) >= 0;
            }

            if (!validDate) {
                // The failure is added to the list returned by the base validation, so callers
                // receive a single combined result.
                results.add(SimpleValidationResult.getFailed("_invCountCreateInvalidBeginDate"));
            }
        }

        return results;
    }
}
