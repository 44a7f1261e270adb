package dtv.hardware.franking;

import dtv.docbuilding.IDocElement;
import dtv.hardware.rcptbuilding.IRcpt;
import dtv.hardware.rcptbuilding.IRcptBuilder;
import dtv.util.CompositeObject;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

import javax.inject.Inject;

/**
 * Builds frankings from the receipt definitions: the document of a line is
 * {@code FRANKING_<type>}, or {@code FRANKING_<type>_<subtype>} when one is defined, with
 * {@code _RETURN} appended for returns.
 */
public class TenderFrankingBuilder implements ITenderFrankingBuilder {

    @Inject
    private IRcptBuilder _rcptBuilder;

    /** {@inheritDoc} */
    @Override
    public ITenderFranking buildTenderFranking(IRetailTransactionLineItem argLineItem,
            CompositeObject.ThreePiece<String, String, Boolean> argFrankingKey) {
        if (argFrankingKey == null) {
            return null;
        }
        String suffix = Boolean.TRUE.equals(argFrankingKey.c()) ? "_RETURN" : "";
        IRcpt rcpt = null;
        if (argFrankingKey.b() != null) {
            rcpt = _rcptBuilder.getRcpt(argLineItem, "FRANKING_" + argFrankingKey.a() + "_" + argFrankingKey.b() + suffix);
        }
        if (rcpt == null) {
            rcpt = _rcptBuilder.getRcpt(argLineItem, "FRANKING_" + argFrankingKey.a() + suffix);
        }
        if (rcpt == null) {
            return null;
        }
        IDocElement[] elements = rcpt.getElements();
        return () -> elements;
    }
}
