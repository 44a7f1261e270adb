/*
 * Shows a merchandise hierarchy form and turns the user's choice into count detail data for a
 * later step. The instruction text comes from the MessageKey parameter, which must be set before
 * the model is created. Validation rejects a form whose first level is left at its "all" choice.
 * On submit the deepest chosen level is wrapped in a HierarchyCountDetailData and stored in scope.
 */
package dtv.pos.inventory.storelayout;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.inventory.count.HierarchyCountDetailData;
import dtv.pos.inventory.count.ICountDetailData;
import dtv.pos.inventory.lookup.AllMerchHierSelection;
import dtv.util.ICodeInterface;
import dtv.xst.dao.itm.IMerchandiseHierarchy;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class displays a form to display a list of merchandise hierarchy levels for the user to
 * select from.
 * 
 */
public class SelectMerchLevelOp extends AbstractFormOp<SelectMerchLevelEditModel> {

    private static final Logger logger_ = LogManager.getLogger(SelectMerchLevelOp.class);

    private static final String PARAM_MESSAGE_KEY = "MessageKey";

    /**
     * Translation key for the form instructions, taken from the MessageKey op parameter.
     */
    private String _messageKey;

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched without regard to case; every other parameter goes to the
        // superclass.
        if (PARAM_MESSAGE_KEY.equalsIgnoreCase(argName)) {
            _messageKey = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected SelectMerchLevelEditModel createModel() {
        // The instructions are read from _messageKey at this point, so the parameter has to be set
        // first.
        SelectMerchLevelEditModel model = new SelectMerchLevelEditModel(getModelDescription());
        return model;
    }

    @Override
    protected String getFormKey() {
        return "SELECT_MERCH_LEVEL";
    }

    @Override
    protected IFormattable getModelDescription() {
        return _formattables.getTranslatable(_messageKey);
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        SelectMerchLevelEditModel model = getModel();

        IMerchandiseHierarchy selectedHierarchy;

        // Going down the chain, we find the most specific level the user has selected.
        if (isSelection(model.getMerchLevel4Id())) {
            selectedHierarchy = (IMerchandiseHierarchy) model.getMerchLevel4Id();
        } else if (isSelection(model.getMerchLevel3Id())) {
            selectedHierarchy = (IMerchandiseHierarchy) model.getMerchLevel3Id();
        } else if (isSelection(model.getMerchLevel2Id())) {
            selectedHierarchy = (IMerchandiseHierarchy) model.getMerchLevel2Id();
        } else if (isSelection(model.getMerchLevel1Id())) {
            selectedHierarchy = (IMerchandiseHierarchy) model.getMerchLevel1Id();
        } else {
            logger_.error("No merchandise level has been selected.  "
                    + "At the least, the 1st level must be selected.  "
                    + "Measures have been put in place to prevent this from "
                    + "occuring.  The presence of this message indicates a serious "
                    + "error with the merchandise hierarchy setup");
            // Only reached if validation let an "all" first level through. The null is still
            // wrapped and stored below.
            selectedHierarchy = null;
        }
        // Build a HierarchyCountDetailData container
        // based on the selected level.
        ICountDetailData newDetailData =
                new HierarchyCountDetailData(selectedHierarchy);
        // Later steps read the new detail data from this scope key.
        setScopedValue(ValueKeys.SELECTED_COUNT_DETAIL_DATA, newDetailData);
        return super.handleFormResponse(argEvent);
    }

    protected boolean isSelection(ICodeInterface argValue) {
        // A null value or the AllMerchHierSelection placeholder counts as no choice for that
        // level.
        return (argValue != null) && (!(argValue instanceof AllMerchHierSelection));
    }

    @Override
    protected IValidationResultList validateForm(SelectMerchLevelEditModel argModel) {
        SelectMerchLevelEditModel model = getModel();
        IValidationResultList results = super.validateForm(argModel);
        if (results.isValid()) {
            // Only checked once the base validation passes. The failure is tied to the level 1
            // field, and it is what keeps the last branch of handleFormResponse unused in normal
            // flow.
            if (model.getValue("merchLevel1Id")
                    instanceof AllMerchHierSelection) {
                results.add(SimpleValidationResult.getFailed(
                        "_storeLayoutMaintMerchLevelNotSelected", "_merchLevel1"));
            }
        }
        return results;
    }
}
