/*
 * Finds layaway accounts at the current retail location that have become overdue or delinquent and
 * writes that status back to each account. isApplicable limits the worker to the primary terminal
 * through isPrimaryTerminal. performWorkImpl loads candidate accounts with one query and asks the
 * injected LayawayHelper for each account's state as of today. It then sorts the accounts into two
 * lists and issues one status update per account.
 */
package dtv.pos.register.layaway.common;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.worker.WorkerAdapter;
import dtv.pos.register.layaway.account.LayawayAccountStatusTime;
import dtv.util.DateUtils;
import dtv.util.common.CommonConstants;
import dtv.xst.query.results.CustAccountSearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This worker will identify layaways that are in a delinquent or overdue state update the layaways
 * status.
 */
public class UpdateLayawayAccountStatus extends WorkerAdapter {

    private static final Logger logger_ = LogManager.getLogger(UpdateLayawayAccountStatus.class);

    /**
     * Named query that returns the candidate accounts, filtered by the location passed as
     * argRetailLocationId.
     */
    private static final IQueryKey<CustAccountSearchResult> DELINQUENT_LAYAWAY_ACCOUNT_CHECK =
            new QueryKey<>("DELINQUENT_LAYAWAY_ACCOUNT_CHECK", CustAccountSearchResult.class);

    /**
     * Named update that takes argStatCode and argCustAccountId; its result is read as a count, and
     * a value below 1 means the account was not updated.
     */
    private static final IQueryKey<Object[]> LAYAWAY_ACCOUNT_STATUS_UPDATE =
            new QueryKey<>("|REPL|LAYAWAY_ACCOUNT_STATUS_UPDATE", Object[].class);

    @Inject
    private LayawayHelper _layawayHelper;

    @Inject
    private IPersistenceDefaults _persistenceDefaults;

    /**
     * Returning false on any terminal other than the primary one keeps these status updates on a
     * single workstation.
     */
    @Override
    public boolean isApplicable() {
        if (!isPrimaryTerminal()) {
            return false;
        }
        return true;
    }

    /**
     * Updates the status of layaway accounts of the current store that are found to be overdue or
     * delinquent as of today.
     */
    @Override
    protected void performWorkImpl() {
        try {

            List<CustAccountSearchResult> delinquents = new ArrayList<>();
            List<CustAccountSearchResult> overdues = new ArrayList<>();

            Integer retailLocationId = CommonConstants.getRetailLocationId();

            Map<String, Object> params = new HashMap<>();
            params.put("argRetailLocationId", retailLocationId);

            List<CustAccountSearchResult> accounts = DataFactory
                    .getObjectByQuery(DELINQUENT_LAYAWAY_ACCOUNT_CHECK, params);
            CustAccountSearchResult[] results =
                    accounts.toArray(new CustAccountSearchResult[accounts.size()]);

            for (CustAccountSearchResult result : results) {
                // The supplier yields today's date with the time cleared, so each account's state
                // is judged as of the start of the day rather than the current moment.
                LayawayAccountStatusTime last =
                        _layawayHelper.calculateCurrentAccountState(
                                () -> DateUtils.clearTime(DateUtils.getNewDate()), result);

                // The if/else-if puts each account in at most one list, and accounts in any other
                // state are left untouched. For example, three results that come back delinquent,
                // overdue and current lead to two update calls.
                if (last.getStatus().equals(CustomerAccountStateType.DELINQUENT)) {
                    delinquents.add(result);
                } else if (last.getStatus().equals(CustomerAccountStateType.OVERDUE)) {
                    overdues.add(result);
                }
            }
            // Overdue accounts are updated before delinquent ones. A failed update only logs a
            // warning, and the loop moves on to the next account.
            if (!overdues.isEmpty()) {
                for (CustAccountSearchResult res : overdues) {
                    Map<String, Object> param = new HashMap<>();
                    param.put("argStatCode", CustomerAccountStateType.OVERDUE.getName());
                    param.put("argCustAccountId", res.getAccountId());
                    if (1 > DataFactory.executeQuery(LAYAWAY_ACCOUNT_STATUS_UPDATE, param)) {
                        logger_.warn("Unable to update layaway account status.");
                    }
                }
            }

            if (!delinquents.isEmpty()) {
                for (CustAccountSearchResult res : delinquents) {
                    Map<String, Object> param = new HashMap<>();
                    param.put("argStatCode", CustomerAccountStateType.DELINQUENT.getName());
                    param.put("argCustAccountId", res.getAccountId());
                    if (1 > DataFactory.executeQuery(LAYAWAY_ACCOUNT_STATUS_UPDATE, param)) {
                        logger_.warn("Unable to update layaway account status.");
                    }
                }
            }
        } catch (ObjectNotFoundException ex) {
            // A not-found result is logged at info level instead of as an error; any other
            // exception is logged and swallowed, so the worker itself does not fail.
            logger_.info("No layaways found in a delinquent state", ex);
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
        }
    }

    /**
     * A web server application compares the primary terminal id with CommonConstants' workstation
     * id, and any other application compares it with the persisted default workstation id. Any
     * exception during the check is logged and yields false, so the worker is skipped.
     */
    private boolean isPrimaryTerminal() {
        try {
            if (CommonConstants.getApplicationType().isWebServer()) {
                return CommonConstants.getPrimaryTerminalId() == CommonConstants
                        .getWorkstationId();
            }
            return CommonConstants.getPrimaryTerminalId() == _persistenceDefaults
                    .getWorkstationId().longValue();
        } catch (Exception ex) {
            logger_.catching(ex);
        }
        return false;
    }
}
