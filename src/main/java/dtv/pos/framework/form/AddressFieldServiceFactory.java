package dtv.pos.framework.form;

/**
 * Makes the address field service of an address mode.
 */
public class AddressFieldServiceFactory implements IAddressFieldServiceFactory {

    @Override
    public IAddressFieldService createAddressFieldService(String argAddressMode) {
        return new AddressFieldService(argAddressMode);
    }
}
