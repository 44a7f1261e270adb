/*
 * Supplies the data source status list as groups, one per network scope, rebuilt from the data
 * source factory on every getGroups call with nothing cached between calls. Descriptors are sorted
 * and disabled ones dropped. Each scope's list is then handed to a DatasourceHistoryGroup together
 * with the stored FormattableFactory.
 */
package dtv.pos.status;

import dtv.data2.access.datasource.DataSourceDescriptor;
import dtv.data2.access.datasource.DataSourceFactory;
import dtv.i18n.FormattableFactory;
import dtv.pos.ui.status.DatasourceStatusUtils;
import dtv.ui.model.IGroupingListModel;
import dtv.ui.swing.lists.grouping.Group;
import dtv.ui.swing.lists.grouping.IGroupItem;
import dtv.ui.swing.lists.grouping.ListHeader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DatasourceStatusListModel implements IGroupingListModel<ListHeader, Group<?, ?>> {

    private FormattableFactory formattables;

    public DatasourceStatusListModel(FormattableFactory argFormattables) {

        formattables = argFormattables;

    }


    @Override
    public ArrayList<Group<?, ?>> getGroups() {

        Collection<DataSourceDescriptor> datasourcesCollection = DataSourceFactory.getInstance()
                .getDataSourceDescriptors();

        List<DataSourceDescriptor> datasources = DatasourceStatusUtils.getSortedDatasourceList(datasourcesCollection);

        // The LinkedHashMap keeps scopes in the order they first appear in the sorted list, and
        // keeps each scope's descriptors in sorted order. A scope whose descriptors are all
        // disabled gets no group. A null network scope makes groupingBy throw
        // NullPointerException.
        Map<String, List<DataSourceDescriptor>> groupByNetworkScope =
                datasources.stream().filter(s -> s.isEnabled())
                .collect(Collectors.groupingBy(DataSourceDescriptor ::getNetworkScope,
                        LinkedHashMap::new, Collectors.toList()));

        List<DatasourceHistoryGroup> dataSourceHistoryGroup = new ArrayList<>();

        for (Map.Entry<String, List<DataSourceDescriptor>> entry : groupByNetworkScope.entrySet()) {

            DatasourceHistoryGroup newGroup = new DatasourceHistoryGroup(formattables, entry.getKey(), entry.getValue());

            dataSourceHistoryGroup.add(newGroup);

        }

        // The copy is needed because a List of DatasourceHistoryGroup cannot be returned as
        // ArrayList<Group<?, ?>>, since Java generics do not allow that assignment.
        return new ArrayList<Group<?, ?>>(dataSourceHistoryGroup);
    }

    @Override
    public ListHeader getHeader() {
        return null;
    }

    @Override
    public IGroupItem getSelectedItem() {

        return null;
    }

    @Override
    public void setGroupHeaderRenderer(String argRenderer) {

    }

    @Override
    public void setGroupItemRenderer(String argRenderer) {

    }

    @Override
    public void setListHeaderRenderer(String argRenderer) {

    }

    @Override
    public void setSelectedItem(IGroupItem argItem) {

    }
}
