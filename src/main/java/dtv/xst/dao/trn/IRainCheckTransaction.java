package dtv.xst.dao.trn;

/**
 * A transaction that issues a rain check.
 */
public interface IRainCheckTransaction
        extends IPosTransaction {

    /** Returns the rain check id. */
    String getRainCheckId();

    /** Sets the rain check id. */
    void setRainCheckId(String argRainCheckId);

    /** Returns the rain check. */
    IRainCheck getRainCheck();

    /** Sets the rain check. */
    void setRainCheck(IRainCheck argRainCheck);
}
