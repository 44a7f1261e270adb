package dtv.cheetah;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.security.StationState;
import dtv.xst.dao.ctl.CheetahClientDeviceAccessId;
import dtv.xst.dao.ctl.ICheetahClientDeviceAccess;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;

import javax.inject.Inject;

/**
 * Issues and cleans up quick configuration records and finds the free mobile workstation ids.
 */
public class CheetahClientDeviceAccessHelper {
    private static final IQueryKey<ICheetahClientDeviceAccess> ACCESS_LIST =
            new QueryKey<>("CHEETAH_CLIENT_DEVICE_ACCESS_LIST", ICheetahClientDeviceAccess.class);
    private static final IQueryKey<Object[]> WORKSTATION_ID_UNAVAILABLE =
            new QueryKey<>("CHEETAH_CLIENT_DEVICE_WORKSTATION_ID_UNAVAILABLE", Object[].class);
    private static final SecureRandom RANDOM = new SecureRandom();

    @Inject
    private StationState _stationState;

    /**
     * Issues a quick configuration record for a workstation: a new random token, valid for the
     * minutes of the system property xstore.location.mobile.quickConfig.minutes (default 15).
     * @param argRetailLocationId the store
     * @param argWorkstationId the workstation id the device is to take
     * @return the saved record
     */
    public CheetahClientDeviceAccess addNewQuickConfigAccessToDatabase(long argRetailLocationId, Integer argWorkstationId) {
        CheetahClientDeviceAccessId id = new CheetahClientDeviceAccessId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocationId(argRetailLocationId);
        id.setWorkstationId(argWorkstationId);
        ICheetahClientDeviceAccess record = DataFactory.createObject(id, ICheetahClientDeviceAccess.class);
        byte[] token = new byte[24];
        RANDOM.nextBytes(token);
        record.setToken(Base64.getUrlEncoder().withoutPadding().encodeToString(token));
        record.setStatus(CheetahDeviceAccessStatus.QUICK_CONFIG.name());
        long minutes = Long.getLong("xstore.location.mobile.quickConfig.minutes", 15);
        record.setSecretExpirationDate(new Date(System.currentTimeMillis() + minutes * 60000L));
        DataFactory.makePersistent(record);
        return new CheetahClientDeviceAccess(record);
    }

    /**
     * Deletes the quick configuration record of a workstation if it still holds the given token.
     * @param argRetailLocationId the store
     * @param argWorkstationId the workstation id
     * @param argToken the token the record was issued with
     */
    public static void deleteSpecificQuickConfigDeviceAccessRecord(int argRetailLocationId, int argWorkstationId,
            String argToken) {
        CheetahClientDeviceAccessId id = new CheetahClientDeviceAccessId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocationId(argRetailLocationId);
        id.setWorkstationId(argWorkstationId);
        ICheetahClientDeviceAccess record = DataFactory.getObjectByIdNoThrow(id);
        if (record != null && isQuickConfig(record) && Objects.equals(argToken, record.getToken())) {
            delete(record);
        }
    }

    /**
     * Deletes the quick configuration records of a store whose code has expired unused.
     * @param argRetailLocationId the store
     */
    public static void deleteOrphanedExpiredQuickConfigDeviceAccessRecords(long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", argRetailLocationId);
        params.put("argStatus", CheetahDeviceAccessStatus.QUICK_CONFIG.name());
        Date now = new Date();
        for (ICheetahClientDeviceAccess record : DataFactory.getObjectByQueryNoThrow(ACCESS_LIST, params)) {
            if (isQuickConfig(record) && (record.getSecretExpirationDate() == null
                    || record.getSecretExpirationDate().before(now))) {
                delete(record);
            }
        }
    }

    /**
     * Finds the free mobile workstation ids of this store: the ids of the range given by the system
     * properties xstore.location.mobile.workstationId.range.start/.end that are not in use. Without a
     * range, the lowest free id from 1.
     * @return the free ids, lowest first
     */
    public TreeSet<Integer> determineAvailableMobileWorkstationIDs() {
        TreeSet<Integer> available = new TreeSet<>();
        long start = Long.getLong("xstore.location.mobile.workstationId.range.start", -1);
        long end = Long.getLong("xstore.location.mobile.workstationId.range.end", -1);
        if (start < 0 || end < start) {
            for (int wid = 1; wid < Integer.MAX_VALUE; wid++) {
                if (isAvailable(wid)) {
                    available.add(wid);
                    break;
                }
            }
        } else {
            for (long wid = start; wid <= end; wid++) {
                if (isAvailable((int) wid)) {
                    available.add((int) wid);
                }
            }
        }
        return available;
    }

    private boolean isAvailable(int argWorkstationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        params.put("argWorkstationId", argWorkstationId);
        List<Object[]> rows = DataFactory.getObjectByQueryNoThrow(WORKSTATION_ID_UNAVAILABLE, params);
        return rows.isEmpty() || ((Number) rows.get(0)[0]).intValue() == 0;
    }

    private static boolean isQuickConfig(ICheetahClientDeviceAccess argRecord) {
        return CheetahDeviceAccessStatus.forStatus(argRecord.getStatus()) == CheetahDeviceAccessStatus.QUICK_CONFIG;
    }

    private static void delete(ICheetahClientDeviceAccess argRecord) {
        ((IDataModelImpl) argRecord).getDAO().setObjectState(DaoState.DELETED.intVal());
        DataFactory.makePersistent(argRecord);
    }
}
