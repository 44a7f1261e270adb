package dtv.pos.inventory.locationmaint;

import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.ui.UIServices;
import dtv.xst.dao.inv.IInventoryLocationBucket;

import java.util.List;

/**
 * This class wraps a list model.
 * 
 */
@SuppressWarnings("serial")
public class InvLocBucketListModel extends DefaultListInputModel {

    /**
     * Replacing the list contents changes the displayed body, so the update is run through
     * UIServices.invoke.
     */
    public void setBuckets(final List<? extends IInventoryLocationBucket> argBuckets) {
        // Body content change..have to put updating code in UIServices.invoke()
        UIServices.invoke(new Runnable() {

            @Override
            public void run() {
                getModel().setElements(argBuckets);
            }
        });
    }
}
