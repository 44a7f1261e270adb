package dtv.cheetah.offlinepos;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.micros_retail.xm.cheetah.data.offlinePOS.ISaleReturnItem;
import com.micros_retail.xm.cheetah.data.offlinePOS.ITender;
import com.micros_retail.xm.cheetah.data.offlinePOS.ITransaction;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.iframework.security.StationState;
import dtv.xst.dao.ctl.IOfflinePOSTransaction;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Reads the sales a mobile device made while the store server was out of reach (kept as JSON in TransactionData).
 */
public class OfflinePOSTransHelper {
    private static final Logger logger_ = LogManager.getLogger(OfflinePOSTransHelper.class);
    private static final IQueryKey<IOfflinePOSTransaction> UNPROCESSED =
            new QueryKey<>("OFFLINE_POS_TRANSACTIONS_UNPROCESSED", IOfflinePOSTransaction.class);

    private final ObjectMapper _mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .registerModule(new SimpleModule()
                    .addAbstractTypeMapping(ITransaction.class, OfflineTransaction.class)
                    .addAbstractTypeMapping(ISaleReturnItem.class, OfflineSaleReturnItem.class)
                    .addAbstractTypeMapping(ITender.class, OfflineTender.class));

    @Inject
    private StationState _stationState;

    /**
     * Reads the sale of an offline record.
     * @param argOfflineTrans the record
     * @return the sale, or null if the record holds none or it cannot be read
     */
    public ITransaction getOfflineTransaction(IOfflinePOSTransaction argOfflineTrans) {
        if (argOfflineTrans == null || argOfflineTrans.getTransactionData() == null) {
            return null;
        }
        try {
            return _mapper.readValue(argOfflineTrans.getTransactionData(), OfflineTransaction.class);
        } catch (IOException ex) {
            logger_.warn("cannot read offline transaction " + argOfflineTrans.getObjectIdAsString(), ex);
            return null;
        }
    }

    /** @return the offline records of this store not processed yet */
    public List<IOfflinePOSTransaction> getUnprocessedOfflineTransactions() {
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        return DataFactory.getObjectByQueryNoThrow(UNPROCESSED, params);
    }
}
