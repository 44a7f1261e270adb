/*
 * Describes the custom refresh trigger for the associated items content: REFRESH_ASSOCIATED_ITEMS
 * events, with a descriptor named like the one the builder's worker posts through.
 */
package dtv.pos.html;

import dtv.event.EventDescriptor;
import dtv.event.IEventConstraint;
import dtv.event.IEventSource;
import dtv.pos.framework.html.ContentInfo;

public final class AssociatedItemsRefreshEventInfo implements ContentInfo.ICustomRefreshInfo {
    private IEventSource _refreshDescriptor;

    public AssociatedItemsRefreshEventInfo() {
        // Built with its own descriptor carrying the shared refresh name rather than taking the
        // builder's instance.
        this._refreshDescriptor = new EventDescriptor(AssociatedItemsContentBuilder.REFRESH_ASSOCIATED_ITEMS_NAME);
    }

    public IEventConstraint getEventConstraint() {
        return AssociatedItemsContentBuilder.REFRESH_ASSOCIATED_ITEMS.toConstraint();
    }

    public IEventSource getEventDescriptor() {
        return this._refreshDescriptor;
    }
}
