package dtv.pos.framework.systemcycle;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.loc.IStateJournal;
import dtv.xst.dao.loc.StateJournalId;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the state journal: the records of the store and register states.
 */
public class StateJournalHelper {

    /** The records of a type, latest first (query in dtx/queries/framework.sql). */
    /** The data source of this register's own database. */
    private static final String LOCAL = "LOCAL";

    static final IQueryKey<IStateJournal> STATE_JOURNAL = new QueryKey<>("FW_STATE_JOURNAL", IStateJournal.class);

    /**
     * @param argType the kind of record
     * @param argRetailLocationId the store
     * @param argWorkstationId the register (ignored for the store's records)
     * @return the latest record, or null
     */
    public IStateJournal lookupStateJournal(StateJournalType argType, long argRetailLocationId, long argWorkstationId) {
        return lookupStateJournal(argType, argRetailLocationId, argWorkstationId, false);
    }

    /**
     * @param argType the kind of record
     * @param argRetailLocationId the store
     * @param argWorkstationId the register (ignored for the store's records)
     * @param argLocalOnly true to read the copy in this register's own database (data source LOCAL)
     * @return the latest record, or null
     */
    public IStateJournal lookupStateJournal(StateJournalType argType, long argRetailLocationId, long argWorkstationId,
            boolean argLocalOnly) {
        List<IStateJournal> records = DataFactory.getObjectByQueryNoThrow(STATE_JOURNAL,
                params(argType, argRetailLocationId, argType.isStoreLevel() ? null : argWorkstationId),
                argLocalOnly ? LOCAL : null);
        return records.isEmpty() ? null : records.get(0);
    }

    /**
     * @param argType the kind of record
     * @param argRetailLocationId the store
     * @param argWorkstationId the register, or null for all
     * @return the records, latest first
     */
    public List<IStateJournal> lookupStateJournals(StateJournalType argType, long argRetailLocationId,
            Long argWorkstationId) {
        return DataFactory.getObjectByQueryNoThrow(STATE_JOURNAL, params(argType, argRetailLocationId, argWorkstationId));
    }

    private static Map<String, Object> params(StateJournalType argType, long argRetailLocationId, Long argWorkstationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", argRetailLocationId);
        params.put("argStatusTypeCode", argType.name());
        if (argWorkstationId != null) {
            params.put("argWorkstationId", argWorkstationId);
        }
        return params;
    }

    /**
     * Writes a new record.
     * @param argType the kind of record
     * @param argRetailLocationId the store
     * @param argWorkstationId the register that writes it
     * @param argStringValue the state, or null
     * @param argDateValue the date, or null
     * @return the record
     */
    public IStateJournal writeStateJournal(StateJournalType argType, long argRetailLocationId, long argWorkstationId,
            String argStringValue, Date argDateValue) {
        StateJournalId id = new StateJournalId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocationId(argRetailLocationId);
        id.setWorkstationId(argWorkstationId);
        id.setStatusTypeCode(argType.name());
        id.setTimeStamp(new Date());
        IStateJournal record = DataFactory.createObject(id, IStateJournal.class);
        record.setStringValue(argStringValue);
        record.setDateValue(argDateValue);
        return DataFactory.makePersistent(record);
    }

    /**
     * Saves a record (read from elsewhere) in the local database.
     * @param argJournal the record
     */
    public void syncJournalLocally(IStateJournal argJournal) {
        DataFactory.makePersistent(argJournal, LOCAL);
    }
}
