/*
 * Keeps a registry of identity verification kinds keyed by trimmed, upper-cased name, so valueOf
 * hands back one shared instance per name. A name not yet seen gets a new instance that is created
 * and registered. The predefined constants register themselves during class initialization through
 * that same valueOf path. Equality, hashing and ordering use only the normalized name.
 */
package dtv.pos.tender;

import dtv.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class IdentityVerificationType implements Comparable<IdentityVerificationType>
{
  /**
   * Created by the first constructor call, which the constants below reach during class
   * initialization; every instance ever built stays in this map.
   */
  private static Map<String, IdentityVerificationType> _values;
  public static final IdentityVerificationType DRIVER_LICENSE = valueOf("DRIVER_LICENSE");
  public static final IdentityVerificationType SOCIAL_SECURITY = valueOf("SOCIAL_SECURITY");
  public static final IdentityVerificationType MILITARY_ID = valueOf("MILITARY_ID");
  public static final IdentityVerificationType CREDIT_CARD = valueOf("CREDIT_CARD");
  public static final IdentityVerificationType EMPLOYEE_ID = valueOf("EMPLOYEE_ID");
  public static final IdentityVerificationType CUSTOMER_CARD = valueOf("CUSTOMER_CARD");
  public static final IdentityVerificationType ANY = valueOf("ANY");
  private final String _name;

  public static IdentityVerificationType valueOf(String argName)
  {
    IdentityVerificationType match = null;

    // Null or empty names yield null. A name such as " driver_license " normalizes to
    // DRIVER_LICENSE and returns the existing constant.
    if (! StringUtils.isEmpty(argName)) {
      if (_values != null) {
        match = _values.get(normalize(argName));
      }
      if (match == null) {
        // The constructor registers the new instance, so a later valueOf with the same name
        // returns it.
        match = new IdentityVerificationType(argName);
      }
    }

    return match;
  }

  private static final String normalize(String argName)
  {
    return argName.trim().toUpperCase();
  }

  private IdentityVerificationType(String argName)
  {
    _name = normalize(argName);
    if (_values == null) {
      _values = new HashMap<>();
    }
    _values.put(_name, this);
  }

  @Override
  public int compareTo(IdentityVerificationType argOther)
  {
    return _name.compareTo(argOther._name);
  }

  @Override
  public boolean equals(Object argObj)
  {
    if (argObj == this) {
      return true;
    }
    if (!(argObj instanceof IdentityVerificationType)) {
      return false;
    }

    return new EqualsBuilder().append(_name, ((IdentityVerificationType)argObj)._name).isEquals();
  }

  @Override
  public int hashCode()
  {
    return new HashCodeBuilder(17, 37).append(_name).toHashCode();
  }

  @Override
  public final String toString()
  {
    return _name;
  }

}
