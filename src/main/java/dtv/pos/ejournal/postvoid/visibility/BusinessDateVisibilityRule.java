package dtv.pos.ejournal.postvoid.visibility;

import dtv.pos.ejournal.EjournalEditModel;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Visibility rule that checks the selected transaction in the EJ Model against the current system
 * business date. Access is granted only if the transaction occurred on the current business date.
 */
public class BusinessDateVisibilityRule
        extends AbstractFormVisibilityRule {

    @Inject
    private StationState _stationState;

    /**
     * Compares the transaction business date with the current business date.
     *
     * @return GRANTED if the transaction belongs to the current business date; DENIED otherwise.
     */
    protected IAccessLevel checkVisibilityImpl() {
        // A missing edit model, or one that is not for the E-Journal, denies access instead of
        // failing.
        EjournalEditModel model = getEjournalEditModel();
        if (model == null) {
            return AccessLevel.DENIED;
        }
        IPosTransaction tran = model.getTransaction();
        if (tran == null) {
            return AccessLevel.DENIED;
        }
        // The station's current business date must be set; a transaction with a null business date
        // is simply denied.
        if (_stationState.getCurrentBusinessDate().equals(tran.getBusinessDate())) {
            return AccessLevel.GRANTED;
        }
        return AccessLevel.DENIED;
    }

    /**
     * Retrieves the current edit model, but only if it is for the E-Journal.
     *
     * @return The edit model if it is an EjournalEditModel; <code>null</code> otherwise.
     */
    protected EjournalEditModel getEjournalEditModel() {
        IEditModel em = getCurrentEditModel();

        // Any other model type yields null, so callers deny rather than cast.
        return (em instanceof EjournalEditModel) ? (EjournalEditModel) em : null;
    }

}
