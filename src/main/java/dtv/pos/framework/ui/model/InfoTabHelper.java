package dtv.pos.framework.ui.model;

import dtv.event.eventor.DefaultEventor;
import dtv.pos.framework.event.InfoChangeDescriptor;

import javax.inject.Inject;

/**
 * Tells the info tabs that their content changed, so that the views showing them build it again.
 */
public class InfoTabHelper {

    @Inject
    private InfoChangeDescriptor _infoChangeDescriptor;

    /**
     * Posts the change event of an info tab.
     * @param argTabKey the key of the tab (the id of its component)
     */
    public void setTabUpdated(String argTabKey) {
        new DefaultEventor(_infoChangeDescriptor).post(_infoChangeDescriptor.getChangeEvent(),
                _infoChangeDescriptor.getPayload(argTabKey));
    }
}
