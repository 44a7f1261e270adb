package dtv.pos.framework.form;

import dtv.pos.iframework.form.IEditModel;

/**
 * An edit model shown as a grid of pages of cells.
 */
public interface IGridEditModel extends IEditModel {
}
