/*
 * Form model for the data source status screen: it registers one field with the edit model under a
 * fixed name and keeps the DatasourceStatusListModel behind it, which callers may read or replace.
 */
package dtv.pos.status;

import dtv.i18n.FormattableFactory;
import dtv.pos.framework.form.BasicEditModel;

import javax.inject.Inject;

public class DatasourceStatusModel extends BasicEditModel {

    /**
     * This is the field name registered with the edit model; it matches the getter and setter pair
     * below.
     */
    private static final String DATASOURCE_STATUS_LIST_MODEL_FIELD = "datasourceStatusListModel";

    private DatasourceStatusListModel datasourceStatusListModel;

    @Inject
    private FormattableFactory formattables;

    public DatasourceStatusModel() {
        addField(DATASOURCE_STATUS_LIST_MODEL_FIELD, DatasourceStatusListModel.class);
        datasourceStatusListModel = new DatasourceStatusListModel(formattables);
    }

    public DatasourceStatusListModel getDatasourceStatusListModel() {
        return datasourceStatusListModel;
    }

    public void setDatasourceStatusListModel(DatasourceStatusListModel argDatasourceStatusListModel) {
        datasourceStatusListModel = argDatasourceStatusListModel;
    }

}
