/*
 * Data model of a party cross-reference, with no fields of its own beyond what its base class
 * supplies.
 */
package dtv.xst.dao.crm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.crm.IPartyCrossReference;

/**
 * Model of {@link IPartyCrossReference}.
 */
public class PartyCrossReferenceModel extends AbstractDataModelImpl implements IPartyCrossReference {

    private static final long serialVersionUID = 1L;

}
