/*
 * Security log model for a receipt reprint. GetReprintRcptsOp builds it around the selected
 * transaction and passes it to the log builder, both as the entry and as the security log model
 * setting. Only the related transaction carries data. The other accessors return null, and success
 * reads as false.
 */
package dtv.pos.register.reprint;

import dtv.logbuilder.model.AbstractLogModel;
import dtv.logbuilder.model.IReprintModel;
import dtv.pos.iframework.security.ISecurityLogModel;
import dtv.pos.iframework.security.ProcessingStep;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.daocommon.ISystemUser;

import java.util.List;

public class ReprintModel extends AbstractLogModel
        implements IReprintModel, ISecurityLogModel {

    private IPosTransaction relatedTransaction_ = null;

    
    /**
     * Package-private, so instances come only from this package; the transaction may be null.
     */
    ReprintModel(IPosTransaction argRelatedTransaction) {
        relatedTransaction_ = argRelatedTransaction;
    }

    
    public ISystemUser getOverridingUser() {
        return null;
    }

    
    public String getPreviouslyFailedUserId() {
        return null;
    }

    
    public List<String> getPrivileges() {
        return null;
    }

    
    public ProcessingStep getProcessingStep() {
        return null;
    }

    
    public IPosTransaction getRelatedTransaction() {
        return relatedTransaction_;
    }

    
    public boolean getSuccess() {
        return false;
    }

    
    public ISystemUser getTempSystemUser() {
        return null;
    }
}
