/*
 * Runs the aggregate FIFO stock valuation database routine for the station's retail location when
 * the operation executes. Each execute method wraps its query key and parameter map in a
 * one-element list of QueryRequest objects and hands that list to DataFactory.makePersistent.
 * handleOpExec builds the parameters, calls the aggregate routine, logs and swallows any
 * exception, and always returns a completed response.
 */
package dtv.pos.reporting.stockvaluation;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.data2.access.query.QueryRequest;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PopulateFIFOTablesOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(PopulateFIFOTablesOp.class);

    /**
     * Both keys name a database routine, and the request built in the execute methods selects
     * which of the two runs.
     */
    private static final IQueryKey<Object[]> SP_FIFO_STOCK_VALUATION =
            new QueryKey<>("SP_FIFO_STOCK_VALUATION", Object[].class);
    private static final IQueryKey<Object[]> SP_FIFO_DETAIL_STOCK_VALUATION =
            new QueryKey<>("SP_FIFO_DETAIL_STOCK_VALUATION", Object[].class);


    /**
     * Executes the FIFO detail-level database routine.
     * @param params a map of input parameters
     */
    public void executeFifoDetailValuation(Map<String, Object> params) {
        // Both execute methods pass the caller's map to the query as given, so its key names must
        // match what the routine expects.
        List<QueryRequest> request = new ArrayList<>();
        QueryRequest query = new QueryRequest();
        query.setQueryKey(SP_FIFO_DETAIL_STOCK_VALUATION);
        query.setParams(params);
        request.add(query);
        DataFactory.makePersistent(request);
    }

    /**
     * Executes the FIFO aggregate-level database routine.
     * @param params a map of input parameters
     */
    public void executeFifoValuation(Map<String, Object> params) {
        List<QueryRequest> request = new ArrayList<>();
        QueryRequest query = new QueryRequest();
        query.setQueryKey(SP_FIFO_STOCK_VALUATION);
        query.setParams(params);
        request.add(query);
        DataFactory.makePersistent(request);
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        Map<String, Object> params = new HashMap<>();
        params.put("argItemId", "");
        // The location comes from the station state when the operation runs, not from the event.
        params.put("argRetailLocationId", _stationState.getRetailLocationId());

        // A failing routine is only logged at warn level, with the parameter map, so the operation
        // still completes and the flow goes on.
        try {
            this.executeFifoValuation(params);
        } catch (Exception ex) {
            // ignore exception while processing stored procedure
            logger_.warn("Caught exception while processing database stored procedure for flash sales with parameters " + params, ex);
        }

        return HELPER.completeResponse();
    }
}
