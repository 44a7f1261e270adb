/*
 * Feeds the shared escrow-allowed rule from the layaway system settings for same-day escrow and
 * the minimum number of days before escrow.
 */
package dtv.pos.register.layaway;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.register.AbstractValidateEscrowAllowedRule;

import javax.inject.Inject;

/**
 * Implementation of the {@code AbstractValidateEscrowAllowedRule} for layaways.
 */
public class ValidateLayawayEscrowAllowedRule extends AbstractValidateEscrowAllowedRule {

	@Inject
	private SysConfigAccessor _sysConfig;

	@Override
	protected boolean allowEscrowDayOfPayment() {
		return _sysConfig.allowLayawayEscrowDayOfPayment();
	}

	@Override
	protected int getMinDaysBeforeEscrowAllowed() {
		return _sysConfig.getLayawayMinDaysBeforeEscrowAllowed();
	}
}
