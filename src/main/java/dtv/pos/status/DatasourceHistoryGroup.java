/*
 * Builds one list group per network scope: a header holding the scope's group description, plus
 * one item per data source descriptor, added in the order the list supplies them. For each
 * descriptor, the constructor uses the shared FormattableFactory to derive a translated display
 * name, look up the current status by the raw name and turn that status into a description text.
 * The nested header and item classes only hold these strings for readers such as list view rules.
 */
package dtv.pos.status;

import dtv.data2.access.datasource.DataSourceDescriptor;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.i18n.TranslationHelper;
import dtv.pos.ui.status.DatasourceStatusUtils;
import dtv.ui.layout.ViewCellData;
import dtv.ui.swing.lists.grouping.Group;
import dtv.ui.swing.lists.grouping.GroupHeader;
import dtv.ui.swing.lists.grouping.GroupItem;
import dtv.ui.swing.lists.grouping.IGroupHeader;

import java.util.List;

public class DatasourceHistoryGroup extends Group<DatasourceHistoryGroup.DatasourceHeader, DatasourceHistoryGroup.DatasourceItem> {
    private static final long serialVersionUID = 1L;

    public DatasourceHistoryGroup(FormattableFactory argFormattable, String argNetworkScope,
            List<DataSourceDescriptor> argDataSourceDescriptor) {

        // The header receives the description produced for the scope, so
        // DatasourceHeader.getNetworkScope later returns that text rather than the raw scope
        // value.
        String dataSourceHeader = DatasourceStatusUtils.getGroupDescription(argFormattable, argNetworkScope);

        DatasourceHeader header = new DatasourceHeader(dataSourceHeader);
        setHeader(header);

        for (DataSourceDescriptor descriptor : argDataSourceDescriptor) {
            // The name becomes a translation key rendered for view output, so items show the
            // translated name; the status lookup two lines below still uses the untranslated
            // descriptor name.
            String dataSourcekey = TranslationHelper.getInstance().toTranslationKey(descriptor.getName());
            String dataSourcename = argFormattable.getTranslatable(dataSourcekey).toString(OutputContextType.VIEW);
            String dataSourceStatus = DatasourceStatusUtils.getDatasourceStatus(descriptor.getName());
            String dataSourceStatusDesc = DatasourceStatusUtils.getStatusDescription(argFormattable, dataSourceStatus);
            addItem(new DatasourceItem(dataSourcename, dataSourceStatus, dataSourceStatusDesc));
        }
    }

    /**
     *  Class to represent a DataSourceHeader within a Group
     */

    public class DatasourceHeader extends GroupHeader {

        private static final long serialVersionUID = 1L;

        private final String networkScope;

        public DatasourceHeader(String argNetworkScope) {
            networkScope = argNetworkScope;
        }

        @Override
        public int compareTo(IGroupHeader argH2, int argColumn) {
            //No Implementation
            return 0;
        }

        public String getNetworkScope() {
            return networkScope;
        }

        @Override
        protected ViewCellData.CellRow getRowData() {
            //No Implementation
            return null;
        }
    }

    /**
     * This is a non-static inner class, so each item keeps a reference to its enclosing group and
     * can only be created through one; its three strings are fixed at construction.
     */
    public class DatasourceItem extends GroupItem {
        private static final long serialVersionUID = 1L;

        private final String dataSourceName;
        private final String dataSourceStatus;
        private final String dataSourceStatusDescription;

        public DatasourceItem(String argDatasourceName, String argDatasourceStatus, String argDatasourceStatusDescription) {
            dataSourceName = argDatasourceName;
            dataSourceStatus = argDatasourceStatus;
            dataSourceStatusDescription = argDatasourceStatusDescription;
        }

        public String getDatasourceName() {
            return dataSourceName;
        }

        public String getDatasourceStatus() {
            return dataSourceStatus;
        }

        public String getDatasourceStatusDescription() {
            return dataSourceStatusDescription;
        }

        @Override
        protected ViewCellData.CellRow getRowData() {
            //No Implementation
            return null;
        }
    }
}
