package dtv.pos.hardware.op;

import dtv.hardware.IHardwareHelper;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * The visibility rule for activating the <code>Print Backup</code> button when the POS printer has a sub printer <code>RECEIPT_BACKUP</code> defined.
 *
 */
public class PrintRetryBackupVisibilityRule extends AbstractVisibilityRule {

    /**
     * Appended to the POSPrinter family to form the checked hardware name,
     * POSPrinter.RECEIPT_BACKUP.
     */
    private static final String PRINTER_BACKUP = ".RECEIPT_BACKUP";

    @Inject
    private IHardwareHelper _hardwareHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {

        // This rule only checks that POSPrinter.RECEIPT_BACKUP is enabled
        return (_hardwareHelper.isHardwareEnabled("POSPrinter" + PRINTER_BACKUP)) ? AccessLevel.GRANTED : AccessLevel.DENIED;

    }
}
