package dtv.pos.ui.plaf.component;

/**
 * The UI class ids of the POS components; each names the UI delegate in the UIManager defaults.
 */
public enum PosComponentUIType {
    PRETTY_LIST_CELL("PosPrettyListCellUI"),
    TRANSACTION_LIST_CELL("PosTransactionListCellUI"),
    TOUCHABLE_PRETTY_LIST_CELL("TouchablePrettyListCellUI"),
    DRILL_DOWN_LIST_CELL("DrillDownListCellUI"),
    ACTIVITY_STREAM_LIST_CELL("ActivityStreamListCellUI"),
    TITLED_INSTRUCTION_PANEL("PosTitledInstructionPanelUI");

    private final String _uiClassId;

    PosComponentUIType(String argUiClassId) {
        _uiClassId = argUiClassId;
    }

    /** @return the UI class id */
    @Override
    public String toString() {
        return _uiClassId;
    }
}
