package dtv.xst.crm.impl.cust.persist.req;

/** TODO */
public class PartyCreateLogModel extends dtv.logbuilder.model.AbstractLogModel {
}
