package oblivion.db.op;

import oblivion.db.Attribute;
import oblivion.db.Field;
import oblivion.db.Schema;
import oblivion.util.Bank;

/**
 * A node operation of an Expression: takes inputs of the types of its schema and writes a result
 * of the type of its attribute.
 */

public abstract class Operator implements Sensitive {

    //
    //  Constants
    //

    /** schema of an operator that takes no input **/
    public static final Schema NULL_SCHEMA = Schema.EMPTY;

    public static final Attribute OBJECT_ATTR = new Attribute(Object.class, "object");

    //
    //  Internal state
    //

    private final String name;
    private final Attribute attribute;
    private final Schema schema;
    private final boolean variant;

    /** 1 prefix, 2 infix, 3 postfix, 4 bracket, else function call (see Expression.format) **/
    private final int format;

    /**
     * The format selects how Expression prints the node; see the field comment for the codes.
     */
    protected Operator(String name,
                       Attribute attribute,
                       Schema schema,
                       boolean variant,
                       int format) {
        this.name = name;
        this.attribute = attribute;
        this.schema = schema;
        this.variant = variant;
        this.format = format;
    }

    //
    //  Access
    //

    public String getName() {
        return name;
    }

    /** @return result attribute **/
    public Attribute getAttribute() {
        return attribute;
    }

    /** @return schema of the inputs **/
    public Schema getSchema() {
        return schema;
    }

    public int getFormat() {
        return format;
    }

    /** @return true if the result can differ for equal inputs, so it may not be folded **/
    public boolean isVariant() {
        return variant;
    }

    //
    //  Operation
    //

    /** evaluate from the input fields **/
    public abstract void evaluate(Field dst, Field[] src);

    /**
     * Evaluation within a pass over records: id and count of the record, rec its fields (null when
     * folding constants), first true on the first record of the pass.
     **/
    public void evaluate(Field dst,
                         Field[] src,
                         int id,
                         int count,
                         Field[] rec,
                         boolean first) {
        // This default ignores the pass context; operators that need the record ID override it, as
        // Identifier does.
        evaluate(dst, src);
    }

    /** evaluation of an Enclosing operator; triggers hold the enclosed inputs **/
    public void evaluate(Field dst,
                         Field[] src,
                         int id,
                         int count,
                         Field[] rec,
                         boolean first,
                         Expression.Triggered[] triggers) {
        // This default drops the triggers and evaluates as an ordinary node.
        evaluate(dst, src, id, count, rec, first);
    }

    //
    //  Sensitive Interface
    //

    public void collectSensitivities(Bank v) {
    }

    //
    //  Object Interface
    //

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // An exact class match is required, so a subclass never equals its parent, even with the
        // same name, attribute and schema.
        if (object == null || object.getClass() != getClass()) {
            return false;
        }
        Operator that = (Operator) object;
        // Only the shared state is compared here; subclasses also compare their own value or
        // variable.
        return name.equals(that.name) &&
               attribute.compare(that.attribute) &&
               schema.compare(that.schema);
    }

    public int hashCode() {
        // Equal operators share class and name, so this hash agrees with equals. Subclass
        // instances that differ only in their own fields collide.
        return getClass().hashCode() ^ name.hashCode();
    }

    public String toString() {
        return name;
    }

}
