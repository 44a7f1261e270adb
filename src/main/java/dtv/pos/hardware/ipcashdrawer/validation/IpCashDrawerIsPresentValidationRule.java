/*
 * Asks the injected cash drawer utility whether the scanned IP cash drawer can be reached, and
 * reports the network error message unless it answers true. A missing device, a false answer and
 * any exception all lead to that same failure.
 */
package dtv.pos.hardware.ipcashdrawer.validation;

import dtv.hardware.cashdrawer.ip.ApgCashdrawerUtils;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IpCashDrawerIsPresentValidationRule extends AbstractValidationRule {
    private static final Logger _logger = LogManager.getLogger(IpCashDrawerIsPresentValidationRule.class);
    @Inject
    private ApgCashdrawerUtils _apgCashdrawerUtils;

    @Override
    public IValidationResult validate() {

        IValidationResult result = SimpleValidationResult.getFailed("_tenderingScanCashdrawerBarcodeNetworkErrorMessage");

        IIpCashDrawerDevice device = getScopedValue(ValueKeys.SCANNED_CASHDRAWER_DEVICE);

        if (device != null) {
            try {
                if (_apgCashdrawerUtils.isDrawerPresent(device)) {
                    result = IValidationResult.SUCCESS;
                }
            } catch (Exception ex) {
                // Only the exception message is logged, at warn level. The rule then falls through
                // with the network-error failure instead of rethrowing.
                _logger.warn(ex.getMessage());
            }
        }
        return result;
    }
}
