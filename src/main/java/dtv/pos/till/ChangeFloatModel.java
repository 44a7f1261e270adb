package dtv.pos.till;

import dtv.pos.framework.form.BasicListEditModel;
import dtv.ui.UIServices;

import java.util.List;

/**
 * The model for the change float screen
 *
 *
 */
public class ChangeFloatModel extends BasicListEditModel {
    /**
     * @see dtv.pos.framework.form.BasicListEditModel#setList(java.util.List)
     */
    @Override
    public void setList(List<?> argList) {
        // Copied to a final local so the Runnable can use it.
        final List<?> list = argList;
        // The list and its selection change together on the UI thread, so the first element is
        // selected right after each replacement.
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                getModel().setElements(list);

                // Ensure something is always selected
                getSelectionModel().selectFirst();
            }
        });

    }
}
