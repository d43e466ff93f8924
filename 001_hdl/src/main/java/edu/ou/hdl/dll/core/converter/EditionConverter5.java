/*
 * Converts an XML critical edition into five in-memory tables: witnesses, base text, lemmas,
 * collation and variants. All the work happens in the constructor, which parses the edition and,
 * optionally, a separate witness document, and then walks every element in document order. The
 * first pass numbers the witness elements and fills wmap, which maps "#id" to a witness ID. The
 * later pass needs wmap to resolve wit and source attributes, so it must run second. That pass
 * tracks the current part, page and line from div, milestone and l elements, and emits lemma,
 * collation, variant and base-text rows as it goes. The getters then expose the finished tables.
 */
package edu.ou.hdl.dll.core.converter;

import java.io.IOException;
import java.io.Reader;

import oblivion.db.Attribute;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.RecordManager;
import oblivion.db.Schema;
import oblivion.io.Source;
import oblivion.util.Hash;
import oblivion.util.SearchUtilities;
import oblivion.xml.XMLFileUtilities;

import org.apache.commons.lang3.ArrayUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public final class EditionConverter5 {

    /**
     * Records fill these columns by position (setInt(0, ...), setString(1, ...) and so on), so
     * reordering or inserting attributes here means changing every matching setter index.
     */
    public static final Attribute[] A_BASETEXT = {
        new Attribute(int.class, "BID"),
        new Attribute(String.class, "Text"),
        new Attribute(int.class, "LID"),
        new Attribute(int.class, "PartNumber"),
        new Attribute(int.class, "PageNumber"),
        new Attribute(int.class, "LineNumber"),
        new Attribute(int.class, "Type")
    };

    public static final Attribute[] A_COLLATION = {
        new Attribute(int.class, "CID"),
        new Attribute(String.class, "Location"),
        new Attribute(int.class, "LID"),
        new Attribute(int.class, "WID")
    };

    public static final Attribute[] A_LEMMA = {
        new Attribute(int.class, "LID"),
        new Attribute(String.class, "Lemma"),
        new Attribute(int.class, "PartNumber"),
        new Attribute(int.class, "PageNumber"),
        new Attribute(int.class, "LineNumber")
    };

    public static final Attribute[] A_VARIANT = {
        new Attribute(int.class, "VID"),
        new Attribute(String.class, "Name"),
        new Attribute(int.class, "LID"),
        new Attribute(int.class, "WID"),
        new Attribute(String.class, "Type"),
        new Attribute(double.class, "Distance")
    };

    public static final Attribute[] A_WITNESS = {
        new Attribute(int.class, "WID"),
        new Attribute(String.class, "Witness")
    };

    public static final Schema S_BASETEXT = new Schema(EditionConverter5.A_BASETEXT);

    public static final Schema S_COLLATION = new Schema(EditionConverter5.A_COLLATION);

    public static final Schema S_LEMMA = new Schema(EditionConverter5.A_LEMMA);

    public static final Schema S_VARIANT = new Schema(EditionConverter5.A_VARIANT);

    public static final Schema S_WITNESS = new Schema(EditionConverter5.A_WITNESS);

    /**
     * XML tags whose xml:id is taken as a witness.
     */
    private static final String[] WITNESS_TAGS = {
        "bibl",
        "handNote",
        "listBibl",
        "person",
        "witness"
    };

    private static final String[] BASETEXT_TYPES = {
        "text",
        "lemma",
        "speaker",
        "title",
        "line break",
        "page break",
        "part break"
    };

    /**
     * Each table is built fully in the constructor; the getters return these same instances.
     */
    private final MemoryTable tbasetext;

    private final MemoryTable tcollation;

    private final MemoryTable tlemma;

    private final MemoryTable tvariant;

    private final MemoryTable twitness;

    /**
     * witness map
     */
    private final Hash wmap;

    /**
     * lemma map
     */
    private final Hash lmap;

    /**
     * The next LID given to a lemma row of the base-text table. It starts at 1 and advances once
     * per lemma row that addBaseTable stores, separately from the kl counter that numbers the
     * lemma table.
     */
    private transient int lemmaBase;

    /**
     * The element list the builders walk. The constructor points it at the witness document for
     * the witness pass and then back at the edition.
     */
    private transient NodeList allNodes;

    /**
     * Passes a null witness source, so the witnesses are read from the edition itself.
     */
    public EditionConverter5(final Source esource) throws IOException {
        this(esource, null);
    }

    /**
     * Reads the witnesses from wsource, the rest from esource. With a null wsource the witnesses
     * come from the edition itself.
     */
    public EditionConverter5(final Source esource, final Source wsource) throws IOException {
        this.wmap = new Hash();
        this.lmap = new Hash();

        try {
            Reader ereader =
                    esource.createBufferedReader();
            Document ed =
                    XMLFileUtilities.readDocument(ereader);
            // normalize merges adjacent text nodes and drops empty ones, so the direct-text loops
            // see each run of text once.
            ed.getDocumentElement().normalize();

            this.lemmaBase = 1;
            // getElementsByTagName("*") lists elements in document order, so a div or page
            // milestone is seen before the lines it governs.
            this.allNodes = ed.getElementsByTagName("*");

            // Init tables.
            tbasetext = new MemoryTable(EditionConverter5.S_BASETEXT);
            tcollation = new MemoryTable(EditionConverter5.S_COLLATION);
            tlemma = new MemoryTable(EditionConverter5.S_LEMMA);
            tvariant = new MemoryTable(EditionConverter5.S_VARIANT);
            twitness = new MemoryTable(EditionConverter5.S_WITNESS);

            // Build tables.
            if (wsource != null) {
                Document wd = XMLFileUtilities.readDocument(wsource.createBufferedReader());
                // Only allNodes is swapped; buildWitnessTable reads nothing else from the
                // document.
                this.allNodes = wd.getElementsByTagName("*");
                buildWitnessTable();
                this.allNodes = ed.getElementsByTagName("*");
            } else {
                buildWitnessTable();
            }
            // Must follow the witness pass, because collation and variant rows keep only
            // references found in wmap.
            buildOtherTables();
        } catch (Exception ex) {
            // Any failure, including a parse error, a NumberFormatException or a
            // NullPointerException from malformed elements, surfaces as an IOException that
            // carries only the message.
            ex.printStackTrace();
            throw new IOException(ex.getMessage());
        }
    }

    public MemoryTable getBaseTextTable() {
        return tbasetext;
    }

    public MemoryTable getCollationTable() {
        return tcollation;
    }

    public MemoryTable getLemmaTable() {
        return tlemma;
    }

    public MemoryTable getVariantTable() {
        return tvariant;
    }

    public MemoryTable getWitnessTable() {
        return twitness;
    }

    private void buildWitnessTable() {
        int count = 1;
        // Each matching element with a non-blank xml:id takes the next ID from 1. For example,
        // witness xml:id="A" followed by bibl xml:id="B" gives A=1 and B=2, and wmap maps "#A" to
        // 1.
        for (int i = 0; i < allNodes.getLength(); i++) {
            Element e = (Element) allNodes.item(i);
            String name = allNodes.item(i).getNodeName();
            // The tag is compared exactly, so a prefixed name such as "tei:witness" does not
            // match.
            if (SearchUtilities.linearIndexOf(WITNESS_TAGS, name) != -1) {
                Record r = RecordManager.DEFAULT.get(EditionConverter5.S_WITNESS);

                // For an absent attribute, DOM getAttribute returns an empty string, so elements
                // without an id are skipped and use up no ID.
                String wit = e.getAttribute("xml:id");
                if (wit != null && !wit.trim().isEmpty()) {
                    int wid = count++;
                    r.setInt(0, wid);
                    r.setString(1, wit);
                    // The "#" prefix makes keys match references written as wit="#A".
                    wmap.add("#" + wit, wid);
                    twitness.addWithID(r);
                }
            }
        }
    }

    private void buildOtherTables() {
        // npart, npage and nline hold the current location and carry over from element to element.
        // kb, kc, kl and kv are the next IDs for the base-text, collation, lemma and variant rows.
        int npart = 0;
        int npage = 0;
        int nline = 0;
        int nprev = 0;
        int kb = 1;
        int kc = 1;
        int kl = 1;
        int kv = 1;

        for (int i = 0; i < allNodes.getLength(); i++) {
            Element e = (Element) allNodes.item(i);
            String name = e.getNodeName();

            if (name.equals("div")) {
                if (e.getAttribute("type").equals("textpart")) {
                    // Takes the first head at any depth. A textpart div without a head makes
                    // item(0) null and fails here; a non-numeric n fails in parseInt.
                    String title = e.getElementsByTagName("head").
                            item(0).getTextContent();
                    npart = Integer.parseInt(e.getAttribute("n"));
                    // The part title is stored as a non-lemma row of type 5, stamped with the page
                    // and line still current from earlier elements.
                    kb = addBaseTable(kb, title, false, npart, npage, nline, 5);
                }
            } else if (name.equals("milestone")) {
                if (e.getAttribute("type").equals("page")) {
                    npage = Integer.parseInt(e.getAttribute("n"));
                }
            } else if (name.equals("l")) {
                // Accepts values such as "12" or "-3"; "12a" or an empty n is rejected. Such a
                // line keeps the previous nline and still reaches populateBaseTable below.
                if (e.getAttribute("n").matches("^-?\\d+$")) {
                    nline = Integer.parseInt(e.getAttribute("n"));
                    // Includes apps nested at any depth, in document order, so an app inside a lem
                    // gets its own iteration after its outer app.
                    NodeList appNodes = e.getElementsByTagName("app");

                    // Consecutive l elements with the same n produce one line-break row. Because
                    // nprev starts at 0, a first line numbered 0 gets none.
                    if (nline != nprev) {
                        kb = addBaseTable(kb, "line break", false, npart, npage, nline, 4);
                        nprev = nline;
                    }

                    for (int j = 0; j < appNodes.getLength(); j++) {
                        Element app = (Element) appNodes.item(j);

                        NodeList lnodes = app.getElementsByTagName("lem");
                        // The first lem at any depth, or null when the app has none, in which case
                        // the whole app is skipped.
                        Element lem = (Element) lnodes.item(0);

                        // lem exists or not?
                        if (lem != null) {
                            // rdg
                            NodeList rnodes = app.getElementsByTagName("rdg");
                            for (int k = 0; k < rnodes.getLength(); k++) {
                                Element rdg = (Element) rnodes.item(k);
                                // Readings of an app nested in the lem belong to that app.
                                if (rdg != null && getEnclosing(rdg, "app") == app) {
                                    // kl has not been incremented yet, so readings carry the ID
                                    // that the first text run of this lem will get.
                                    // populateVariantTable stores that value in its LID column.
                                    kv = populateVariantTable(rdg, kl, "3", kv);
                                }
                            }

                            // lem
                            NodeList lemmas = lem.getChildNodes(); // direct children
                            for (int m = 0; m < lemmas.getLength(); m++) {
                                Node ee = lemmas.item(m);
                                // Only direct text children count here; text inside a nested app
                                // is handled when that app's own iteration comes.
                                if (ee.getNodeType() == Node.TEXT_NODE) {
                                    String ltext = ee.getTextContent();
                                    if (ltext != null) {
                                        ltext = sift(ltext).trim();
                                        if (!ltext.isEmpty()) {
                                            int lid = kl;
                                            addLemmaTable(kl++, ltext, npart, npage, nline);

                                            String location = "C" + npart + "." + npage + "." + nline;

                                            // this map is between line locations and lemma IDs
                                            lmap.add(location, lid);

                                            // Every text run gets its own collation and variant
                                            // rows. The variant name, however, is the whole own
                                            // text of the lem, so a lem split by a nested app
                                            // repeats the same name under each run's ID. If no run
                                            // is non-empty, the readings above point at a kl value
                                            // that the next stored lemma will take.
                                            kc = populateCollationTable(lem, location, lid, kc);
                                            kv = populateVariantTable(lem, lid, "4", kv);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs for every l element, after its apps have been turned into lemma rows.
                kb = populateBaseTable(e, kb, npart, npage, nline);
            }
        }
    }

    /**
     * Walks only the direct children of the line: text, app, label and persName. Other elements
     * add nothing. It returns the next base-text ID.
     */
    private int populateBaseTable(final Element line, int count, final int npart,
            final int npage, final int nline) {

        // Nothing to add for a line without child nodes.
        if (!line.hasChildNodes()) {
            return count;
        }

        NodeList list = line.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node subnode = list.item(i);

            // Text directly inside <l>
            if (subnode.getNodeType() == Node.TEXT_NODE) {
                // The text is not trimmed; addBaseTable drops runs that are only whitespace.
                count = addBaseTable(count, sift(subnode.getNodeValue()),
                        false, npart, npage, nline, 1);

                // This node is an app (lemma or reading)
            } else if (subnode.getNodeName().equals("app")) {
                Element app = (Element) list.item(i);

                Element lemma = getFirst(app, "lem");

                if (lemma != null) {
                    // getFirst searches at any depth, so this finds an app nested anywhere inside
                    // the lem.
                    Element lemmaApp = getFirst(lemma, "app");

                    String ltext = lemma.getTextContent();
                    // getTextContent gathers all descendant text. The trailing space keeps this
                    // run apart from the text that follows it.
                    ltext = sift(ltext) + " ";

                    // this line has one lemma
                    // this single lemma is added as one line
                    if (lemmaApp == null && !ltext.trim().isEmpty()) {
                        count = addBaseTable(count, ltext, true, npart, npage, nline, 2);
                    } else if (lemmaApp != null) { // there is a nested app inside the lem
                        // Visiting the lem's direct children keeps document order: a nested app's
                        // lem becomes a type 2 row and each surrounding text run a type 3 row, and
                        // each of these takes a lemmaBase value.
                        NodeList appNodes = lemma.getChildNodes();
                        for (int j = 0; j < appNodes.getLength(); j++) {
                            Node ee = appNodes.item(j);
                            String s = ee.getNodeName();

                            if (s.equals("app")) {
                                Element rlem = getFirst((Element) ee, "lem");
                                // A missing inner lem gives "", which the check below skips.
                                String newText = rlem == null ? "" : sift(rlem.getTextContent().trim()) + " ";
                                if (rlem != null && !newText.trim().isEmpty()) {
                                    count = addBaseTable(count, newText, true, npart, npage, nline, 2);
                                }
                            } else if (ee.getNodeType() == Node.TEXT_NODE) {
                                count = addBaseTable(count, sift(ee.getTextContent()), true, npart, npage, nline, 3);
                            }
                        }
                        // lemmaApp
                    }
                    // lemma
                }
                // node contents for speaker, title.
            } else if (subnode.getNodeName().equals("label")
                    || subnode.getNodeName().equals("persName")) {

                // persName rows get type 2 and label rows type 3. Only a label is preceded by a
                // line-break row.
                int type = subnode.getNodeName().equals("persName") ? 2 : 3;
                Element label = (Element) list.item(i);
                Element app = getFirst(label, "app");

                if (type == 3) {
                    count = addBaseTable(count, "line break", false, npart, npage, nline, 4);
                }

                if (app != null) {
                    Element lemma = getFirst(app, "lem");
                    if (lemma != null) {
                        // replaceAll(" +", " ") collapses runs of spaces only; tabs and newlines
                        // inside the text remain.
                        count = addBaseTable(count,
                                lemma.getTextContent().trim().replaceAll(" +", " "),
                                true, npart, npage, nline, type);
                    }
                } else {
                    count = addBaseTable(count,
                            label.getTextContent().trim().replaceAll(" +", " "),
                            false, npart, npage, nline, type);
                }
            }
        }
        return count;
    }

    private int addBaseTable(int count, final String text, final boolean isLemma,
            final int npart, final int npage, final int nline, final int type) {
        // Blank or null text adds nothing and uses up neither an ID nor a lemmaBase value. For
        // example, with count 7 and lemmaBase 3, a lemma row gets BID 7 and LID 3, returns 8 and
        // leaves lemmaBase at 4. A non-lemma row gets LID -1.
        if (text != null && !text.trim().isEmpty()) {
            Record r = RecordManager.DEFAULT.get(EditionConverter5.S_BASETEXT);

            r.setInt(0, count++);
            r.setString(1, text);
            r.setInt(2, isLemma ? lemmaBase : -1);
            r.setInt(3, npart);
            r.setInt(4, npage);
            r.setInt(5, nline);
            r.setInt(6, type);

            if (isLemma) {
                lemmaBase++;
            }
            tbasetext.addWithID(r);
        }
        return count;
    }

    private int populateCollationTable(final Element e, final String location,
            final int lid, int count) {
        // split("\\s") splits on single whitespace characters, so an absent attribute yields [""]
        // and doubled spaces yield empty tokens. No such token matches, because every wmap key
        // starts with "#".
        String[] wwit = e.getAttribute("wit").split("\\s");
        String[] wsrc = e.getAttribute("source").split("\\s");
        String[] wall = ArrayUtils.addAll(wwit, wsrc);

        // Makes one row per matching reference. For example, wit="#A #B" gives two rows with the
        // same location and lemma ID, and a repeated "#A" gives two rows for A.
        for (String w : wall) {
            if (wmap.get(w) != null) {
                Record r = RecordManager.DEFAULT.get(EditionConverter5.S_COLLATION);
                r.setInt(0, count++);
                r.setString(1, location);
                r.setInt(2, lid);
                r.setInt(3, (int) wmap.get(w));
                tcollation.addWithID(r);
            }
        }
        return count;
    }

    /**
     * The ID comes from the caller, which advances kl itself.
     */
    private void addLemmaTable(final int count, final String ltext, final int npart,
            final int npage, final int nline) {
        Record r = RecordManager.DEFAULT.get(EditionConverter5.S_LEMMA);
        r.setInt(0, count);
        r.setString(1, ltext);
        r.setInt(2, npart);
        r.setInt(3, npage);
        r.setInt(4, nline);
        tlemma.addWithID(r);
    }

    /**
     * The caller passes type "3" for readings and "4" for lemma text. For example, a reading "ca"
     * with wit="#A #B" stores rows kv and kv+1 and returns kv+2.
     */
    private int populateVariantTable(final Element e, final int lid,
            final String type, int count) {
        // Nested readings are left out of the name. It is trimmed but not sifted, so internal
        // whitespace runs stay as they are. Empty own text adds no rows and returns count
        // unchanged.
        String var = getOwnText(e).trim();
        if (var.isEmpty()) {
            return count;
        }

        String[] wwit = e.getAttribute("wit").split("\\s");
        String[] wsrc = e.getAttribute("source").split("\\s");
        String[] wall = ArrayUtils.addAll(wwit, wsrc);

        for (String w : wall) {
            if (wmap.get(w) != null) {
                Record r = RecordManager.DEFAULT.get(EditionConverter5.S_VARIANT);
                r.setInt(0, count++);
                r.setString(1, var);
                r.setInt(2, lid);
                r.setInt(3, (int) wmap.get(w));
                r.setString(4, type);
                tvariant.addWithID(r);
            }
        }
        return count;
    }

    /**
     * Returns the first descendant with the tag at any depth, in document order, or null when
     * there is none.
     */
    private Element getFirst(final Element element, final String tag) {
        return (Element) element.getElementsByTagName(tag).item(0);
    }

    /**
     * The nearest ancestor with the tag, or null.
     */
    static Element getEnclosing(final Node node, final String tag) {
        // The search starts from the parent, so a node is never its own enclosing element.
        // Reaching the document node, whose name never matches, ends the search with null.
        Node p = node.getParentNode();
        while (p != null && !p.getNodeName().equals(tag)) {
            p = p.getParentNode();
        }
        return (Element) p;
    }

    /**
     * The text of the node without that of readings nested in it, so that a lem holding an app
     * gives its own words only. EditionConverter3 and 4 use it too.
     */
    static String getOwnText(final Node node) {
        // CDATA sections are Text nodes too and are returned as they are. A comment has no
        // children, so it adds "".
        if (node instanceof Text) {
            return node.getNodeValue();
        }
        StringBuilder sb = new StringBuilder();
        // rdg elements are skipped at every depth. For example,
        // <lem>a<app><lem>b</lem><rdg>c</rdg></app>d</lem> yields "abd".
        for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!n.getNodeName().equals("rdg")) {
                sb.append(getOwnText(n));
            }
        }
        return sb.toString();
    }

    /**
     * Collapses runs of whitespace into a single space.
     */
    private String sift(final String s) {
        // Only runs of two or more are replaced. "a \n b" becomes "a b", but "a\nb" keeps its lone
        // newline.
        return s.replaceAll("\\s{2,}", " ");
    }
}
