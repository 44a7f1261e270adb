package dtv.pos.customer.model;

import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.ui.UIServices;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartySegment;

import java.util.ArrayList;
import java.util.List;

/**
 *  Model for segment list items.
 */
public class SegmentListModel extends DefaultListInputModel {

    private List<? extends IPartySegment> _segments = null;

    /**
     * Instantiates a <code>SegmentListModel</code> object.
     */
    public SegmentListModel(IParty argParty) {
        setSegments(argParty.getSegments());
    }

    /**
     * Returns a <code>List&lt;? extends IPartySegment&gt;</code> object.
     *
     * @return   The segments
     */
    public List<? extends IPartySegment> getSegments() {
        return _segments;
    }

    /**
     * Sets a <code>List&lt;? extends IPartySegment&gt;</code> object.
     *
     * @param   argSegments The segments.
     */
    public void setSegments(List<? extends IPartySegment> argSegments) {
        _segments = argSegments;

        // The elements are built on the calling thread, with injection and a locale lookup for
        // each. A null segment list throws NullPointerException after _segments is already
        // assigned.
        final List<SegmentListElement> segmentListElements = new ArrayList<SegmentListElement>();
        for (IPartySegment segment : _segments) {
            segmentListElements.add(new SegmentListElement(segment));
        }

        // Only setElements is passed to UIServices.invoke, using the finished list captured above.
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                getModel().setElements(segmentListElements);
            }
        });
    }
}
