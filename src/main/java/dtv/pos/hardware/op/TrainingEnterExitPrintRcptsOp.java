package dtv.pos.hardware.op;

import dtv.pos.common.SysConfigAccessor;

import javax.inject.Inject;

/**
 * This is a wrapper for {@link PrintRcptsOp} that checks whether enter/exit printing is restricted
 * by system config.
 * 
 */
public class TrainingEnterExitPrintRcptsOp
        extends PrintRcptsOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public boolean isOperationApplicable() {
        // This replaces the parent's applicability check; PrintRcptsOp's own conditions are not
        // consulted.
        return !_sysConfig.isRestrictEnterExitPrinting();
    }
}
