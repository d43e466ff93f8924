package oblivion.db.op;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oblivion.db.Attribute;
import oblivion.db.Data;
import oblivion.db.DBException;
import oblivion.db.Field;
import oblivion.db.Record;
import oblivion.db.Schema;
import oblivion.db.TableIterator;

/**
 * Registry of the operators, by family. Functions are also found by class name, or by an alias
 * (an old class name) so that saved references keep working.
 */

public final class OperatorManager {

    /** family -> operators, in the order added **/
    private static final Map<String, List<Operator>> FAMILIES =
        new LinkedHashMap<String, List<Operator>>();

    /** class name or alias -> operator **/
    private static final Map<String, Operator> NAMES = new HashMap<String, Operator>();

    /** value type -> class of its Cond and ToObject operators **/
    private static final Map<Class, Class> CONDITIONALS = new HashMap<Class, Class>();
    private static final Map<Class, Class> TO_OBJECTS = new HashMap<Class, Class>();

    private OperatorManager() {
    }

    //
    //  Registration
    //

    /** adds operator to family; adding twice gives two entries **/
    public static synchronized void add(String family, Operator operator) {
        // A family's list is created on its first add.
        List<Operator> list = FAMILIES.get(family);
        if (list == null) {
            list = new ArrayList<Operator>();
            FAMILIES.put(family, list);
        }
        list.add(operator);
        // A later operator of the same class replaces this name entry, while the family list keeps
        // both.
        NAMES.put(operator.getClass().getName(), operator);
        if (operator instanceof GenericFunctions.Cond) {
            // Keyed by result type; the latest Cond registered for a type wins.
            CONDITIONALS.put(operator.getAttribute().getType(), operator.getClass());
        }
        if (operator instanceof GenericFunctions.ToObject) {
            // Keyed by input type, taken from the first schema attribute.
            TO_OBJECTS.put(operator.getSchema().typeAt(0), operator.getClass());
        }
    }

    /** aliases: other (old) class names under which the operator is found **/
    public static synchronized void add(String family, Operator operator, String[] aliases) {
        add(family, operator);
        for (int i = 0; i < aliases.length; i++) {
            // Aliases go into the name table only, and may replace an earlier entry of the same
            // name.
            NAMES.put(aliases[i], operator);
        }
    }

    //
    //  Lookup
    //

    /** @return operators of the family, in the order added **/
    public static synchronized List<Operator> getOperators(String family) {
        List<Operator> list = FAMILIES.get(family);
        if (list == null) {
            return Collections.emptyList();
        }
        // A snapshot, so later adds do not show, and callers cannot change the registry through
        // it.
        return Collections.unmodifiableList(new ArrayList<Operator>(list));
    }

    /** @return operator registered under class name or alias, or null **/
    public static synchronized Operator get(String name) {
        return NAMES.get(name);
    }

    /** @return the registered function of the class, else a new one made by its no-arg constructor **/
    public static synchronized Operator getFunction(Class type) {
        Operator operator = NAMES.get(type.getName());
        if (operator == null) {
            try {
                // Requires a no-arg constructor; operators that take a count cannot be made here.
                // Any reflection failure becomes a DBException.
                operator = (Operator) type.getDeclaredConstructor().newInstance();
            }
            catch (ReflectiveOperationException e) {
                throw new DBException("Cannot create operator " + type.getName() + ": " + e);
            }
            // Cached under the class name, so later calls get this same instance; it joins no
            // family.
            NAMES.put(type.getName(), operator);
        }
        return operator;
    }

    public static Operator getAggregate(Class type) {
        // Aggregates are found and made the same way as functions.
        return getFunction(type);
    }

    /** @return class of the registered Cond operator for values of type, or null **/
    public static synchronized Class getConditional(Class type) {
        return CONDITIONALS.get(type);
    }

    /** @return class of the registered ToObject operator for values of type, or null **/
    public static synchronized Class getToObject(Class type) {
        return TO_OBJECTS.get(type);
    }

    //
    //  Creation
    //

    public static Operator createDefault(Attribute attribute) {
        // Uses the default value of the attribute's type.
        return new ValueOperator(attribute);
    }

    /** @return index operator: (group, keyEx, idEx, key, default) -> idEx of the record whose keyEx is key **/
    public static Operator createIndex(Attribute attribute) {
        return new Index(attribute);
    }

    /**
     * Looks up key among the records of group: keyEx is evaluated on each record, and on the first
     * one where it equals key, idEx gives the result. With no such record the result is default.
     */
    private static final class Index extends FunctionOperator {

        Index(Attribute attribute) {
            super("index",
                  attribute,
                  new Schema(new Attribute[] {
                      new Attribute(Data.class, "group"),
                      new Attribute(Expression.class, "keyEx"),
                      new Attribute(Expression.class, "idEx"),
                      new Attribute(Object.class, "key"),
                      new Attribute(attribute.getType(), "default") }),
                  false);
        }

        public void evaluate(Field dst, Field[] src) {
            Data group = (Data) src[0].getObject();
            Expression kex = (Expression) src[1].getObject();
            Expression iex = (Expression) src[2].getObject();
            Object key = src[3].getObject();
            // If any of group, keyEx or idEx is null, the result is the default.
            if (group != null && kex != null && iex != null) {
                Field k = kex.getAttribute().newInstance();
                TableIterator i = group.getTable().scan();
                // n is the position in the scan; the first record is flagged by n == 0.
                for (int n = 0; !i.atEnd(); n++, i.advance()) {
                    Record r = i.getRecord();
                    kex.evaluate(k, r.getFields(), r.getID(), n, n == 0);
                    Object value = k.getValue();
                    // A null key matches only a null value; otherwise Java equals decides, so an
                    // Integer 1 key does not match a Long 1 value.
                    if (value == null ? key == null : value.equals(key)) {
                        // The first match wins; records after it are never looked at.
                        iex.evaluate(dst, r.getFields(), r.getID(), n, n == 0);
                        return;
                    }
                }
            }
            // Also reached when the group is empty or no record matches.
            dst.setValue(src[4]);
        }

    }

}
