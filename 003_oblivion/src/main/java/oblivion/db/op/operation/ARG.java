/*
 * Turns a primary key column and a set of other columns into three graph tables: node data from
 * chosen columns, edge data from column pairs, and pack data from the same pairs with an optional
 * direction swap. The constructor checks the keys and pairs each value column with the key column
 * over the same data. build then runs the group and clique queries, fills the node, edge and pack
 * tables, and creates the projections and filters that the getters return. A column's position in
 * that paired list is its index in the node, edge and pack bit sets and fixes its id prefix.
 */
package oblivion.db.op.operation;

import oblivion.db.Attribute;
import oblivion.db.DBException;
import oblivion.db.Data;
import oblivion.db.MemoryTable;
import oblivion.db.Schema;
import oblivion.db.op.Column;
import oblivion.db.op.Expression;
import oblivion.db.op.ExpressionFilter;
import oblivion.db.op.ExpressionProjection;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;
import oblivion.db.op.functions.BooleanFunctions;
import oblivion.db.op.functions.Extras;
import oblivion.db.op.functions.SelectionFunctions;
import oblivion.db.op.functions.StringFunctions;
import oblivion.db.query.CliqueQuery;
import oblivion.db.query.GroupQuery;
import oblivion.db.query.ProjectionQuery;
import oblivion.db.query.QueryManager;
import oblivion.util.Bank;
import oblivion.util.BitCombination;
import oblivion.util.BitPermutation;
import oblivion.util.BitSelection;
import oblivion.util.Hash;
import oblivion.util.Utilities;
import oblivion.view.graph.view.AbstractGraphView;

/**
 *
 * <p>Description: Builds node, edge and pack data from key-linked columns.</p>
 *
 */
public final class ARG extends MemoryTable {

    /**
     * Row layout passed to the superclass; build fills the separate node, edge and pack tables,
     * not this one.
     */
    public static final Attribute[] ATTRIBUTES = new Attribute[] {
        new Attribute(Object.class, "Key"),
        new Attribute(Data.class, "Set")
    };

    public static final Schema SCHEMA = new Schema(ATTRIBUTES);

    public static final Attribute[] ATTRIBUTES2 = new Attribute[] {
        new Attribute(Object.class, "Item")
    };

    public static final Schema SCHEMA2 = new Schema(ATTRIBUTES2);

    /**
     * Set once by build during construction and returned unchanged by the getters.
     */
    private Data nodes, edges, packs;
    private ExpressionProjection nodeProjection, edgeProjection, packProjection;
    private ExpressionFilter nodeFilter, edgeFilter, packFilter;

    /**
     * The primary must be a key, no two key columns may share one data set, and each non-key
     * column must sit on data that some key covers; otherwise a DBException is thrown. Any failure
     * is rethrown as a DBException that keeps only the message.
     */
    public ARG(BitSelection bnode, BitCombination bedge, BitPermutation bpack, boolean includeKey, Column primary, Column[] others) {
        super(SCHEMA);
        try {
            if (!primary.isKey()) { throw new DBException("no primary key"); }

            // Maps each data set to its key column, with the Data object itself as the hash key.
            Hash keymap = new Hash();
            int n = others.length;

            keymap.put(primary.getData(), primary);
            for (int i = 0; i < n; i++) {
                if (others[i].isKey()) {
                    // Two keys on one data set would leave the key for its value columns
                    // ambiguous, so this is rejected.
                    if (keymap.get(others[i].getData()) != null) { throw new DBException("data has redundant keys"); }
                    keymap.put(others[i].getData(), others[i]);
                }
            }
            // This order sets each column's bit index: the primary first when includeKey is set,
            // then the non-key columns as given. For example, includeKey with others [k2, a, b],
            // where k2 is a key, gives cols [primary, a, b] at indexes 0 to 2.
            Bank colset = new Bank();
            if (includeKey) { colset.add(primary); }
            for (int i = 0; i < n; i++) {
                if (!others[i].isKey()) {
                    // A value column needs a key on its own data, because the clique queries join
                    // through that key expression.
                    if (keymap.get(others[i].getData()) == null) { throw new DBException("column lacks key"); }
                    colset.add(others[i]);
                }
            }
            int m = colset.size();
            Column[] cols = new Column[m];
            Column[] keys = new Column[m];
            for (int i = 0; i < m; i++) {
                cols[i] = (Column) colset.at(i);
                // When the primary is included, its data maps back to itself, so it serves as its
                // own key.
                keys[i] = (Column) keymap.get(cols[i].getData());
            }

            build(bnode, bedge, bpack, cols, keys);

        } catch (Exception ex) { throw new DBException(ex.getMessage()); }
    }

    /**
     * cols and keys are parallel arrays of equal length; index i in them matches bit i in bnode,
     * the i,j positions in bedge and bpack, and prefix i.
     */
    private void build(BitSelection bnode, BitCombination bedge, BitPermutation bpack, Column[] cols, Column[] keys) {

        try {
            QueryManager qm = QueryManager.DEFAULT;
            int n = cols.length;
            Data[] all = new Data[n];
            Expression[] colarg = new Expression[n];
            Expression[] keyarg = new Expression[n];
            MemoryTable nodeTable = new MemoryTable(Group.SCHEMA);
            MemoryTable edgeTable = new MemoryTable(Clique.SCHEMA);
            MemoryTable packTable = new MemoryTable(Clique.SCHEMA);

            for (int i = 0; i < n; i++) { //create node data
                // Zero-padded index: i = 3 gives "X03." and i = 12 gives "X12.". expressNodeFilter
                // rebuilds the same string, so the two must change together.
                final String prefix = "X" + (i < 10 ? "0" : "") + i + ".";
                Data raw = cols[i].getData();
                colarg[i] = expressARGAttribute(cols[i], prefix);
                keyarg[i] = keys[i].getAttributeExpression();
                // Only columns set in bnode give node data; for any other column all[i] stays
                // null, and that null is still passed to expressNodeFilter. A grouped column is
                // grouped by its prefixed value expression before its table is added.
                if (bnode.get(i)) {
                    if (cols[i].isGrouped()) {
                        all[i] = qm.process(new GroupQuery(raw, colarg[i]));
                    } else {
                        all[i] = raw;
                    }
                    nodeTable.add(all[i].getTable());
                }
            }

            // Each unordered pair is visited once, with j < i. bedge(i, j) and bpack(i, j) use the
            // clique as built, with column i first, while bpack(j, i) asks for the reverse
            // direction.
            for (int i = 0; i < n; i++) { //create edge and pack data
                for (int j = 0; j < i; j++) {
                    System.out.println(i + "," + j);
                    // The clique is computed at most once per pair and shared by the edge and pack
                    // tables.
                    Data clique = null;
                    if (bedge.get(i, j) || bpack.get(i, j) || bpack.get(j, i)) {
                        System.out.println(keyarg[i].toFormatString());
                        System.out.println(colarg[i].toFormatString());
                        System.out.println("  " + cols[i].getData());

                        System.out.println(keyarg[j].toFormatString());
                        System.out.println(colarg[j].toFormatString());
                        System.out.println("  " + cols[j].getData());

                        // Each side passes its data, its key expression and its prefixed value
                        // expression.
                        clique = qm.process(new CliqueQuery(cols[i].getData(), keyarg[i], colarg[i],
                                                            cols[j].getData(), keyarg[j], colarg[j]));
                        System.out.println("  " + clique + clique.size());
                    }
                    if (bedge.get(i, j)) { edgeTable.add(clique.getTable()); }
                    if (bpack.get(i, j)) { packTable.add(clique.getTable()); }
                    if (bpack.get(j, i)) {
                        // Exchanging the first two clique fields turns the pack around so it runs
                        // from j to i.
                        clique = qm.process(new ProjectionQuery(clique, P_SWAP));
                        packTable.add(clique.getTable());
                    }
                }
            }
            // The Data wrappers are made only after every table is filled.
            nodes = new Data(nodeTable);
            edges = new Data(edgeTable);
            packs = new Data(packTable);

            // These are new instances from the same factories that build the static P_NODE, P_EDGE
            // and P_PACK.
            nodeProjection = expressNodeIDProjection();
            edgeProjection = expressEdgeIDProjection();
            packProjection = expressPackIDProjection();

            // The node filter must be built with the same columns that produced the node
            // prefixes, and tests each node against its column's selection over its node data.
            nodeFilter = expressNodeFilter(cols, all);
            edgeFilter = expressEdgeFilter();
            packFilter = expressPackFilter();

        } catch (Exception ex) {
            // The trace is printed before the exception is rethrown with only its message.
            ex.printStackTrace();
            throw new DBException(ex.getMessage());
        }
    }

    public Data getNodeData() { return nodes; }
    public Data getEdgeData() { return edges; }
    public Data getPackData() { return packs; }

    public ExpressionProjection getNodeIDProjection() { return nodeProjection; }
    public ExpressionProjection getEdgeIDProjection() { return edgeProjection; }
    public ExpressionProjection getPackIDProjection() { return packProjection; }

    public ExpressionFilter getNodeFilter() { return nodeFilter; }
    public ExpressionFilter getEdgeFilter() { return edgeFilter; }
    public ExpressionFilter getPackFilter() { return packFilter; }

    //ARG expressions
    private final static Expression X_GROUP_KEY = expressGetGroupKey();
    /**
     * Shared, enclosed expressions. They are built once when the class loads and reused by every
     * filter.
     */
    private final static Expression X_RECORD_ID = expressRecordID();
    private final static Expression X_TRUE = expressTrue();
    /**
     * Passed as the last argument of each IsSelected2 index expression.
     */
    private final static Integer NEGATIVE_ONE = new Integer(-1);

    /**
     * P_SWAP is used by build. P_NODE, P_EDGE and P_PACK repeat the per-instance projections.
     */
    private final static ExpressionProjection P_SWAP = expressSwapProjection();
    private final static ExpressionProjection P_NODE = expressNodeIDProjection();
    private final static ExpressionProjection P_EDGE = expressEdgeIDProjection();
    private final static ExpressionProjection P_PACK = expressPackIDProjection();

    /**
     * Reads the first attribute of a Group.SCHEMA record.
     */
    private static Expression expressGetGroupKey() {
        Expression e = new Expression(Types.OBJECT.attr, Group.SCHEMA);
        e.assignAttribute(0);
        return e.createEnclosedCopy(null);
    }
    /**
     * Needs no input fields, since its schema is empty. It supplies the record-id argument of the
     * selection index.
     */
    private static Expression expressRecordID() {
        Expression e = new Expression(Types.I.attr, Schema.EMPTY);
        e.assignFunction(Extras.Identifier.class);
        return e.createEnclosedCopy(null);
    }
    private static Expression expressTrue() {
        Expression e = new Expression(Types.Q.attr, Schema.EMPTY);
        e.assignValue(Boolean.TRUE);
        return e.createEnclosedCopy(null);
    }
    /**
     * Keeps all four clique fields but exchanges the first two, so (a, b, x, y) becomes (b, a, x,
     * y).
     */
    private static ExpressionProjection expressSwapProjection() {
        ExpressionProjection p = new ExpressionProjection(Clique.SCHEMA, Clique.SCHEMA);
        p.at(0).assignAttribute(1);
        p.at(1).assignAttribute(0);
        p.at(2).assignAttribute(2);
        p.at(3).assignAttribute(3);
        return new ExpressionProjection(p, true);
    }
    /**
     * Both node id fields are the string form of the first group attribute.
     */
    private static ExpressionProjection expressNodeIDProjection() {
        ExpressionProjection p = new ExpressionProjection(Group.SCHEMA, AbstractGraphView.NODE_ID_SCHEMA);
        p.at(0).assignFunction(StringFunctions.ToString.class);
        p.at(0).at(0).assignAttribute(0);
        p.at(1).assignFunction(StringFunctions.ToString.class);
        p.at(1).at(0).assignAttribute(0);
        return new ExpressionProjection(p, true);
    }
    /**
     * Field 0 is Extras.Identifier's value as a string. Fields 1 and 2 are the string forms of the
     * first two clique attributes.
     */
    private static ExpressionProjection expressEdgeIDProjection() {
        ExpressionProjection p = new ExpressionProjection(Clique.SCHEMA, AbstractGraphView.LINK_ID_SCHEMA);
        p.at(0).assignFunction(StringFunctions.FromI.class);
        p.at(0).at(0).assignFunction(Extras.Identifier.class);
        p.at(1).assignFunction(StringFunctions.ToString.class);
        p.at(1).at(0).assignAttribute(0);
        p.at(2).assignFunction(StringFunctions.ToString.class);
        p.at(2).at(0).assignAttribute(1);
        return new ExpressionProjection(p, true);
    }
    /**
     * Field 0 joins two strings with Add: the first is Sub applied to the first attribute's string
     * and the number 4, the second is the second attribute's string. Field 1 is the first
     * attribute's string.
     */
    private static ExpressionProjection expressPackIDProjection() {
        ExpressionProjection p = new ExpressionProjection(Clique.SCHEMA, AbstractGraphView.PACK_ID_SCHEMA);
        p.at(0).assignFunction(StringFunctions.Add.class);
        p.at(0).at(0).assignFunction(StringFunctions.Sub.class);
        p.at(0).at(0,0).assignFunction(StringFunctions.ToString.class);
        p.at(0).at(0,0,0).assignAttribute(0);
        p.at(0).at(0,1).assignValue(Utilities.createInteger(4));
        p.at(0).at(1).assignFunction(StringFunctions.ToString.class);
        p.at(0).at(1,0).assignAttribute(1);
        p.at(1).assignFunction(StringFunctions.ToString.class);
        p.at(1).at(0).assignAttribute(0);
        return new ExpressionProjection(p, true);
    }
    /**
     * Builds a Switch over n condition/result pairs. A node record whose first attribute starts
     * with column i's prefix is tested against that column's selection, indexed through all[i].
     */
    private static ExpressionFilter expressNodeFilter(Column[] cols, Data[] all) {
        final int n = cols.length;
        Expression e = new Expression(Types.Q.attr, Group.SCHEMA);
        e.setOperator(new BooleanFunctions.Switch(n));
        for (int i = 0; i < n; i++) {
            final String prefix = "X" + (i < 10 ? "0" : "") + i + ".";
            // Pairs start at slot 1: column i uses slot 2i+1 for the prefix test and 2i+2 for the
            // selection test, so i = 0 uses 1 and 2 and i = 2 uses 5 and 6.
            final int m = 2 * i + 1;
            e.at(m).assignFunction(StringFunctions.StartsWith.class);
            e.at(m, 0).assignFunction(StringFunctions.FromObject.class);
            e.at(m, 0, 0).assignAttribute(0);
            e.at(m, 1).assignValue(prefix);
            e.at(m + 1).assignFunction(SelectionFunctions.IsSelected2.class);
            e.at(m + 1).at(0).assignValue(cols[i].getSelection());
            // The index arguments are the node data, the group-key reader, the record id, the
            // node's first attribute and -1.
            e.at(m + 1).at(1).assignIndex();
            e.at(m + 1).at(1, 0).assignValue(all[i]);
            e.at(m + 1).at(1, 1).assignValue(X_GROUP_KEY);
            e.at(m + 1).at(1, 2).assignValue(X_RECORD_ID);
            e.at(m + 1).at(1, 3).assignAttribute(0);
            e.at(m + 1).at(1, 4).assignValue(NEGATIVE_ONE);
        }
        e = e.createEnclosedCopy(null);
        return new ExpressionFilter(new ExpressionFilter(e), true);
    }
    /**
     * Gives a boolean expression over Clique.SCHEMA; each call returns a new instance.
     */
    private static ExpressionFilter expressEdgeFilter() {
        Expression e = new Expression(Types.Q.attr, Clique.SCHEMA);
    e = e.createEnclosedCopy(null);
    return new ExpressionFilter(new ExpressionFilter(e), true);
    }
    private static ExpressionFilter expressPackFilter() {
        // The pack filter reuses the edge filter's construction but is a separate object.
        return expressEdgeFilter();
    }


    /**
     * Gives prefix + "(None)" when the column's value, as an object, is null, and prefix + its
     * string form otherwise. With prefix "X01.", the value 42 gives "X01.42" and null gives
     * "X01.(None)".
     */
    private static Expression expressARGAttribute(Column column, String prefix) {
        final Expression columnExpr = column.getAttributeExpression();
        final Class type = columnExpr.getAttribute().getType();
        Expression e = new Expression(Types.S.attr, columnExpr.getSchema());
        e.assignFunction(OperatorManager.getConditional(String.class));
        e.at(0).assignFunction(BooleanFunctions.IsNull.class);
        e.at(0,0).assignFunction(OperatorManager.getToObject(type));
        e.at(0,0,0).insert(columnExpr, false);
        e.at(1).assignValue(prefix + "(None)");
        e.at(2).assignFunction(StringFunctions.Add.class);
        e.at(2,0).assignValue(prefix);
        e.at(2,1).assignFunction(StringFunctions.ToString.class);
        e.at(2,1,0).assignFunction(OperatorManager.getToObject(type));
        e.at(2,1,0,0).insert(columnExpr, false);
        return e.createEnclosedCopy(null);
    }

    /**
     * Tests each record of the column's data against the column's selection.
     */
    private static Expression expressIsSelected(Column col) {
        final Schema schema = col.getData().getSchema();
        Expression e = new Expression(Types.Q.attr, schema);
        e.assignFunction(SelectionFunctions.IsSelected.class);
        e.at(0).assignValue(col.getSelection());
        return e.createEnclosedCopy(null);
    }

    /**
     * Same selection test as a node-filter slot, but the index key comes from xarg converted to an
     * object rather than from attribute 0.
     */
    private static Expression expressIsSelectedAt(Column col, Data group, Expression xarg) {
        final Schema schema = col.getData().getSchema();
        Expression e = new Expression(Types.Q.attr, schema);
        e.assignFunction(SelectionFunctions.IsSelected2.class);
        e.at(0).assignValue(col.getSelection());
        e.at(1).assignIndex();
        e.at(1,0).assignValue(group);
        e.at(1,1).assignValue(X_GROUP_KEY);
        e.at(1,2).assignValue(X_RECORD_ID);
        e.at(1,3).assignFunction(StringFunctions.ToObject.class);
        e.at(1,3,0).insert(xarg);
        e.at(1,4).assignValue(NEGATIVE_ONE);
        return e.createEnclosedCopy(null);
    }




}
