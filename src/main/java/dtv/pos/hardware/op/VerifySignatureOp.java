package dtv.pos.hardware.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.sigcap.ISignature;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Verify signature op.
 *  
 */
public class VerifySignatureOp extends AbstractFormOp<SignatureEditModel> {
	/** * logger */
	private static final Logger _logger = LogManager.getLogger(VerifySignatureOp.class);
	@Inject
	/** the tender helper */
	private TenderHelper _tenderHelper;
	@Inject
	/** hardware manager */
	private IHardwareMgr _hardwareMgr;

	/**
	 * Determines if the operation is applicable by checking that a signature is
	 * necessary, a signature capture device is present, and a signature has been entered.
	 * 
	 * @return true if operation is applicable, false otherwise
	 *         <p>
	 *         Pre-condition: the current tender line has been set
	 */
	@Override
	public boolean isOperationApplicable() {
		// A null tender line throws NullPointerException at the room charge check below, so it
		// must be set before this op runs.
		ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
		ISignature signature = (ISignature) getScopedValue(ValueKeys.ENTERED_SIGNATURE);
		// don't verify signature for room charge tenders
		if ("ROOM_CHARGE".equalsIgnoreCase(tenderLine.getTenderId())) {
			return false;
		}

		IGroup group = _stationState.getSystemUser().getPrimaryGroup();
		// A missing primary group is only logged. The null group is still passed to
		// isSignatureRequired.
		if (group == null)
			_logger.warn("system user (operatorId='" + _stationState.getSystemUser().getOperatorId()
					+ "') has no primary group");

		// Every check must pass for the op to apply. The op is skipped when no signature is
		// required, when no capture device is present, or when nothing was entered.
		if (!_tenderHelper.isSignatureRequired(tenderLine, group, _stationState.getWorkstationId()))
			return false;

		if (!_hardwareMgr.getSigCap().isPresent())
			return false;

		if (signature == null)
			return false;

		return true;
	}

	/**
	 * Creates the model holding the entered signature.
	 * 
	 * @return the ui model
	 *         <p>
	 *         <b>pre-condition:</b> the client-entered signature is present
	 *         <p>
	 *         <b>post-condition:</b> the model contains the entered signature.
	 */
	@Override
	protected SignatureEditModel createModel() {
		// The signature is read from scope again here rather than kept from isOperationApplicable.
		ISignature signature = (ISignature) getScopedValue(ValueKeys.ENTERED_SIGNATURE);
		SignatureEditModel em = new SignatureEditModel();
		em.setSignature(signature);
		return em;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getFormKey() {
		return "VERIFY_SIGNATURE";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected IOpResponse handleDisplayAgain() {
		// Make sure the signature is shown in case the view has lost it or been
		// reloaded
		((SignatureEditModel) getModel()).setSignature((ISignature) getScopedValue(ValueKeys.ENTERED_SIGNATURE));
		return super.handleDisplayAgain();
	}

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // Any form response completes the op. Nothing is recorded about the result of the
        // verification.
        return HELPER.completeResponse();
    }
}
