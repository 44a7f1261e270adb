package dtv.pos.framework.form.component;

import dtv.pos.iframework.ui.model.IFormModel;

/**
 * The chart component of the form configuration (type CHART).
 * @param <T> the type of the form model
 */
public class FormChart<T extends IFormModel> extends AbstractFormChart<T> {
}
