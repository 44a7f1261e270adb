package dtv.pos.inventory.storelayout;

import dtv.i18n.IFormattable;
import dtv.pos.inventory.lookup.AbstractMerchHierarchyEditModel;

/**
 * The edit model for the {@link SelectMerchLevelOp}.
 * 
 */
public class SelectMerchLevelEditModel extends AbstractMerchHierarchyEditModel {

    /**
     * Creates an intance of the model.
     * 
     * @param argInstructions (i18n) The model instructions.
     */
    public SelectMerchLevelEditModel(IFormattable argInstructions) {
        super(FF.getTranslatable("_selectMerchLevelTitle"), argInstructions);
        // The hierarchy fields are made before initializeFieldState so that it runs over the full
        // set of fields.
        makeMerchHierarchyFields();
        initializeFieldState();
    }
}
