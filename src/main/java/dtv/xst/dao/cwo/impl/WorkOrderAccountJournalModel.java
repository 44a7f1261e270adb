/*
 * Adds nothing to the inherited customer item account journal model beyond implementing
 * IWorkOrderAccountJournal.
 */
package dtv.xst.dao.cwo.impl;

import dtv.xst.dao.cat.impl.CustomerItemAccountJournalModel;
import dtv.xst.dao.cwo.IWorkOrderAccountJournal;

/**
 * Model of {@link IWorkOrderAccountJournal}.
 */
public class WorkOrderAccountJournalModel extends CustomerItemAccountJournalModel implements IWorkOrderAccountJournal {

    private static final long serialVersionUID = 1L;

}
