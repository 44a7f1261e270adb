package dtv.pos.iframework.xstorem;

/**
 * The station's one set of data shared with the mobile client.
 */
public class CheetahXstoreBridge implements ICheetahXstoreBridge {

    private final CheetahXstoreData _data = new CheetahXstoreData();

    @Override
    public CheetahXstoreData getData() {
        return _data;
    }
}
