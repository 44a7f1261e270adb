package dtv.pos.till;

/**
 * Object that provides threshold and pickup suggestion information 
 */
public class SuggestTndrThresholdObject {

    /**
     * All three values are set once in the constructor and never change; nothing is parsed or
     * checked, and nulls are kept as given.
     */
    private final String tndrDesc_;
    private final String threshold_;
    private final String pickupAmt_;

    /**
     * SuggestTndrThresholdObject Constructor
     * @param tndrDesc Tender description
     * @param threshold Threshold for tender
     * @param pickupAmt Pickup amount for tender
     */
    public SuggestTndrThresholdObject(String tndrDesc, String threshold, String pickupAmt) {
        this.tndrDesc_ = tndrDesc;
        this.threshold_ = threshold;
        this.pickupAmt_ = pickupAmt;
    }

    /**
     * Returns the pickup amount
     * 
     * @return the pickupAmt
     */
    public String getPickupAmt() {
        return pickupAmt_;
    }

    /**
     * Returns the tender threshold
     * 
     * @return the tender threshold
     */
    public String getThreshold() {
        return threshold_;
    }

    /**
     * Returns the tender desc
     * 
     * @return the tndrDesc
     */
    public String getTndrDesc() {
        return tndrDesc_;
    }

}
