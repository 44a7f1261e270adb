/*
 * Records on the current tender line whether a signature was captured, and attaches the captured
 * signature when there is one. The operation only runs when a signature capture device is present
 * and TenderHelper reports that a signature is required for this tender line, the system user's
 * primary group and the workstation.
 */
package dtv.pos.hardware.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.sigcap.ISignature;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Creates the tender signature for the current tender line from the captured signature.
 */
public class CreateTenderSignatureOp extends Operation {

    private static final Logger _logger = LogManager
                    .getLogger(CreateTenderSignatureOp.class);

    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private IHardwareMgr _hardwareMgr;

    /**
     * A null ENTERED_SIGNATURE means capture was skipped. Otherwise the skipped flag is set to
     * false explicitly, which overwrites any earlier value, before the signature is created.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ITenderLineItem tenderLineItem = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        ISignature signature = getScopedValue(ValueKeys.ENTERED_SIGNATURE);
        
        if (signature == null) {
            // Signature capture has been skipped...
            tenderLineItem.setSignatureCaptureSkipped(true);
        }
        else {
            tenderLineItem.setSignatureCaptureSkipped(false);
            _tenderHelper.createTenderSignature(tenderLineItem, signature);
        }
        return HELPER.completeResponse();
    }

    /**
     * The device check comes first, so the tender rules are never consulted when no capture device
     * is attached.
     */
    @Override
    public boolean isOperationApplicable() {
        if (!_hardwareMgr.getSigCap().isPresent()) {
            // There is no Signature Capture device attached...
            return false;
        }
        ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        IGroup group = _stationState.getSystemUser().getPrimaryGroup();
        // A missing primary group only produces a warning. The null group is still passed on to
        // isSignatureRequired.
        if (group == null) {
            _logger.warn("system user (operatorId='" + _stationState.getSystemUser().getOperatorId() + "') has no primary group");
        }
        if (!_tenderHelper.isSignatureRequired(tenderLine, group, _stationState.getWorkstationId())) {
            return false;
        }
        return true;
    }
}
