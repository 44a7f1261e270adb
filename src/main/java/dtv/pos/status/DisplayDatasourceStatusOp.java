/*
 * Form operation that shows the form keyed "DATASOURCE_STATUS", backed by a newly created
 * DatasourceStatusModel each time createModel runs.
 */
package dtv.pos.status;

import dtv.pos.framework.op.AbstractFormOp;

public class DisplayDatasourceStatusOp extends AbstractFormOp<DatasourceStatusModel> {

    @Override
    protected DatasourceStatusModel createModel() {
        return new DatasourceStatusModel();
    }

    @Override
    protected String getFormKey() {
        return "DATASOURCE_STATUS";
    }

}
