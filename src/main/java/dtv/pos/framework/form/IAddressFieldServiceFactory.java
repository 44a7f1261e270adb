package dtv.pos.framework.form;

/**
 * Gives the address field service of an address mode.
 */
public interface IAddressFieldServiceFactory {

    /**
     * @param argAddressMode the address mode
     * @return the service
     */
    IAddressFieldService createAddressFieldService(String argAddressMode);
}
