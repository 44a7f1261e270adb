package dtv.pos.till.count;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.pos.iframework.IModeController;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * ListView rule which validates the header is to be displayed based on the rule parameter and the
 * count view summary type of the till count model.
 * 
 */
public class TillCountSummaryHeaderListViewRule extends AbstractListViewRule {

    @Inject
    private Provider<IModeController> _modeProvider;

    @Override
    public boolean checkListViewRule(Object argData) {
        // The edit model is looked up under a fixed key; when none is registered, the header is
        // hidden.
        TillCountModel countModel =
                (TillCountModel) _modeProvider.get().getStationModel()
                        .getEditModel("TILL_COUNT_SUMMARY");

        // Shown only when the rule parameter names the model's current summary view type.
        if (countModel != null
                && CountViewSummaryType.forName(getParameter()) == countModel
                        .getCountViewSummaryType()) {
            return true;
        }

        return false;
    }

}
