package dtv.pos.framework.ui.model;

import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.type.ModelKey;
import dtv.util.temp.InjectionHammer;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.springframework.beans.factory.BeanFactory;

/**
 * Makes the list models of the station model. Each model key name is configured with the name of a
 * (prototype) Spring bean, or with a class having a public no-argument constructor; the model made
 * is started with {@link IListEditModel#init()}.
 */
public class ListEditModelFactory {

    @Inject
    private BeanFactory _beanFactory;

    private Map<String, String> _models = new HashMap<>();

    /**
     * @param argModels the bean name or class name of the model of each model key name
     */
    public void setModels(Map<String, String> argModels) {
        _models = new HashMap<>(argModels);
    }

    /**
     * @param argKey the model key
     * @return a new started model, or null when none is configured for the key
     */
    @SuppressWarnings("unchecked")
    public <M extends IListEditModel<Object>> M createListModel(ModelKey<M> argKey) {
        String name = _models.get(argKey.getName());
        if (name == null) {
            return null;
        }
        M model;
        if (_beanFactory.containsBean(name)) {
            model = (M) _beanFactory.getBean(name);
        }
        else {
            try {
                model = (M) Class.forName(name).getDeclaredConstructor().newInstance();
                InjectionHammer.forceAtInjectProcessing(model);
            }
            catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("cannot make list model [" + argKey.getName() + "]", ex);
            }
        }
        model.init();
        return model;
    }
}
