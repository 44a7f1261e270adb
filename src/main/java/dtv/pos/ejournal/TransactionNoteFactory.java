/*
 * Makes a new transaction-notes data object through DataFactory each time a form asks for one; the
 * parent edit model is not used.
 */
package dtv.pos.ejournal;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.pos.iframework.form.IDataModelFactory;
import dtv.pos.iframework.form.IEditModel;
import dtv.xst.dao.trn.ITransactionNotes;

@SuppressWarnings("nls")
public class TransactionNoteFactory implements IDataModelFactory {
    @Override
    public IDataModel makeInstance(IEditModel argParentModel) {
        return DataFactory.createObject(ITransactionNotes.class);
    }

}
