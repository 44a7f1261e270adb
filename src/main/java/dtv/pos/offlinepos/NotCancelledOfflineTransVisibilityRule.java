/*
 * Grants access to an action only when the offline record selected in the default scope has
 * readable offline data that is not marked cancelled. Every other case is denied, including a
 * missing selection result or missing offline data.
 */
package dtv.pos.offlinepos;

import com.micros_retail.xm.cheetah.data.offlinePOS.ITransaction;

import dtv.cheetah.offlinepos.OfflinePOSTransHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.ctl.IOfflinePOSTransaction;

import javax.inject.Inject;

public class NotCancelledOfflineTransVisibilityRule extends AbstractVisibilityRule {
    @Inject private DefaultScope _defaultScope;
    
    // POSDL components
    @Inject private OfflinePOSTransHelper _offlinePOSTransHelper;
    
    /**
     * Tests the visibility of associated action.
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // Starting from DENIED means a null result from the helper keeps access denied; a
        // cancelled record gives the same DENIED result as one with no data.
        IAccessLevel level = AccessLevel.DENIED;
        IOfflinePOSTransaction offlineTrans = (IOfflinePOSTransaction)_defaultScope.getValue(ValueKeys.SELECTED_OFFLINE_TRANSACTION);
        ITransaction tempTrans = _offlinePOSTransHelper.getOfflineTransaction(offlineTrans);
        if (tempTrans != null && !tempTrans.isCancelled()) {
            level = AccessLevel.GRANTED;
        }
        return level;
    }
}
