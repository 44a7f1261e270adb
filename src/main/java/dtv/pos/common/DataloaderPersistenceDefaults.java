package dtv.pos.common;

/**
 * Retrieves persistence defaults for the data loader.
 *
 */
public class DataloaderPersistenceDefaults extends PosObjectIdFactory {

    @Override
    public String getUserId() {
        // Records made through the data loader carry this fixed user id.
        return "DATALOADER";
    }

}
