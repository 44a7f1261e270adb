/*
 * Read-only pairing of a comment text with the object it belongs to.
 */
package dtv.pos.offlinepos;

public interface IOfflineLineItemComments {
    public String getComment();
    public Object getParent();
}
