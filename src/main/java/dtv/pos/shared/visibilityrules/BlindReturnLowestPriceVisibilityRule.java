/*
 * Applies the inherited privilege check only to blind returns, and only when blind-return lowest
 * price is enabled in system config. It grants access when the setting is off, when there is no
 * current list model, when nothing is selected, or when the first selected element is not a
 * sale/return line. Only the first selected element is examined, so a multi-line selection is
 * judged by its first line.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractPrivilegedVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.returns.ReturnType;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * When blind return lowest price is enabled and the selected line is a blind return, applies the
 * privilege check; otherwise grants access.
 */
public class BlindReturnLowestPriceVisibilityRule extends AbstractPrivilegedVisibilityRule {

    @Inject private SysConfigAccessor _sysConfig;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        if (_sysConfig.isBlindReturnLowestPriceEnabled()) {
            IAccessLevel retVal = AccessLevel.GRANTED;
            List<?> selectedElements = null;
            if (_modeProvider.get().getStationModel().getCurrentListModel() != null) {
                selectedElements = _modeProvider.get().getStationModel().getCurrentListModel().getSelectedElements();
                if (!selectedElements.isEmpty() && selectedElements.get(0) instanceof ISaleReturnLineItem) {
                    ISaleReturnLineItem item = (ISaleReturnLineItem) selectedElements.get(0);
                    // The line must be flagged as a return and also carry the BLIND return type
                    // code; getCurrentAccessLevel then supplies the privileged result.
                    if (item.getReturn() && ReturnType.BLIND.matches(item.getReturnTypeCode())) {
                        retVal = this.getCurrentAccessLevel();
                    }
                }
            }
            return retVal;
        } else {
            return AccessLevel.GRANTED;
        }
    }
}
