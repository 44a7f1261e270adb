/*
 * Holder with no setters for IOfflineLineItemComments; the constructor stores the parent and
 * comment as given, and the getters return them unchanged.
 */
package dtv.pos.offlinepos;

public class OfflineLineItemCommentsModel implements IOfflineLineItemComments {
    private Object _parent;
    private String _comment;
    
    public OfflineLineItemCommentsModel(Object argParent, String argComment) {
        _parent = argParent;
        _comment = argComment;
    }

    @Override
    public String getComment() {
        return _comment;
    }

    @Override
    public Object getParent() {
        return _parent;
    }
}
