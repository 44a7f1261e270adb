/*
 * Back-office search for special order accounts to maintain. It uses the same special order search
 * model as the register search, but its own form and list keys. When a search returns nothing, it
 * reports an invalid date range instead of "no results" if either pair of from/to dates is
 * reversed.
 */
package dtv.pos.register.specorder.account;

import dtv.pos.customer.account.CustAccountSearchModel;
import dtv.pos.customer.account.op.AbstractCustAcctBackOfficeSearchOp;
import dtv.pos.register.specorder.SpecOrderHelper;

import javax.inject.Inject;

/**
 * SpecialOrderMaintSearchOp searches for customer special order accounts for
 * maintenance that meet the criteria the user requests
 */
public class SpecialOrderMaintSearchOp extends AbstractCustAcctBackOfficeSearchOp {

    private static final String SPECIAL_ORDER_MAINT_SEARCH = "SPECIAL_ORDER_MAINT_SEARCH";
    /**
     * These keys are instance fields, unlike the static form key above.
     */
    private String SPECIAL_ORDER_MAINTENANCE_LIST = "SPECIAL_ORDER_MAINTENANCE_LIST";
    private String NO_SPEC_ORDERS_TO_MAINTAIN = "NO_SPEC_ORDERS_TO_MAINTAIN";

    @Inject
    private SpecOrderHelper _specOrderHelper;

    @Override
    protected CustAccountSearchModel createModel() {
        return new CustAccountSearchModel(_formattables.getTranslatable("_specOrderSearchMsg"),
                _formattables.getTranslatable("_specOrderSearchDescription"),
                _specOrderHelper.getSpecOrderSearchStatusTypes());
    }

    @Override
    protected String getFormKey() {
        return SPECIAL_ORDER_MAINT_SEARCH;
    }

    @Override
    protected String getNoResultsPromptKey() {
        // The date test applies only when both ends of a pair are set. For example, a from setup
        // date of the 10th and a to setup date of the 5th gives INVALID_DATE, while equal dates do
        // not, because `after` is false for them.
        if ((((CustAccountSearchModel) getModel()).getFromSetupDate() != null && ((CustAccountSearchModel) getModel()).getToSetupDate() != null
            && ((CustAccountSearchModel) getModel()).getFromSetupDate().after(((CustAccountSearchModel) getModel()).getToSetupDate()))
            || (((CustAccountSearchModel) getModel()).getFromLastActDate() != null && ((CustAccountSearchModel) getModel()).getToLastActDate() != null
                && ((CustAccountSearchModel) getModel()).getFromLastActDate().after(((CustAccountSearchModel) getModel()).getToLastActDate()))) {
                return "INVALID_DATE";
        } else {
            return NO_SPEC_ORDERS_TO_MAINTAIN;
        }
    }

    @Override
    protected String getSearchResultsPromptKey() {
        return SPECIAL_ORDER_MAINTENANCE_LIST;
    }
}
