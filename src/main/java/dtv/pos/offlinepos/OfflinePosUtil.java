/*
 * Finds the transaction id tied to a UUID. formatUuid normalizes the input to the dashed
 * 8-4-4-4-12 form. getPosTransIdUsingUUID passes that form to a named query over transaction
 * properties and copies the key fields of the first match into a new PosTransactionId.
 */
package dtv.pos.offlinepos;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.xst.dao.trn.IPosTransactionProperty;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.HashMap;

public class OfflinePosUtil {
    public static final IQueryKey<IPosTransactionProperty> TRANS_ID_SEARCH_BY_UUID_QUERY_KEY = new QueryKey<IPosTransactionProperty>
                ("TRANSACTION_ID_SEARCH_USING_UUID", IPosTransactionProperty.class);
    
    public static final String formatUuid(String argUuid) {
        // Input is uppercased and every non-hex character is removed, so
        // a1b2c3d4e5f60718293a4b5c6d7e8f90 becomes A1B2C3D4-E5F6-0718-293A-4B5C6D7E8F90; any count
        // other than 32 hex digits gives null.
        String formatted = argUuid.toUpperCase().replaceAll("[^0-9A-F]", "");
        if (formatted.length() == 32) {
            return formatted.substring(0,8) + "-" + formatted.substring(8,12) + "-" + formatted.substring(12,16)
                    + "-" + formatted.substring(16,20) + "-" + formatted.substring(20,32);
        } else {
            return null;
        }
    }
    
    public static final PosTransactionId getPosTransIdUsingUUID(String argUuid) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        String uuid = formatUuid(argUuid);
        // Input that does not reduce to 32 hex digits returns null without querying.
        if (uuid != null) {
            params.put("argUuid", uuid);
            IQueryResultList<IPosTransactionProperty> resultList = DataFactory.getObjectByQueryNoThrow
                    (TRANS_ID_SEARCH_BY_UUID_QUERY_KEY, params);
            // A null or empty result means no matching transaction and returns null.
            if (resultList == null || resultList.isEmpty()) {
                return null;
            }
            // If there is more than one result, go with the first
            IPosTransactionProperty posTransId = resultList.get(0);
            // Transfer values to a new PosTransactionId object and return it
            PosTransactionId transData = new PosTransactionId();
            transData.setBusinessDate(posTransId.getBusinessDate());
            transData.setOrganizationId(posTransId.getOrganizationId());
            transData.setRetailLocationId(posTransId.getRetailLocationId());
            transData.setTransactionSequence(posTransId.getTransactionSequence());
            transData.setWorkstationId(posTransId.getWorkstationId());
            return transData;
        }
        return null;
    }
}
