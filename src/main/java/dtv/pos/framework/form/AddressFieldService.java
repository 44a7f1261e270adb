package dtv.pos.framework.form;

import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IFieldService;
import dtv.util.address.AddressService;
import dtv.util.address.IAddressServiceInstance;

import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The address field service of one address mode. It is registered as field service on the
 * country and postal code fields of the model: a new country is passed to
 * {@link IAddressEditModel#changeCountry(String, boolean)}, and a new postal code is looked up in
 * the address service to fill the city and state left empty.
 */
public class AddressFieldService implements IAddressFieldService {

    private static final Logger logger_ = LogManager.getLogger(AddressFieldService.class);

    private final String _addressMode;

    /**
     * @param argAddressMode the address mode
     */
    public AddressFieldService(String argAddressMode) {
        _addressMode = (argAddressMode == null) ? "DEFAULT" : argAddressMode;
    }

    @Override
    public void registerModel(IEditModel argModel, IAddressEditModel argAddressModel) {
        if (!(argModel instanceof BasicEditModel)) {
            return;
        }
        BasicEditModel model = (BasicEditModel) argModel;
        // the address lines a model does not define itself (it may add only state and country)
        for (String field : BasicAddressEditModel.ADDRESS_FIELDS) {
            String key = argAddressModel.getAddressField(field);
            if (key != null && model.getFieldDef(key) == null) {
                model.addField(key, String.class);
            }
        }
        String serviceKey = "ADDRESS_" + _addressMode;
        String countryKey = argAddressModel.getAddressField("country");
        String postalKey = argAddressModel.getAddressField("postalCode");
        if (countryKey != null && model.getFieldDef(countryKey) != null) {
            model.registerFieldService(countryKey, new CountryService(serviceKey, argAddressModel), serviceKey);
        }
        if (postalKey != null && model.getFieldDef(postalKey) != null) {
            model.registerFieldService(postalKey, new PostalCodeService(serviceKey, argAddressModel), serviceKey);
        }
    }

    /** Switches the address model to a newly chosen country. */
    private static final class CountryService implements IFieldService {
        private final String _key;
        private final IAddressEditModel _addressModel;

        CountryService(String argKey, IAddressEditModel argAddressModel) {
            _key = argKey;
            _addressModel = argAddressModel;
        }

        @Override
        public String getServiceKey() {
            return _key;
        }

        @Override
        public void fieldChanged(IEditModel argModel, String argFieldKey, Object argNewValue) {
            if (argNewValue != null && !Objects.equals(argNewValue.toString(), _addressModel.getCountry())) {
                _addressModel.changeCountry(argNewValue.toString(), true);
            }
            else if (argNewValue != null) {
                _addressModel.changeCountry(argNewValue.toString(), false);
            }
        }
    }

    /** Fills the city and state from a newly entered postal code. */
    private final class PostalCodeService implements IFieldService {
        private final String _key;
        private final IAddressEditModel _addressModel;

        PostalCodeService(String argKey, IAddressEditModel argAddressModel) {
            _key = argKey;
            _addressModel = argAddressModel;
        }

        @Override
        public String getServiceKey() {
            return _key;
        }

        @Override
        public void fieldChanged(IEditModel argModel, String argFieldKey, Object argNewValue) {
            if (argNewValue == null || argNewValue.toString().trim().isEmpty()) {
                return;
            }
            try {
                IAddressServiceInstance service =
                        AddressService.getInternalInstance().getAddressServiceInstance(_addressMode, new byte[] {1});
                if (_addressModel.getCountry() != null) {
                    service.setCountry(_addressModel.getCountry());
                }
                service.setPostalCode(argNewValue.toString().trim());
                fill(argModel, _addressModel.getAddressField("city"), service.getCity());
                fill(argModel, _addressModel.getAddressField("state"), service.getState());
            }
            catch (RuntimeException ex) {
                logger_.debug("no address found for postal code [{}]", argNewValue, ex);
            }
        }

        private void fill(IEditModel argModel, String argKey, String argValue) {
            if (argKey == null || argValue == null || argModel.getFieldDef(argKey) == null) {
                return;
            }
            Object current = argModel.getValue(argKey);
            if (current == null || current.toString().isEmpty()) {
                argModel.setValue(argKey, argValue);
            }
        }
    }
}
