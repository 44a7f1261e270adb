/*
 * Implements DynamicMBean by reflection over the subclass's public methods. getMBeanInfo lists
 * getters with no arguments as attributes, each paired with a one-argument setter when one exists,
 * and lists the other public instance methods as operations. getAttribute, setAttribute and invoke
 * find the target through findMethod by name and parameter count, and run it through call, which
 * turns reflection failures into JMX exceptions. registerMBean runs after construction through
 * @PostConstruct; it registers the bean under its simple class name and then calls startMBean.
 */
package dtv.jmx;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.IntrospectionException;
import javax.management.JMException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.ReflectionException;

/**
 * Base of the program's MBeans: their public getters/setters are the attributes, their other public methods the operations; registered as dtv:type=<class name> when made.
 */
public abstract class AbstractDtvMBean implements DynamicMBean {
    /** Registers this bean and starts it. */
    @PostConstruct
    public void registerMBean() {
        // Registration happens first, so startMBean runs with the bean already reachable through
        // the MBean server.
        JmxAgent.register(this, "dtv:type=" + getClass().getSimpleName());
        startMBean();
    }

    /** Starts the work of the bean, once registered. */
    public abstract void startMBean();

    @Override
    public Object getAttribute(String argAttribute) throws AttributeNotFoundException, MBeanException, ReflectionException {
        // For the attribute "Running", getRunning() is tried first and then isRunning(); the
        // is-form is taken whatever its return type.
        Method getter = findMethod("get" + argAttribute, 0);
        if (getter == null) {
            getter = findMethod("is" + argAttribute, 0);
        }
        if (getter == null) {
            throw new AttributeNotFoundException(argAttribute);
        }
        return call(getter);
    }

    @Override
    public void setAttribute(Attribute argAttribute) throws AttributeNotFoundException, MBeanException, ReflectionException {
        // Only the name and a single parameter are matched; a value of the wrong type surfaces
        // from call as a ReflectionException.
        Method setter = findMethod("set" + argAttribute.getName(), 1);
        if (setter == null) {
            throw new AttributeNotFoundException(argAttribute.getName());
        }
        call(setter, argAttribute.getValue());
    }

    @Override
    public AttributeList getAttributes(String[] argAttributes) {
        AttributeList list = new AttributeList();
        // Each failed attribute is dropped on its own, so the list can be shorter than the names
        // asked for.
        for (String name : argAttributes) {
            try {
                list.add(new Attribute(name, getAttribute(name)));
            } catch (JMException ex) {
                // an attribute that cannot be read is left out
            }
        }
        return list;
    }

    @Override
    public AttributeList setAttributes(AttributeList argAttributes) {
        AttributeList set = new AttributeList();
        // The returned list holds only the attributes actually set, which is how the caller learns
        // which ones failed.
        for (Attribute attribute : argAttributes.asList()) {
            try {
                setAttribute(attribute);
                set.add(attribute);
            } catch (JMException ex) {
                // an attribute that cannot be set is left out of the answer
            }
        }
        return set;
    }

    @Override
    public Object invoke(String argMethod, Object[] argArguments, String[] argParams)
            throws MBeanException, ReflectionException {
        // A JMX client may pass null for a no-argument operation; an empty array lets it match a
        // zero-parameter method.
        Object[] args = (argArguments == null) ? new Object[0] : argArguments;
        // Overloads are told apart by argument count only; the signature in argParams is not
        // consulted.
        Method method = findMethod(argMethod, args.length);
        if (method == null) {
            throw new ReflectionException(new NoSuchMethodException(argMethod), argMethod);
        }
        return call(method, args);
    }

    @Override
    public MBeanInfo getMBeanInfo() {
        List<MBeanAttributeInfo> attributes = new ArrayList<>();
        List<MBeanOperationInfo> operations = new ArrayList<>();
        for (Method method : getClass().getMethods()) {
            // Object's methods and static methods are kept out of both lists.
            if (method.getDeclaringClass() == Object.class || Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            String name = method.getName();
            try {
                // An "is" method counts as a getter only when it returns boolean or Boolean; a
                // bare "is" or "get" never counts.
                boolean isGetter = name.startsWith("is") && name.length() > 2
                        && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class);
                // Methods declared on this base class are excluded from both attributes and
                // operations. Their overrides in a subclass, such as startMBean, are declared
                // there and so are listed.
                if (((name.startsWith("get") && name.length() > 3) || isGetter) && method.getParameterCount() == 0
                        && method.getDeclaringClass() != AbstractDtvMBean.class) {
                    // "isRunning" gives the property "Running" and "getCount" gives "Count"; when
                    // no setter exists it is null and the attribute is read-only.
                    String property = name.substring(isGetter ? 2 : 3);
                    Method setter = findMethod("set" + property, 1);
                    attributes.add(new MBeanAttributeInfo(property, name, method, setter));
                } else if (method.getDeclaringClass() != AbstractDtvMBean.class) {
                    operations.add(new MBeanOperationInfo(name, method));
                }
            } catch (IntrospectionException ex) {
                // MBeanAttributeInfo rejects a getter and setter whose types disagree; the getter
                // is then offered as an operation instead.
                operations.add(new MBeanOperationInfo(name, method));
            }
        }
        // No constructors or notifications are described, so their arrays are null.
        return new MBeanInfo(getClass().getName(), getClass().getSimpleName(),
                attributes.toArray(new MBeanAttributeInfo[0]), null, operations.toArray(new MBeanOperationInfo[0]), null);
    }

    /**
     * Renders a value as HTML for the JMX console.
     * @param argValue the value (HTML text is kept as it is)
     * @return its text, empty for null
     */
    protected String toHtmlString(Object argValue) {
        return (argValue == null) ? "" : argValue.toString();
    }

    private Method findMethod(String argName, int argParamCount) {
        for (Method method : getClass().getMethods()) {
            // The first match in getMethods order wins, and that order is not specified.
            if (method.getName().equals(argName) && method.getParameterCount() == argParamCount) {
                return method;
            }
        }
        return null;
    }

    private Object call(Method argMethod, Object... argArgs) throws MBeanException, ReflectionException {
        try {
            return argMethod.invoke(this, argArgs);
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            // The method's own exception becomes the cause when it is an Exception; an Error stays
            // wrapped in the InvocationTargetException.
            throw new MBeanException((cause instanceof Exception) ? (Exception) cause : ex, argMethod.getName());
        } catch (IllegalAccessException | IllegalArgumentException ex) {
            // IllegalArgumentException arises when the argument count or types do not fit the
            // method.
            throw new ReflectionException(ex, argMethod.getName());
        }
    }
}
