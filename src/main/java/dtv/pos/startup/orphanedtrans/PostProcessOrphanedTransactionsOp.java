/*
 * Finds temporary transaction records with status IN_PROCESS or ORPHANED in the store primary and
 * local databases and runs the child operations once for each. isOperationApplicable must run
 * first, because it builds the list that getObjects hands to the iteration. For each record,
 * handleObject unzips and deserializes the stored bytes into a POS transaction and puts it in
 * scope for the children. It then deletes the record or marks it ERROR. handleOpReverse uses the
 * last record handled to turn a COMPLETED status into ERROR.
 */
package dtv.pos.startup.orphanedtrans;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.data2.access.json.DtxJsonDeserializer;
import dtv.data2.access.query.QueryRequest;
import dtv.event.EventManager;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.zip.GZipUtils;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.ITemporaryTransactionStorage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PostProcessOrphanedTransactionsOp extends AbstractIteratingOp<PostProcessOrphanedTransactionsOp.OrphanedTransStoreObject> {

    private static final Logger _logger = LogManager.getLogger(PostProcessOrphanedTransactionsOp.class);
    /**
     * Rebuilt from scratch on every applicability check, so records from an earlier run are not
     * listed twice.
     */
    private List<OrphanedTransStoreObject> tempTransactions;
    /**
     * Set in handleObject only after the stored bytes deserialize; handleOpReverse reads this
     * record and its persistence manager type.
     */
    private ITemporaryTransactionStorage _currentProcessingTrans;
    private String _currentProcessingTransPmType;

    @Inject
    private IPersistenceDefaults _persistenceDefaults;
    @Inject
    private EventManager _eventManager;
    @Inject
    private DtxJsonDeserializer.Builder _deSerializerBuilder;

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Only a COMPLETED status is changed on reversal; a record with any other status is left
        // as it is.
        if (_currentProcessingTrans != null
                && _currentProcessingTrans.getStatusCode().equalsIgnoreCase(OrphanedTransactionConstants.COMPLETED)) {
            // If the transaction had been marked completed, set it to ERROR on reversal.
            try {
                _currentProcessingTrans.setStatusCode(OrphanedTransactionConstants.ERROR);
                // Saved through the same persistence manager type the record was read from.
                DataFactory.makePersistent(_currentProcessingTrans, _currentProcessingTransPmType);
            } catch (Exception ex) {
                _logger.error("CAUGHT EXCEPTION with ", ex);
            }
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        tempTransactions = new ArrayList<OrphanedTransStoreObject>();
        List<String> statusCodes = new ArrayList<String>();
        statusCodes.add(OrphanedTransactionConstants.IN_PROCESS);
        statusCodes.add(OrphanedTransactionConstants.ORPHANED);
        IQueryResultList<ITemporaryTransactionStorage> primaryOrphanedTransList = null;
        IQueryResultList<ITemporaryTransactionStorage> localOrphanedTransList = null;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("argOrganizationId", _persistenceDefaults.getOrganizationId());
        params.put("argRetailLocationId", _persistenceDefaults.getRetailLocationId());
        params.put("@argStatus", statusCodes);
        // A null result is treated the same as an empty one, so either database may have no
        // matches.
        primaryOrphanedTransList =
                DataFactory.getObjectByQueryNoThrow(OrphanedTransactionConstants.GET_ORPHANED_TRANS, params, OrphanedTransactionConstants.STORE_PRIMARY);
        if (primaryOrphanedTransList == null || primaryOrphanedTransList.isEmpty()) {
            _logger.debug("There are no orphaned transactions with the specified status in the Store Primary database.");
        } else {
            for (ITemporaryTransactionStorage tran : primaryOrphanedTransList) {
                // The stored flag comes from the status alone: IN_PROCESS gives true, ORPHANED
                // gives false. handleObject later reads it through isSuccessful to choose between
                // deleting the record and marking it ERROR.
                if (tran.getStatusCode().equalsIgnoreCase(OrphanedTransactionConstants.IN_PROCESS)) {
                    tempTransactions.add(new OrphanedTransStoreObject(tran, true, OrphanedTransactionConstants.STORE_PRIMARY));
                } else {
                    tempTransactions.add(new OrphanedTransStoreObject(tran, false, OrphanedTransactionConstants.STORE_PRIMARY));
                }
            }
        }
        localOrphanedTransList = DataFactory.getObjectByQueryNoThrow(OrphanedTransactionConstants.GET_ORPHANED_TRANS, params, OrphanedTransactionConstants.LOCAL);
        if (localOrphanedTransList == null || localOrphanedTransList.isEmpty()) {
            _logger.debug("There are no orphaned transactions with the specified status in the Local database.");
        } else {
            for (ITemporaryTransactionStorage tran : localOrphanedTransList) {
                if (tran.getStatusCode().equalsIgnoreCase(OrphanedTransactionConstants.IN_PROCESS)) {
                    tempTransactions.add(new OrphanedTransStoreObject(tran, true, OrphanedTransactionConstants.LOCAL));
                } else {
                    tempTransactions.add(new OrphanedTransStoreObject(tran, false, OrphanedTransactionConstants.LOCAL));
                }
            }
        }
        // False skips the iteration when neither database holds a matching record.
        return !tempTransactions.isEmpty();
    }

    @Override
    protected List<PostProcessOrphanedTransactionsOp.OrphanedTransStoreObject> getObjects(IXstEvent argEvent) {
        return tempTransactions;
    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, OrphanedTransStoreObject argObj) {
        IPosTransaction trans = null;
        // The stored bytes are gzip-compressed JSON of the transaction model, so they are unzipped
        // before deserializing.
        byte[] tranData = argObj.getTrans().getTransactionBytes();
        try {
            DtxJsonDeserializer deSerializer = _deSerializerBuilder.build();
            byte[] uncompressedTranData = GZipUtils.unzip(tranData);
            trans = (IPosTransaction)deSerializer.deserializeModel(uncompressedTranData);
            ((IDataModelImpl)trans).setDependencies(_persistenceDefaults, _eventManager);
            // RevertInventoryRunCondition and the void workers read the transaction from this
            // scoped value.
            setScopedValue(ValueKeys.SELECTED_ORPHANED_TRANSACTION, trans);
            _currentProcessingTrans = argObj.getTrans();
            _currentProcessingTransPmType = argObj.getPmType();
        } catch (IOException | ClassNotFoundException ex) {
            _logger.error("EXCEPTION OCCURRED:", ex);
            return HELPER.incompleteResponse();
        }

        // Runs the child operations for this object while the transaction is in scope.
        IOpResponse response = super.handleObject(argEvent, argObj);
        try {
            // If the transaction was successful, delete its temporary storage record.
            if (argObj.isSuccessful()) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("argOrganizationId", _currentProcessingTrans.getOrganizationId());
                params.put("argRetailLocationId", _currentProcessingTrans.getRetailLocationId());
                params.put("argWorkstationId", _currentProcessingTrans.getWorkstationId());
                params.put("argTransactionSequence", _currentProcessingTrans.getTransactionSequence());
                params.put("argBusinessDate", _currentProcessingTrans.getBusinessDate());
                QueryRequest queryReq = new QueryRequest();
                queryReq.setQueryKey(OrphanedTransactionConstants.DELETE_POST_ORPHAN_TEMP_TRAN_RECORD);
                queryReq.setParams(params);
                // COMPLETED is set only on the record in memory, while the delete query is what
                // gets persisted; handleOpReverse checks this in-memory status.
                _currentProcessingTrans.setStatusCode(OrphanedTransactionConstants.COMPLETED);
                // The delete runs against the database the record came from.
                DataFactory.makePersistent(queryReq, argObj.getPmType());
            } else { // Otherwise, mark it ERROR.
                _currentProcessingTrans.setStatusCode(OrphanedTransactionConstants.ERROR);
                DataFactory.makePersistent(_currentProcessingTrans, argObj.getPmType());
            }
        } catch (Exception ex) {
            _logger.error("CAUGHT EXCEPTION with ", ex);
        }
        return response;
    }

    /**
     * Pairs a temporary storage record with its status-derived flag and the persistence manager
     * type, STORE_PRIMARY or LOCAL, of the database it came from.
     */
    protected static class OrphanedTransStoreObject {

        private ITemporaryTransactionStorage temporaryTrans;
        private boolean success;
        private String pmType;

        public OrphanedTransStoreObject(ITemporaryTransactionStorage argTrans, boolean argSuccess, String argPmType) {
            temporaryTrans = argTrans;
            success = argSuccess;
            pmType = argPmType;
        }

        public String getPmType() {
            return pmType;
        }

        public ITemporaryTransactionStorage getTrans() {
            return temporaryTrans;
        }

        public boolean isSuccessful() {
            return success;
        }
    }
}
