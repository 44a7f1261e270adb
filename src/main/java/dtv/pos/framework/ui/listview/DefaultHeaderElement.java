package dtv.pos.framework.ui.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.ui.component.PosPrettyListCell;
import dtv.pos.ui.component.PosPrettyListHeader;

/**
 * Draws the header of a list: each column shows its configured header (or text), or else the
 * content its cell data handler builds from the header model.
 */
public class DefaultHeaderElement extends DefaultViewElement {

    @Override
    protected PosPrettyListCell createPrettyListCell() {
        return new PosPrettyListHeader();
    }

    @Override
    protected CellContent buildContent(ListViewColumnType argColumn, Object argModel) {
        String header = (argColumn.getHeader() != null) ? argColumn.getHeader() : argColumn.getText();
        if (header != null) {
            return new CellContent(FormattableFactory.getInstance().getTranslatable(header)
                    .toString(OutputContextType.VIEW));
        }
        return (argModel == null) ? new CellContent() : super.buildContent(argColumn, argModel);
    }
}
