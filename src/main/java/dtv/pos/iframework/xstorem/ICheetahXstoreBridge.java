package dtv.pos.iframework.xstorem;

/**
 * The link between the station and the mobile client that drives it: the data that the mobile
 * server hands to the client (and back).
 */
public interface ICheetahXstoreBridge {

    /** @return the data shared with the mobile client */
    CheetahXstoreData getData();
}
