package dtv.email;

/** TODO */
public class EmailTransportParams {
}
