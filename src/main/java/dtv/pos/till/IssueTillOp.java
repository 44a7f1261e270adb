/*
 * Issues a till by creating a session for the selected employee and cash drawer on the current
 * business date. The session is tied to the tender repository in scope, and that repository is
 * marked issued. The operation then seeds session tenders with starting amounts and records a
 * completed ISSUE_TILL session control transaction. The repository and the starting-amount map
 * come from scope, where GetRegisterModeIssueTillInfoOp places them. The new session is left in
 * scope as CURRENT_SESSION for later operations.
 */
package dtv.pos.till;

import dtv.i18n.IFormattable;
import dtv.pos.common.BusinessDateHelper;
import dtv.pos.common.InitialBusinessDateRetriever;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.storecalendar.DateOutOfRangeException;
import dtv.pos.storecalendar.OperationRestrictedException;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.types.SessionControlTransTypeCode;
import dtv.util.DtvDate;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionControlTransaction;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.tsn.ITenderRepository;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IssueTillOp extends Operation {
    private static final Logger LOG = LogManager.getLogger(IssueTillOp.class);

    @Inject
    private TillHelper _tillHelper;
    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private BusinessDateHelper _businessDateHelper;
    @Inject
    private InitialBusinessDateRetriever _businessDateRetriever;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The repository in scope is required, because it is dereferenced below to mark it issued.
        ITenderRepository tenderRepository = getScopedValue(ValueKeys.CURRENT_TENDER_REPOSITORY);
        IEmployee selectedEmployee = (IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
        // No selected employee leaves the party null, and no selected drawer leaves the drawer id
        // null; both are passed to session creation as they are.
        IParty selectedEmployeeParty = selectedEmployee == null? null: selectedEmployee.getParty();
        IIpCashDrawerDevice selectedIpCashdrawer = getScopedValue(ValueKeys.SELECTED_CASHDRAWER);
        String ipCashDrawerId = selectedIpCashdrawer == null ? null : selectedIpCashdrawer.getCashDrawerId();

        //Calculate the business date
        try {
            DtvDate calculateInitialBusinessDate = _businessDateRetriever.calculateInitialBusinessDate(_stationState.getRetailLocationId(), _stationState.getWorkstationId());
            // The business date only moves forward: if the station's date is already on or after
            // the calculated initial date, it stays as it is. This runs before the session is
            // created because the session takes the station's current business date.
            if (_stationState.getCurrentBusinessDate().before(calculateInitialBusinessDate)) {
                _businessDateHelper.updateBusinessDate(_stationState, calculateInitialBusinessDate);
            }
        } catch (DateOutOfRangeException | OperationRestrictedException e) {
            LOG.error("There was an error attempting to change the business date.", e);
            // A date failure ends the operation with a prompt before any session or transaction is
            // created.
            return HELPER.getPromptResponse("BUSINESS_DATE_CHANGED_ERROR", new IFormattable[0]);
        }

        ISession session = _tillHelper.createSession(_stationState.getCurrentBusinessDate(), selectedEmployeeParty, _stationState.getRetailLocationId(), ipCashDrawerId);
        session.setTenderRepository(tenderRepository);
        tenderRepository.getTenderRepositoryStatus().setIssued(true);
        // The repository status records the new session id, so this step has to follow session
        // creation.
        tenderRepository.getTenderRepositoryStatus().setActiveSessionId(session.getSessionId());

        createSessionTenders(session);

        ISessionControlTransaction transaction = _tillHelper.createSessionControlTransaction(session);
        transaction.setTypeCode(SessionControlTransTypeCode.ISSUE_TILL.getName());
        transaction.setSession(session);
        TransactionHelper.completeTransaction(transaction, TransactionStatus.COMPLETE);
        setScopedValue(ValueKeys.CURRENT_SESSION, session);

        return HELPER.completeResponse();
    }

    /**
     * Creates the session tenders and sets their initial amount
     *
     * @param session to create tenders for
     */
    protected void createSessionTenders(ISession session) {
        // Every available tender gets a session tender on the session, whether or not a starting
        // amount applies to it.
        List<Tender> tenderList = _tenderHelper
                .getAllAvailableTenders(_transDateProvider,
                        _stationState.getWorkstationId());

        Map<String, BigDecimal> currencyToFloatMap = getScopedValue(ValueKeys.CURRENT_TILL_STARTING_CASH_AMOUNTS);

        for (Tender tender : tenderList) {
            ISessionTender sessionTender = _tillHelper.createSessionTender(session, tender);
            session.addSessionTender(sessionTender);

            // The float amount defaults only apply to the local cash tender and foreign cash that allows change
            if (_tenderHelper.isLocalCurrency(tender) || (_tenderHelper.isForeignCurrency(tender) && ((TenderOptions) tender.getTenderOptions().get(0)).getChangeAllowedWhenForeign())) {
                // The amount is looked up by currency id, so a map of {USD=100} gives a local USD
                // tender a media amount of 100; a currency missing from the map yields null before
                // NumberUtils.nonNull is applied.
                sessionTender.setMediaAmount(NumberUtils.nonNull(currencyToFloatMap.get(_tenderHelper.getCurrencyId(tender))));
            }
        }
    }
}
