package dtv.pos.warranty.info;

import dtv.pos.common.SysConfigAccessor;

import javax.inject.Inject;

/**
 * Op to prompt for new warranty Id if config does not override
 */
public class PromptNewWarrantyNumberOp extends PromptWarrantyNumberOp {
	@Inject
	private SysConfigAccessor _sysConfig;

	@Override
	public boolean isOperationApplicable() {
		return !_sysConfig.autoGenerateWarrantyId() && super.isOperationApplicable();
	}

}
