/*
 * Reuses the customer edit flow to check that chosen fields of an existing customer are filled in,
 * opening the form only when they are not. Parameters build a field-to-cardinality map.
 * createModel sets the retail sale's customer as the selected customer when none is selected, and
 * copies any current wish list items into the model. The first pass of handleBeforeDataAction
 * applies the map and validates: a valid model completes at once, while an invalid one returns the
 * validation response and enters the missing-info state. The next pass then makes the form
 * editable and hands over to the normal edit handling, and a completed save ends the operation.
 */
package dtv.pos.customer;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.dao.trl.IRetailTransaction;

import java.util.HashMap;
import java.util.Map;

/**
 * Ensure that customer information for specified fields is present when performing and edit
 * operation
 *
 */
public class EnsureExistingCustInfoPresentOp extends EditCustomerOp {

    /**
     * Both keys are matched case-insensitively in setParameter, and each occurrence adds one field
     * name to the map.
     */
    private static final String PARAM_REQUIRED_FIELD = "RequiredField";
    private static final String PARAM_OPTIONAL_FIELD = "OptionalField";

    private final IOpState REQUIRED_INFO_MISSING = new OpState("REQUIRED_INFO_MISSING");
    /**
     * Field name to cardinality; a later parameter for the same field replaces the earlier entry.
     */
    private final Map<String, ICardinality> _cardinalityMap = new HashMap<String, ICardinality>();

    @Override
    public boolean isOperationApplicable() {
        // Applicable in every case; whether anything is shown is decided in
        // handleBeforeDataAction.
        return true;
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if (argName.equalsIgnoreCase(PARAM_REQUIRED_FIELD)) {
            _cardinalityMap.put(argValue, ICardinality.REQUIRED);
        } else if (argName.equalsIgnoreCase(PARAM_OPTIONAL_FIELD)) {
            _cardinalityMap.put(argValue, ICardinality.OPTIONAL);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected CustomerMaintenanceModel createModel() {
        // Sets the selected customer from the retail sale transaction before super.createModel()
        // runs.
        if (getScopedValue(ValueKeys.SELECTED_CUSTOMER) == null) {
            IRetailTransaction trans = (IRetailTransaction)_transactionScope.
                getTransaction(TransactionType.RETAIL_SALE);

            setScopedValue(ValueKeys.SELECTED_CUSTOMER, trans.getCustomerParty());
        }

        // The wish list is read before the parent builds the model and the same object is stored
        // back into the scope afterwards.
        RegistryDataModel currentWishList = (RegistryDataModel)getScopedValue(ValueKeys.CURRENT_WISH_LIST);
        CustomerMaintenanceModel model = super.createModel();
        if(currentWishList != null) {
            // We are editing the currently created wish list
            model.setWishListItems(currentWishList.getItems());
            setScopedValue(ValueKeys.CURRENT_WISH_LIST, currentWishList);
        }
        return model;
    }

    protected String getFormValidationFailedPromptKey() {
        return "ORDER_CUSTOMER_INFO_MISSING";
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        IOpResponse response = null;

        // A null state or the AFTER_CHANGE_COUNTRY state runs the validation pass; any state other
        // than REQUIRED_INFO_MISSING returns a null response.
        if (getOpState() != null && !"AFTER_CHANGE_COUNTRY".equals(getOpState().getName())) {
            if (getOpState().equals(REQUIRED_INFO_MISSING)) {
                setEditable(true);
                // Clearing the state means a later call with no state goes through validation
                // again.
                setOpState(null);
                response = super.handleBeforeDataAction(argEvent);
            }
        } else {
            CustomerMaintenanceModel model = (CustomerMaintenanceModel)getModel();

            model.setFieldCardinality(_cardinalityMap);

            // A null result means the model passes for the configured cardinalities; for example,
            // RequiredField naming an empty field gives a non-null response and the op waits in
            // REQUIRED_INFO_MISSING.
            response = getFormValidityResponse(model);
            if (response != null) {
                setOpState(REQUIRED_INFO_MISSING);
            } else {
                response = HELPER.completeResponse();
            }
        }

        return response;
    }

    @Override
    protected IOpResponse handleSaveComplete(IXstEvent argEvent) {
        // don't go back to the Maintain Customer window after error recover
        // -- just complete
        return HELPER.completeResponse();
    }
}
