/*
 * Prompts for house account search criteria, runs the HOUSE_ACCOUNT_LOOKUP query with them, and
 * makes the chosen account current. The search form base class drives the flow; this class
 * supplies the form and prompt keys, the query, and the selection handling. The criteria fields
 * become a parameter map, and the query either returns a plain array or a query result list
 * wrapped by the common helper. The selected account is put in scope and also handed to the house
 * account helper.
 */
package dtv.pos.houseaccount.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractSearchFormOp;
import dtv.pos.houseaccount.HouseAccountHelper;
import dtv.pos.houseaccount.model.HouseAccountSearchModel;
import dtv.util.IKeyedValue;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;
import dtv.xst.query.results.HouseAccountSearchResult;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This operation is used to perform a search for House Accounts. The operation prompts for search
 * criteria and uses the given information to search the database for matching house account
 * records.
 *
 */
public class HouseAccountSearchOp extends AbstractSearchFormOp<HouseAccountSearchResult,
        ICustomerConsumerChargeAccount, HouseAccountSearchModel> {

    /* Template query name (local) */
    private static final IQueryKey<HouseAccountSearchResult> HOUSE_ACCOUNT_LOOKUP = new QueryKey("HOUSE_ACCOUNT_LOOKUP", HouseAccountSearchResult.class);

    @Inject
    private HouseAccountHelper _houseAccountHelper;

    @Inject
    private CommonHelper _commonHelper;

    @Override
    protected HouseAccountSearchModel createModel() {
        return new HouseAccountSearchModel();
    }

    @Override
    protected String getFormKey() {
        return "HOUSE_ACCOUNT_ACCOUNT_SEARCH";
    }

    @Override
    protected String getNoCriteriaPrompt() {
        return "NO_HOUSE_ACCOUNT_SEARCH_CRITERIA";
    }

    @Override
    protected String getNoResultsPromptKey() {
        return "NO_HOUSE_ACCOUNT_FOUND";
    }

    @Override
    protected String getSearchResultsPromptKey() {
        return "HOUSE_ACCOUNT_LIST";
    }

    /**
     * Each criterion field becomes an entry of the parameter map. The array is sized to the result
     * count, so no matches give an empty array.
     */
    @Override
    protected Object[] runQuery(Collection<IKeyedValue<String, ?>> argFields) {
        Map<String, Object> params = _commonHelper.makeParamMap(argFields);
        List<HouseAccountSearchResult> results = DataFactory.getObjectByQuery(HOUSE_ACCOUNT_LOOKUP, params);
        return results.toArray(new HouseAccountSearchResult[results.size()]);
    }

    /**
     * Runs the same query with the same criteria as runQuery, but the common helper returns the
     * results wrapped as a query result list.
     */
    @Override
    protected IQueryResultList<HouseAccountSearchResult> runQueryWrapResults(
            Collection<IKeyedValue<String, ?>> argFields) {
        return _commonHelper.runQueryWrapResults(argFields, HOUSE_ACCOUNT_LOOKUP);
    }

    /**
     * Both the scope value and the helper's current account are set, so code reading either one
     * gets the same account.
     */
    @Override
    protected void setSelectedResult(ICustomerConsumerChargeAccount argDataModel) {
        setScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT, argDataModel);
        _houseAccountHelper.setCurrentHouseAccount(argDataModel);
    }

    /**
     * Returning true asks the base class to show the result list even when exactly one account
     * matches.
     */
    @Override
    protected boolean showListIfOne() {
        return true;
    }


}
