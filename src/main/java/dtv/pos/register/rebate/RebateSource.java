package dtv.pos.register.rebate;

import dtv.util.IReceiptSource;

/**
 * Receipt source for a rebate receipt, holding the object the receipt is built from.
 */
public class RebateSource implements IReceiptSource{

    private final Object source;



    /**
     * Creates a rebate source object.
     * @param argSource the object the rebate receipt is built from
     */
    public RebateSource(Object argSource) {
        source = argSource;
    }



    public Object getSource() {
        return source;
    }


}
