package dtv.hardware.franking;

import dtv.util.CompositeObject;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

/**
 * Builds the franking of tender documents.
 */
public interface ITenderFrankingBuilder {

    /**
     * @param argLineItem the tender (or sale) line
     * @param argFrankingKey the document type, subtype and whether it is a return; may be null
     * @return the franking; null when none is defined
     */
    ITenderFranking buildTenderFranking(IRetailTransactionLineItem argLineItem,
            CompositeObject.ThreePiece<String, String, Boolean> argFrankingKey);
}
