/*
 * Configures the shared not-on-file check for registry items. Such an item is never allowed, no
 * default item ID is substituted, the user is notified, and the gift registry message key is used
 * for the notice.
 */
package dtv.pos.giftregistry.op;

import dtv.pos.register.AbstractCheckItemNotOnFileOp;

/**
 * Verify external registry item
 *
 */
public class CheckRegistryItemNotOnFileOp
        extends AbstractCheckItemNotOnFileOp {

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.register.AbstractCheckItemNotOnFileOp#getAllowItemNotOnFile()
     */
    @Override
    protected boolean getAllowItemNotOnFile() {
        // Returning false means an unknown item is rejected rather than accepted, which is why no
        // default ID is supplied below.
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.register.AbstractCheckItemNotOnFileOp#getItemNotOnFileDefaultID()
     */
    @Override
    protected String getItemNotOnFileDefaultID() {
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.register.AbstractCheckItemNotOnFileOp#getNotifyForItemNotOnFile()
     */
    @Override
    protected boolean getNotifyForItemNotOnFile() {
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.register.AbstractCheckItemNotOnFileOp#getNotOnFileNotAllowedKey()
     */
    @Override
    protected String getNotOnFileNotAllowedKey() {
        return "_giftRegistryItemNotOnFileMsg";
    }

}
