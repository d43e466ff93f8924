/*
 * Starts a SecondoServer on port 0 once for the class and registers the operators of
 * FAMILY_SECONDO in a name map. Each test evaluates an operator through Field inputs and checks
 * the returned Data, mostly by its Id column. All tests share the one server, which is closed
 * after the last test. The tests cover reading the wells relation, point and range queries on
 * instants, window queries on rectangles and boxes, nearest-neighbour order, and an address where
 * nothing listens.
 */
package edu.ou.hdl.secondo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import edu.ou.hdl.secondo.db.op.functions.SecondoDataFunctions;
import oblivion.db.Data;
import oblivion.db.Field;
import oblivion.db.Schema;
import oblivion.db.MemoryTable;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.Operator;
import oblivion.db.op.OperatorManager;
import oblivion.util.Range;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import secondo.SecondoServer;

/**
 * The Secondo operators against the stand-in server on a free loopback port, on its wells
 * relation (ids 1-7) and the indexes on its Sampled instants, Site rects and Bore rect3s.
 */
class SecondoDataFunctionsTest {

    /**
     * Projection schema passed as an input to select only the Id and Name columns.
     */
    private static final Schema IDS = new Schema(int.class, "Id", String.class, "Name");
    private static SecondoServer server;
    /**
     * Filled once in start and shared by all tests; basicTableAndQueryReadTheRelation replaces its
     * "query" entry.
     */
    private static final Map<String, FunctionOperator> OPS = new HashMap<String, FunctionOperator>();

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system pick a free port; requests are addressed with server.getPort().
        server = new SecondoServer(0, null, false);
        SecondoDataFunctions.init();
        for (Operator op : OperatorManager.getOperators(SecondoDataFunctions.FAMILY_SECONDO))
            OPS.put(op.getName(), (FunctionOperator) op);
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    /**
     * Input layout: index 0 is "secondo", 1 the host, 4 "hydro", and the caller's values from
     * index 5. Indexes 2 and 3 stay null, so evaluate("basic", "Wells", null) passes six inputs.
     */
    private static Data evaluateAt(String host, String name, Object... values) {
        FunctionOperator op = OPS.get(name);
        Object[] inputs = new Object[5 + values.length];
        inputs[0] = "secondo";
        inputs[1] = host;
        inputs[4] = "hydro";
        System.arraycopy(values, 0, inputs, 5, values.length);
        Field[] src = new Field[inputs.length];
        for (int i = 0; i < src.length; i++) {
            // One field per input, made from the operator's input attribute at the same index, so
            // the number and order of values must match the operator.
            src[i] = op.getSchema().at(i).newInstance();
            src[i].setObject(inputs[i]);
        }
        Field dst = op.getAttribute().newInstance();
        op.evaluate(dst, src);
        return (Data) dst.getObject();
    }

    private static Data evaluate(String name, Object... values) {
        return evaluateAt("127.0.0.1:" + server.getPort(), name, values);
    }

    /** the Id column **/
    private static List<Integer> ids(Data data) {
        // Reads column 0 of each record as an int, so the first result column must be the Id.
        MemoryTable t = (MemoryTable) data.getTable();
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < t.size(); i++)
            ids.add(t.at(i).at(0).getInt());
        return ids;
    }

    @Test
    void basicTableAndQueryReadTheRelation() {
        // A null schema gives all seven columns. Record 4 is the well with ID 5.
        Data all = evaluate("basic", "Wells", (Schema) null);
        assertEquals(7, all.getSchema().size());
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7), ids(all));
        assertEquals(9.8, ((MemoryTable) all.getTable()).at(4).at(3).getDouble());
        assertEquals("(4.0 4.5 6.0 6.5)", ((MemoryTable) all.getTable()).at(4).getString(5));
        Data names = evaluate("basic", "Wells", IDS);
        assertEquals(IDS.getNamesString(), names.getSchema().getNamesString());
        assertEquals("Imhoff", ((MemoryTable) names.getTable()).at(6).getString(1));

        Data table = evaluate("table", "Wells", "query Wells project[Id] consume");
        assertEquals("Wells", table.getName());
        assertEquals(7, table.size());
        // the last command's answer; the error of the first (unknown object) is passed over
        FunctionOperator query = OPS.get("query").createInstance(4);
        OPS.put("query", query);
        assertEquals(7, evaluate("query", "delete nothing", "query Wells project[Id] consume").size());
    }

    @Test
    void pointAndRangeMatchSampledInstants() {
        // Only wells 5 and 6 were sampled at the instant 2011-06-01, and wells 3 to 6 fall in the
        // range.
        assertEquals(List.of(5, 6), ids(evaluate("point", "Wells", "WellsSampled", IDS, "2011-06-01")));
        assertEquals(List.of(3, 4, 5, 6),
                ids(evaluate("range", "Wells", "WellsSampled", null, "2011-04-01", "2011-06-01")));
    }

    @Test
    void planeAndSpaceGiveTheBoxesThatMeetTheWindow() {
        // The window is x 0 to 2 and y 0 to 5; the space query adds a depth range of -300 to -100.
        assertEquals(List.of(1, 2), ids(evaluate("plane", "Wells", "WellsSite", IDS,
                new Range.Double(0, 2), new Range.Double(0, 5))));
        assertEquals(List.of(2, 5), ids(evaluate("space", "Wells", "WellsBore", IDS,
                new Range.Double(0, 10), new Range.Double(0, 10), new Range.Double(-300, -100))));
    }

    @Test
    void neighborsComeNearestFirst() {
        // The three wells nearest to (4, 4), nearest first.
        assertEquals(List.of(2, 5, 3), ids(evaluate("neighbor", "Wells", "WellsSite", IDS, 3, 4.0, 4.0)));
        Data near = evaluate("neighbor2", "Wells", "WellsSite", IDS, 1, 4.0, 4.0);
        // neighbor2 with 1 still returns all seven wells in distance order, and a second call
        // gives an equal Data.
        assertEquals(List.of(2, 5, 3, 1, 6, 7, 4), ids(near));
        assertEquals(near, evaluate("neighbor2", "Wells", "WellsSite", IDS, 1, 4.0, 4.0));
        // From (0.2, 8.2) the nearest well is 7.
        assertEquals(7, ids(evaluate("neighbor2", "Wells", "WellsSite", IDS, 1, 0.2, 8.2)).get(0));
    }

    @Test
    void noServerGivesNull() throws Exception {
        int port;
        // Binds port 0 to get a free port, then closes it, so nothing listens there.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The call must return null within ten seconds; the preemptive timeout fails the test if
        // the operator blocks.
        assertTimeoutPreemptively(Duration.ofSeconds(10),
                () -> assertNull(evaluateAt("localhost:" + port, "basic", "Wells", null)));
    }
}
