/*
 * Builds the search model for layaway account maintenance from two translated texts and the
 * layaway search status types, and supplies the form key and the prompt keys for the result list
 * and the empty-result case. When a search finds nothing, it checks both date ranges and reports
 * an invalid date instead of an empty result if either range starts after it ends.
 */
package dtv.pos.register.layaway.account;

import dtv.pos.customer.account.CustAccountSearchModel;
import dtv.pos.customer.account.op.AbstractCustAcctBackOfficeSearchOp;
import dtv.pos.register.layaway.common.LayawayHelper;

import javax.inject.Inject;

/**
 * Concrete implementation of op class to support layaway account maintenance
 * search op.
 */
public class LayawayMaintSearchOp extends AbstractCustAcctBackOfficeSearchOp {

    @Inject
    private LayawayHelper _layawayHelper;

    @Override
    protected CustAccountSearchModel createModel() {
        return new CustAccountSearchModel(_formattables.getTranslatable("_layawaySearchMsg"), 
            _formattables.getTranslatable("_specOrderSearchDescription"),
            _layawayHelper.getLayawaySearchStatusTypes());
    }

    @Override
    protected String getFormKey() {
        return "LAYAWAY_MAINT_SEARCH";
    }

    protected String getNoResultsPromptKey() {
        // A range is checked only when both of its ends are set. For example, a from-setup date of
        // the 10th and a to-setup date of the 5th gives INVALID_DATE. A range missing either end
        // is skipped, which can lead to NO_LAYAWAYS_TO_MAINTAIN.
        if (((((CustAccountSearchModel) getModel()).getFromSetupDate() != null) && 
            (((CustAccountSearchModel) getModel()).getToSetupDate() != null) && 
            ((CustAccountSearchModel) getModel()).getFromSetupDate().after(((CustAccountSearchModel) getModel()).getToSetupDate())) || 
            (((CustAccountSearchModel) getModel()).getFromLastActDate() != null && 
            ((CustAccountSearchModel) getModel()).getToLastActDate() != null && 
            ((CustAccountSearchModel) getModel()).getFromLastActDate().after(((CustAccountSearchModel) getModel()).getToLastActDate()))) {
            return "INVALID_DATE";
        }
        return "NO_LAYAWAYS_TO_MAINTAIN";
    }

    protected String getSearchResultsPromptKey() {
        return "LAYAWAY_ACCOUNT_MAINTENANCE_LIST";
    }
}
