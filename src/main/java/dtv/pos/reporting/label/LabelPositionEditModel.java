package dtv.pos.reporting.label;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.i18n.IFormattable;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.iframework.form.IEditModelField;

/**
 * Model that is used to back a form for choosing a label position within a sheet. The label type of
 * sheet is defined by {@link LabelSheetPositionModel}.
 *
 *
 */
public class LabelPositionEditModel extends BasicEditModel  {

    /** The label sheet definition */
    private final LabelSheetPositionModel sheet_;

    private final IFormattable instructions_ ;

    /**
     * The row field. This module doesn't maintain that separately, but users of the label position
     * input will probably want to have a form with separate row and column fields, as well as the
     * label sheet view.
     */
    final IEditModelField<Integer> rowField_;

    /**
     * The column field. This module doesn't maintain that separately, but users of the label
     * position input will probably want to have a form with separate row and column fields, as well
     * as the label sheet view.
     */
    final IEditModelField<Integer> columnField_;

    /**
     * Get the instructions for selecting a starting label
     *
     * @param argSheet the label sheet definition
     * @return the instruction
     */
    static protected IFormattable getInstructions(LabelSheetPositionModel argSheet) {

        // Sheets needed is a ceiling division. For example, 45 labels on a 3 x 10 sheet give 45 /
        // 30 = 1 with remainder 15, so 2 sheets. Row and column counts must both be positive, or
        // this divides by zero.
        int labelCount = argSheet.getLabelCount();
        // Passed as literals so the counts go into the translated text unchanged.
        IFormattable fLabelCount = FF.getLiteral("" + labelCount);

        int labelsPerSheet = argSheet.getRowCount() * argSheet.getColumnCount();

        int sheetCount = labelCount / labelsPerSheet;
        if (labelCount % labelsPerSheet != 0) {
            ++sheetCount;
        }
        IFormattable fSheetCount = FF.getLiteral("" + sheetCount);

        return FF.getTranslatable("_labelPositionInstructions", fLabelCount, fSheetCount);
    }

    /**
     * Bind to the label sheet, so that we can keep our row and column fields up to date.
     */
    private final EventHandler sheetChangeHandler_ = new EventHandler() {

        /**
         * Update our fields when the label sheet position model field values change.
         */
        @Override
        public void handle(Event event) {
            // Keeps the 1-based row and column fields in step with every change to the sheet.
            rowField_.setValue(getRow());
            columnField_.setValue(getColumn());
        }
    };

    /**
     * Create new instance
     *
     * @param argSheet the label sheet position model
     */
    public LabelPositionEditModel(LabelSheetPositionModel argSheet) {

        // getInstructions is static so it can be called before super returns. It is called again
        // below to fill instructions_.
        super(FF.getTranslatable("_labelPositionModelName"), getInstructions(argSheet));

        sheet_ = argSheet;

        _eventManager.registerEventHandler(sheetChangeHandler_, argSheet);

        // Each field name matches a getter below: labelSheetModel, instructions, row and column.
        addField("labelSheetModel", LabelSheetPositionModel.class, 8);

        instructions_ = getInstructions(argSheet);
        addField("instructions", IFormattable.class, 8);

        rowField_ = addField("row", Integer.class, 8);

        columnField_ = addField("column", Integer.class, 8);

        initializeFieldState();
    }

    /**
     * Get the starting label column (1 based)
     *
     * @return the column
     */
    public Integer getColumn() {
        // The sheet stores 0-based positions, so column index 0 is shown as column 1.
        return sheet_.getLabelPositionColumn() + 1;
    }

    /**
     * get the instructions for this model
     *
     * @return the instructions
     */
    public IFormattable getInstructions() {
        return instructions_;
    }

    /**
     * Get the label sheet position model being edited.
     *
     * @return the label sheet position model
     */
    public LabelSheetPositionModel getLabelSheetModel() {
        return sheet_;
    }

    /**
     * Get the starting label row (1 based)
     *
     * @return the row
     */
    public Integer getRow() {
        // The row is 0-based in the sheet, so row index 2 is shown as 3.
        return sheet_.getLabelPositionRow() + 1;
    }

}
