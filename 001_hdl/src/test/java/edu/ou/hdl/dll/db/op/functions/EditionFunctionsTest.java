/*
 * Checks the edition operators end to end. Each test calls an init method so the family is
 * registered, then looks an operator up by name in that family. It builds one input field per
 * Source made from the sample XML files, evaluates the operator, and flattens the resulting table
 * into "|"-joined row strings to compare with expected lists. The tests compare the one-file
 * family with the family that reads a separate witness file, and compare both with the tables that
 * EditionConverter3 and EditionConverter4 build directly.
 */
package edu.ou.hdl.dll.db.op.functions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import edu.ou.hdl.dll.core.converter.EditionConverter3;
import edu.ou.hdl.dll.core.converter.EditionConverter4;
import oblivion.db.Data;
import oblivion.db.Field;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.Operator;
import oblivion.db.op.OperatorManager;
import oblivion.io.Source;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The edition operators read the sample edition (samples/edition.xml) into witness, lemma,
 * collation, variant and base-text tables.
 */
class EditionFunctionsTest {

    /**
     * A Source is built from the file's URL, so relative paths such as samples/edition.xml resolve
     * against the working directory of the test run.
     */
    private static Source source(File file) throws Exception {
        return new Source(file.toURI().toURL());
    }

    /** the rows of the table that the family's operator name gives for the sources **/
    private static List<String> rows(String family, String name, Source... sources) {
        // Scans the family's operators in order and uses the first whose name matches exactly; if
        // none matches, the loop ends and the name is thrown as an IllegalArgumentException.
        for (Operator op : OperatorManager.getOperators(family)) {
            if (op.getName().equals(name)) {
                // The cast assumes the named operator is a FunctionOperator; any other kind fails
                // here with a ClassCastException.
                FunctionOperator f = (FunctionOperator) op;
                // Each input field is made from the operator's input attribute at the same
                // position. The sources must therefore come in the operator's order, for example
                // the bare edition before the witness file in the second test.
                Field[] src = new Field[sources.length];
                for (int i = 0; i < src.length; i++) {
                    src[i] = f.getSchema().at(i).newInstance();
                    src[i].setObject(sources[i]);
                }
                // The output field is made from the operator's result attribute and filled by
                // evaluate. Its object is a Data whose table is taken to be a MemoryTable.
                Field dst = f.getAttribute().newInstance();
                f.evaluate(dst, src);
                return rows((MemoryTable) ((Data) dst.getObject()).getTable());
            }
        }
        throw new IllegalArgumentException(name);
    }

    /**
     * Turns each record into one string of its values in column order. A record (1, "A") gives
     * "1|A", and a float 0 shows as "0.0".
     */
    private static List<String> rows(MemoryTable t) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < t.size(); i++) {
            Record r = t.at(i);
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < r.size(); j++) {
                // The separator goes before every value except the first, so no row starts or ends
                // with "|".
                sb.append(j == 0 ? "" : "|").append(r.getObject(j));
            }
            rows.add(sb.toString());
        }
        return rows;
    }

    @Test
    void oneTeiFileGivesAllFiveTables() throws Exception {
        EditionFunctions2.init();
        Source e = source(new File("samples/edition.xml"));
        String f = EditionFunctions2.FAMILY_EDITION;
        // Witnesses are numbered from 1 in document order; each row is ID and sigil.
        assertEquals(List.of("1|A", "2|B", "3|C"), rows(f, "editionWitnessData", e));
        assertEquals(List.of("1|disobedience|1|14|1", "2|forbidden|1|14|2", "3|heav'nly|2|15|7", "4|Muse|2|15|7"),
                     rows(f, "editionLemmaData", e));
        assertEquals(List.of("1|C1.14.1|1|1", "2|C1.14.1|1|2", "3|C1.14.2|2|1", "4|C2.15.7|3|1", "5|C2.15.7|4|1"),
                     rows(f, "editionCollationData", e));
        // the readings of the app nested in the lem of line 7 count for that app only
        assertEquals(List.of("1|disobedyence|1|3|3|0.0", "2|disobedience|1|1|4|0.0", "3|disobedience|1|2|4|0.0",
                             "4|forbidd'n|2|2|3|0.0", "5|forbidd'n|2|3|3|0.0", "6|forbidden|2|1|4|0.0",
                             "7|heavenly Muse|3|3|3|0.0", "8|heav'nly Muse|3|1|4|0.0", "9|muse|4|2|3|0.0", "10|Muse|4|1|4|0.0"),
                     rows(f, "editionVariantData", e));
        // The base text has 20 rows, but only the first four and the last three are spelled out.
        List<String> text = rows(f, "editionBaseTextData", e);
        assertEquals(20, text.size());
        assertEquals(List.of("1|Part One|-1|1|0|0|5", "2|line break|-1|1|14|1|4", "3|Of man's first |-1|1|14|1|1",
                             "4|disobedience |1|1|14|1|2"), text.subList(0, 4));
        assertEquals(List.of("18|heav'nly |3|2|15|7|3", "19|Muse |4|2|15|7|2", "20| that|-1|2|15|7|1"), text.subList(17, 20));
    }

    /**
     * Strips the witness list from the edition and checks two things. First, the two-file family,
     * reading the bare edition plus samples/witnesses.xml, gives the same four tables as the
     * one-file family on the full edition. Second, the one-file family on the bare file finds no
     * witnesses.
     */
    @Test
    void editionAndWitnessFilesGiveTheSameTables(@TempDir Path dir) throws Exception {
        EditionFunctions.init();
        EditionFunctions2.init();
        // the sample edition without its own list of witnesses
        String text = Files.readString(Path.of("samples/edition.xml"), StandardCharsets.UTF_8);
        Path bare = dir.resolve("bare.xml");
        // (?s) lets . match line breaks. The greedy .* removes everything from the first <listWit>
        // to the last </listWit>.
        Files.writeString(bare, text.replaceAll("(?s)<listWit>.*</listWit>", ""), StandardCharsets.UTF_8);
        Source e = source(new File("samples/edition.xml"));
        Source b = source(bare.toFile());
        Source w = source(new File("samples/witnesses.xml"));
        // The base-text table is left out of this comparison.
        for (String name : new String[] { "editionWitnessData", "editionLemmaData", "editionCollationData", "editionVariantData" }) {
            List<String> one = rows(EditionFunctions2.FAMILY_EDITION, name, e);
            assertEquals(one, rows(EditionFunctions.FAMILY_EDITION, name, b, w), name);
        }
        assertEquals(List.of(), rows(EditionFunctions2.FAMILY_EDITION, "editionWitnessData", b));
    }

    /**
     * Changes the edition and checks that both converters still agree with the operators on lemmas
     * and variants, for the original file and for the changed one.
     */
    @Test
    void theOtherConvertersGiveTheSameTables(@TempDir Path dir) throws Exception {
        EditionFunctions2.init();
        String f = EditionFunctions2.FAMILY_EDITION;
        // a column milestone, and the app nested in the lem of line 7 without a lem of its own
        String text = Files.readString(Path.of("samples/edition.xml"), StandardCharsets.UTF_8)
                .replace("n=\"15\"/>", "n=\"15\"/><milestone type=\"column\" n=\"2\"/>")
                .replace("<lem wit=\"#A\">Muse</lem>", "");
        // replace changes every occurrence: a column milestone follows each element ending in
        // n="15"/>, and each <lem wit="#A">Muse</lem> is dropped.
        Path bare = dir.resolve("bare.xml");
        Files.writeString(bare, text, StandardCharsets.UTF_8);
        Source b = source(bare.toFile());
        List<String> basetext = rows(f, "editionBaseTextData", b);
        // subList(17, size) takes rows 18 onward, so the base text now has 19 rows. The "Muse "
        // row is gone, and " that" follows "heav'nly " directly.
        assertEquals(List.of("18|heav'nly |3|2|15|7|3", "19| that|-1|2|15|7|1"), basetext.subList(17, basetext.size()));
        for (Source s : new Source[] { source(new File("samples/edition.xml")), b }) {
            // Both converters are built from the same Source that the operators read, so each pair
            // of tables compared comes from the same input.
            EditionConverter3 c3 = new EditionConverter3(s);
            EditionConverter4 c4 = new EditionConverter4(s);
            for (MemoryTable t : new MemoryTable[] { c3.getLemmaTable(), c4.getLemmaTable() }) {
                assertEquals(rows(f, "editionLemmaData", s), rows(t));
            }
            for (MemoryTable t : new MemoryTable[] { c3.getVariantTable(), c4.getVariantTable() }) {
                assertEquals(rows(f, "editionVariantData", s), rows(t));
            }
        }
    }

}
