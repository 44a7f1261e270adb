/*
 * Runs a back-office search for configurable customer accounts of the scoped current account type.
 * The model gets a translated title containing the account type text, a translated description,
 * and the search states the helper allows for that type. Prompt keys for "no results" and for the
 * result list are built from the type's name. Before each query, if a from-setup date was entered,
 * the to-setup date is set to the end of that same day, so the search covers exactly one day. The
 * initial state clears the to-setup date first.
 */
package dtv.pos.register.cca.op;

import dtv.data2.access.IQueryResultList;
import dtv.i18n.IFormattable;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustAccountSearchModel;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.op.AbstractCustAcctBackOfficeSearchOp;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.util.DateUtils;
import dtv.util.IKeyedValue;
import dtv.xst.query.results.CustAccountSearchResult;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

public class CCAMaintSearchOp extends AbstractCustAcctBackOfficeSearchOp {

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;
    @Inject
    private CommonHelper _commonHelper;
    /**
     * Null until a FormKey parameter is set. getFormKey returns it unchanged.
     */
    private String _formKey;

    public String getCustomerAcctType() {
        ICustomerAccountType acctType = getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        // Requires a current account type in scope, because the description is read from it
        // without a null check.
        return acctType.getDescription();
    }

    @Override
    public IQueryResultList<CustAccountSearchResult> runQueryWrapResults(Collection<IKeyedValue<String, ?>> argFields) {
        Map<String, Object> params = _commonHelper.makeParamMap(argFields);

        // Set the ToSetupDate to the end of the day of the FromSetupDate
        if (params != null) {
            // Presence is checked in the parameter map, but the date itself is read from the
            // model.
            if (params.containsKey("argFromSetupDate")) {
                Date toSetupDate = DateUtils.getEndOfDay(((CustAccountSearchModel) getModel()).getFromSetupDate());
                ((CustAccountSearchModel) getModel()).setToSetupDate(toSetupDate);
            }
        }
        return super.runQueryWrapResults(argFields);
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if ("FormKey".equalsIgnoreCase(argName)) {
            _formKey = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected CustAccountSearchModel createModel() {
        ICustomerAccountType acctType = getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return new CustAccountSearchModel(_formattables.getTranslatable("_ccaSearchMsg",
                new IFormattable[]{_ccaHelper.getCustomerAccountText(acctType)}),
                _formattables.getTranslatable("_ccaSearchDesc"),
                _ccaHelper.getAccountSearchStateTypes(acctType), acctType);
    }

    @Override
    protected String getFormKey() {
        return _formKey;
    }

    @Override
    protected String getNoResultsPromptKey() {
        ICustomerAccountType acctType = getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        // For example, a type named ORDER gives NO_ORDER_TO_MAINTAIN.
        return "NO_" + acctType.getName() + "_TO_MAINTAIN";
    }

    @Override
    protected String getSearchResultsPromptKey() {
        ICustomerAccountType acctType = getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        // For example, a type named ORDER gives ORDER_MAINTENANCE_LIST.
        return acctType.getName() + "_MAINTENANCE_LIST";
    }

    @Override
    protected IOpResponse handleInitialState() {
        ((CustAccountSearchModel) getModel()).setToSetupDate(null);
        return super.handleInitialState();
    }

}
