package dtv.pos.customer.loyalty;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.loc.IRetailLocation;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Gets the information necessary for the report dialog and places it into the
 * reportinfo bean for use as the report data source.
 *
 */
public class SetLoyaltyAccountActivityReportDatasourceOp extends Operation {

    @Inject
    private ILocationFactory _locationFactory;

    @Inject
    private LoyaltyHelper _loyaltyHelper;

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Puts the store, the customer name and the loyalty history of all the
     * customer's loyalty cards into the report info.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        IParty customer = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        IRetailLocation thisStore = _locationFactory
                .getStoreById(_stationState.getRetailLocationId());
        // These parameters are stored under literal keys; renaming a key changes the name the
        // report receives the value under.
        reportInfo.getParameterMap().put("store", thisStore);

        reportInfo.getParameterMap().put("firstName", customer.getFirstName());
        reportInfo.getParameterMap().put("lastName", customer.getLastName());

        String userId = _stationState.getSystemUser().getOperatorParty()
                .getEmployeeId();
        /*
         * Collect the history of each of the associated loyalty cards.
         */
        List<LoyaltyHistoryListElement> completeHistory = new ArrayList<LoyaltyHistoryListElement>();
        // One day window applies to every card, so all cards cover the same period.
        int historyDays = _sysConfig.getHistoryDaysToDisplay();
        // Histories are appended card by card in the customer's card order, with no sorting across
        // cards; a customer with no cards gives an empty data source.
        for (ICustomerLoyaltyCard loyaltyCard : customer.getLoyaltyCards()) {
            List<LoyaltyHistoryListElement> cardHistory = _loyaltyHelper
                    .getLoyaltyAndAwardHistory(loyaltyCard, userId, historyDays);
            completeHistory.addAll(cardHistory);
        }
        reportInfo.setDataSource(completeHistory);

        return HELPER.completeResponse();
    }

}
