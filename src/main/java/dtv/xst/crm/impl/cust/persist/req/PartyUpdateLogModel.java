package dtv.xst.crm.impl.cust.persist.req;

/** TODO */
public class PartyUpdateLogModel extends dtv.logbuilder.model.AbstractLogModel {
}
