/*
 * Loads every stored fingerprint for the station's retail location and hands that list to the
 * fingerprint device to start identification. getFingerprintData builds the query parameters from
 * the station state and runs the EMPLOYEE_FINGERPRINT query. At debug level it logs each employee
 * id and finger sequence, and it returns an empty list when the query finds nothing. handleOpExec
 * then passes the list to the device looked up through AbstractBiometricOp.
 */
package dtv.pos.hardware.biometric.fingerprint.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.hrs.IEmployeeFingerprint;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * EnableFingerprintReaderIdentityOp is a class to enable biometric reader
 * It extends {@code AbstractBiometricOp}
 */
public class EnableFingerprintReaderIdentityOp extends AbstractBiometricOp {
    private static final Logger _logger = LogManager.getLogger(EnableFingerprintReaderIdentityOp.class);
    /**
     * Named query whose results are typed as IEmployeeFingerprint; it is fed the argRetailLocation
     * parameter built below.
     */
    private static final IQueryKey<IEmployeeFingerprint> EMPLOYEE_FINGERPRINT =
            new QueryKey<>("EMPLOYEE_FINGERPRINT", IEmployeeFingerprint.class);

    /**
     * Starts identification on the biometric device with the fingerprints
     * of the retail location.
     * @param argEvent an <code>IXstEvent</code> value
     * @return HELPER.completeResponse()
     */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        List<IEmployeeFingerprint> pop = getFingerprintData();
        // Each getDevice call repeats the hardware lookup; the null check means identification is
        // simply skipped when no device resolves.
        if (getDevice() != null) {
            getDevice().startIdentify(pop);
        }
        return HELPER.completeResponse();
    }

    /**
     * Get the IEmployeeFingerprint objects for particular retail location.
     * @return a <code>List</code> of <code>IEmployeeFingerprint</code>
     *         objects
     */
    @SuppressWarnings("unchecked")
    protected List<IEmployeeFingerprint> getFingerprintData() {
        Map<String, Object> params = new HashMap<>();
        // The location id is cast to long before it is stored, so the parameter is boxed as a
        // Long.
        params.put("argRetailLocation", (long) _stationState.getRetailLocationId());
        try {
            final List<IEmployeeFingerprint> fingerprints = DataFactory.getObjectByQuery(EMPLOYEE_FINGERPRINT, params);
            if (_logger.isDebugEnabled()) {
                _logger.debug("************** EMPLOYEE FINGERPRINTS BEGIN *********************");
                for (IEmployeeFingerprint finger : fingerprints) {
                    _logger.debug("Employee = {} : Enrolled Finger = {}", finger.getEmployeeId(), finger.getSequence());
                }
                _logger.debug("************** EMPLOYEE FINGERPRINTS END ***********************");
            }
            return fingerprints;
        } catch (ObjectNotFoundException ex) {
            _logger.debug("No Employee Biometric data found");
            // ObjectNotFoundException means no fingerprints for this location; the empty list
            // still lets identification start, with nothing to match.
            return Collections.emptyList();
        }
    }
}
