/*
 * Grants visibility only when the system configuration enables offline mode, and denies it
 * otherwise.
 */
package dtv.pos.offlinepos.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

public class IsOfflineModeEnabledVisibilityRule extends AbstractVisibilityRule {


	@Inject
	private SysConfigAccessor _sysConfig;

	/**
	 * {@inheritDoc}
	 *
	 * @throws java.lang.Exception
	 * @see dtv.pos.framework.action.access.AbstractVisibilityRule#checkVisibilityImpl()
	 */
	@Override
	protected IAccessLevel checkVisibilityImpl() throws Exception {
		// Starts at DENIED, so any configuration result other than true leaves the action hidden.
		AccessLevel level = AccessLevel.DENIED;
		if (_sysConfig.getEnableOfflineMode()) {
			level = AccessLevel.GRANTED;
		}
		return level;
	}
}
