/*
 * Sends one transaction's keys to the SP_FLASH_SALES stored procedure to populate flash sales
 * data. performWorkImpl gets the transaction from getTransaction, which subclasses can override,
 * and acts only on tender-control or retail transactions. It passes location, business date,
 * workstation and sequence as named parameters, and executeFlashSales wraps them in a single
 * QueryRequest for DataFactory.makePersistent. A failing procedure call is logged as a warning and
 * not rethrown.
 */
package dtv.pos.reporting.flashsales;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.data2.access.query.QueryRequest;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.trl.IRetailTransactionModel;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.tsn.ITenderControlTransactionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Populates the flash sales data, via a stored procedure, with data from the current transaction.
 */
public class PopulateFlashSalesTablesWorker extends AbstractWorker {

    private static final Logger logger_ = LogManager.getLogger(PopulateFlashSalesTablesWorker.class);
    private static final IQueryKey<Object[]> SP_FLASH_SALES =
            new QueryKey("SP_FLASH_SALES", Object[].class);

    @Inject
    private TransactionScope _transactionScope;

    protected void performWorkImpl() throws Exception {
        IPosTransaction tran = getTransaction();
        // A null transaction fails both instanceof checks, so nothing runs; other transaction
        // types are skipped without logging.
        if(tran instanceof ITenderControlTransactionModel ||
                tran instanceof IRetailTransactionModel) {

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("argRetailLocationId", tran.getRetailLocationId());
            params.put("argBusinessDate", tran.getBusinessDate());
            params.put("argWrkstnId", tran.getWorkstationId());
            params.put("argTransSeq", tran.getTransactionSequence());
            try {
                executeFlashSales(params);
            } catch (Exception ex) {
                logger_.warn("Caught exception while processing database stored procedure for flash " +
                        "sales with parameters " + params, ex);
            }
        }
    }

    /**
     * Defaults to the transaction in the current transaction scope; overriding this is how another
     * transaction gets processed.
     */
    protected IPosTransaction getTransaction() {
        return _transactionScope.getTransaction();
    }

    protected void executeFlashSales(Map<String, Object> params) {
        // create the query request and populate it with the name of the stored proc and the
        // necessary parameters
        List<QueryRequest> request = new ArrayList<QueryRequest>();
        QueryRequest query = new QueryRequest();
        query.setQueryKey(SP_FLASH_SALES);
        query.setParams(params);
        request.add(query);
        // The stored procedure is run through the persistence call as a one-element request list.
        DataFactory.makePersistent(request);
    }

}
