/*
 * Checks the Phonetic and HTML operators by name after init registers them. op finds a
 * FunctionOperator by family and name. A negative count returns the registered operator, and
 * otherwise createInstance(count) makes one that takes count inputs. evaluate fills one typed
 * field per value and returns the output field's object.
 */
package edu.ou.hdl.util.db.op.functions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.net.URL;

import oblivion.db.Field;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.Operator;
import oblivion.db.op.OperatorManager;
import org.junit.jupiter.api.Test;

/**
 * The Phonetic and HTML operators, as init() registers them.
 */
class UtilFunctionsTest {

    /** the registered operator of the family, taking count inputs **/
    private static FunctionOperator op(String family, String name, int count) {
        for (Operator op : OperatorManager.getOperators(family)) {
            if (op.getName().equals(name)) {
                FunctionOperator f = (FunctionOperator) op;
                // Negative count takes the operator as registered; otherwise it takes an instance
                // for that many inputs.
                return count < 0 ? f : f.createInstance(count);
            }
        }
        // Fails loudly for a name that is not registered in the family.
        throw new IllegalArgumentException(name);
    }

    private static Object evaluate(FunctionOperator op, Object... values) {
        Field[] src = new Field[values.length];
        // Fills only as many fields as values are given, so "div" built for 4 inputs is fed 3.
        for (int i = 0; i < src.length; i++) {
            src[i] = op.getSchema().at(i).newInstance();
            src[i].setObject(values[i]);
        }
        Field dst = op.getAttribute().newInstance();
        op.evaluate(dst, src);
        return dst.getObject();
    }

    @Test
    void phoneticEncodingsAndDifferences() {
        PhoneticFunctions.init();
        String f = PhoneticFunctions.FAMILY_PHONETIC;
        assertEquals("R163", evaluate(op(f, "soundexEncoding", -1), "Robert"));
        assertEquals("R901096", evaluate(op(f, "refinedSoundexEncoding", -1), "Robert"));
        assertEquals(4, evaluate(op(f, "soundexDifference", -1), "Robert", "Rupert"));
        assertEquals(7, evaluate(op(f, "refinedSoundexDifference", -1), "Robert", "Rupert"));
        // the encoders throw on a letter they cannot map
        assertNull(evaluate(op(f, "soundexEncoding", -1), "\u00c9clair"));
        assertNull(evaluate(op(f, "refinedSoundexEncoding", -1), "\u00c9clair"));
    }

    @Test
    void htmlBuilders() throws Exception {
        HTMLFunctions.init();
        String f = HTMLFunctions.FAMILY_HTML;
        // The two style values are joined into one style attribute.
        assertEquals("<div style=\"color:red;margin:0\">hi</div>", evaluate(op(f, "div", 4), "hi", "color:red;", "margin:0"));
        // A null content gives an empty element.
        assertEquals("<b></b>", evaluate(op(f, "b", -1), (Object) null));
        assertEquals("<br/>", evaluate(op(f, "br", -1)));
        // The URL value becomes the href, and the third value becomes the style.
        assertEquals("<a href=\"http://example.org/\" style=\"color:red\">home</a>",
                     evaluate(op(f, "a", 3), "home", new URL("http://example.org/"), "color:red"));
    }

}
