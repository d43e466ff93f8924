/*
 * A constant leaf with no inputs. The value is stored in a Field of the attribute's type once, at
 * construction, and each evaluation sets dst from that field.
 */
package oblivion.db.op;

import java.util.Objects;

import oblivion.db.Attribute;
import oblivion.db.Field;

/**
 * A fixed value.
 */

public class ValueOperator extends Operator {

    private final Object value;
    private final Field field;

    /** the default value of the attribute's type **/
    public ValueOperator(Attribute attribute) {
        this(attribute, attribute.newInstance().getValue());
    }

    public ValueOperator(Attribute attribute, Object value) {
        // The printed name is the value's text, which is "null" for a null value.
        this(String.valueOf(value), attribute, value);
    }

    protected ValueOperator(String name, Attribute attribute, Object value) {
        super(name, attribute, NULL_SCHEMA, false, 1);
        this.value = value;
        this.field = attribute.newInstance();
        field.setObject(value);
    }

    public Object getObject() {
        return value;
    }

    public void evaluate(Field dst, Field[] src) {
        dst.setValue(field);
    }

    public boolean equals(Object object) {
        // Beyond class, name, attribute and schema, the values must match by Objects.equals, and
        // two nulls count as equal.
        return super.equals(object) && Objects.equals(value, ((ValueOperator) object).value);
    }

}
