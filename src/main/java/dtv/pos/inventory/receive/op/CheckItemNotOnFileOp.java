package dtv.pos.inventory.receive.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.AbstractCheckItemNotOnFileOp;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.itm.IItem;

import javax.inject.Inject;

/**
 * Class for handling not on file scanning while in receiving carton to look up
 * the item by its ID.  If it is not on file then look up the default item 
 * through configuration and set the default item as the resulting item.
 * <ul>
 * <li>Uses the {@link dtv.pos.register.AbstractCheckItemNotOnFileOp} base class.
 * <li>Uses prompt key {@code _promptmsg145a}.
 * </ul>
 */
public class CheckItemNotOnFileOp extends AbstractCheckItemNotOnFileOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     * <p>
     * This method further checks configuration to see if a not on file item 
     * is allowed in a receiving carton.
     * </p>
     * @see dtv.pos.register.AbstractCheckItemNotOnFileOp#getAllowItemNotOnFile()
     */
    @Override
    protected boolean getAllowItemNotOnFile() {
        // Whether a not-on-file item may be received is controlled by configuration, not fixed in
        // this op.
        return _sysConfig.receivingAllowForcedSku();
    }

    /**
     * {@inheritDoc}
     * @see dtv.pos.register.AbstractCheckItemNotOnFileOp#getItemNotOnFileDefaultID()
     */
    @Override
    protected String getItemNotOnFileDefaultID() {
        return _sysConfig.getItemNotOnFileDefaultId();
    }

    /**
     * {@inheritDoc}
     * <p>
     * The user is always notified of a not on file item.
     * </p>
     * @see dtv.pos.register.AbstractCheckItemNotOnFileOp#getNotifyForItemNotOnFile()
     */
    @Override
    protected boolean getNotifyForItemNotOnFile() {
        
        // Always true, so a not-on-file item is reported to the user even when receiving it is
        // allowed.
        return true;
    }

    /**
     * {@inheritDoc}
     *  
     * @see dtv.pos.register.AbstractCheckItemNotOnFileOp#getNotOnFileNotAllowedKey()
     */
    @Override
    protected String getNotOnFileNotAllowedKey() {
        
        return "_promptmsg145a";
    }
    
    /**
     *  Looks up the item for the given ID, or an empty item when no ID is given,
     *  and stores it as the current item.
     * 
     *  @param argItemId the item ID
     *  @return the complete response
     */
    @Override
    protected IOpResponse handleItem(String argItemId) {
        IItem item = null;
        // A non-null ID is looked up in the item table. A null ID gets an empty item built from
        // that null ID.
        if(argItemId != null) {
            item = ItemLocator.getLocator().lookupInItemTable(argItemId);
        } else {
            item = ItemLocator.getLocator().getEmptyItem(argItemId);
        }
        // The current item in scope is replaced on every call, including when the ID is null.
        setScopedValue(ValueKeys.CURRENT_ITEM, item);
        
        return HELPER.completeResponse();
        
    }

}
