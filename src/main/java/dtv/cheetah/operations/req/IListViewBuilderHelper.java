package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.Element;
import dtv.pos.iframework.ui.RendererDef;

/**
 * Turns an object shown by a configured list view into a mobile list element.
 */
public interface IListViewBuilderHelper {
    /**
     * @param argModel the object shown
     * @param argRenderer names the list view
     * @param argFooter true if the element is a list footer
     * @return the element: the texts of the list view's columns for the object
     */
    Element convertListViewConfig(Object argModel, RendererDef argRenderer, boolean argFooter);
}
