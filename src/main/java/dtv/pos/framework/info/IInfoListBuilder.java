package dtv.pos.framework.info;

import dtv.pos.common.ViewElementType;
import dtv.util.CompositeObject;

import java.util.List;

/**
 * Gives the items of an information list and the view element type drawing them.
 */
public interface IInfoListBuilder {

    /** @return the items and their view element type */
    CompositeObject.TwoPiece<List<? extends Object>, ViewElementType> retrieveResultData();
}
