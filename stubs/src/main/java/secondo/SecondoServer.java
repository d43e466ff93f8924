/*
 * Stand-in for a SECONDO database server, for edu.ou.hdl.secondo (SecondoQuerySource). It is not
 * SECONDO: a small TCP server on loopback that really executes the few commands the SECONDO
 * operators send, on relations loaded from a nested-list data file (hydro.nl beside it by
 * default). Each command comes as one line; each answer goes back as one line holding the nested
 * list (code "message" result), code 0 on success. Commands:
 *   open database NAME
 *   delete NAME                      create NAME : TYPE (instant, rect, rect3, int, real, string)
 *   (update NAME := (TYPE VALUE))    for instant the value is a string, for rect (x1 x2 y1 y2)
 *   query REL [project[A, ...]] consume
 *   query INDEX REL exactmatch[OBJ] | range[LO,HI] | windowintersects[OBJ] | knn[OBJ,N]
 *         [project[A, ...]] consume  over a btree (exactmatch, range) or rtree (the others)
 * Instants compare as text, so they are written in ISO order (2011-03-14-09:30).
 * Start: java -cp stubs/target/classes secondo.SecondoServer [port [datafile]]  (port 1234)
 */
package secondo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Objects made or changed by create, update and delete live only in the databases map of this
 * process, so they are gone once it ends and each start begins again from the data file; SECONDO
 * itself keeps its databases on disk, where such changes last past a restart.
 */
public final class SecondoServer implements AutoCloseable {

    private static final Pattern CREATE = Pattern.compile("create\\s+(\\w+)\\s*:\\s*(\\w+)");
    private static final Pattern UPDATE = Pattern.compile("\\(update\\s+(\\w+)\\s*:=\\s*(.*)\\)");
    private static final Pattern QUERY = Pattern.compile("query\\s+(\\w+)(?:\\s+(\\w+)\\s+"
            + "(exactmatch|range|windowintersects|knn)\\[([^\\]]*)\\])?"
            + "(?:\\s+project\\[([^\\]]*)\\])?\\s+consume");

    /** An object of a database: its type (rel, btree, rtree, instant, ...) and value. **/
    private static final class Obj {
        final String type;
        Object value;
        Obj(String type, Object value) {
            this.type = type;
            this.value = value;
        }
    }

    /** database name to its objects; every access holds the lock of this map **/
    private final Map<String, Map<String, Obj>> databases = new HashMap<>();
    private final ServerSocket server;
    private final boolean log;

    /** Loads the data and listens on 127.0.0.1:port (0 for a free port). **/
    public SecondoServer(int port, String dataFile, boolean log) throws IOException {
        this.log = log;
        String text;
        if (dataFile == null) {
            try (InputStream in = SecondoServer.class.getResourceAsStream("hydro.nl")) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } else {
            text = Files.readString(Paths.get(dataFile));
        }
        // (database NAME (OBJECT TYPE VALUE) ...) lists after # comment lines
        Parser p = new Parser(text.replaceAll("(?m)^#.*$", ""));
        for (Object d = p.next(); d != null; d = p.next()) {
            List<?> db = (List<?>) d;
            Map<String, Obj> objects = new HashMap<>();
            for (Object o : db.subList(2, db.size())) {
                List<?> obj = (List<?>) o;
                Object type = obj.get(1);
                String t = (type instanceof List) ? (String) ((List<?>) type).get(0) : (String) type;
                // a relation keeps its tuple type, (tuple ((A int) ...)), beside its tuples
                objects.put((String) obj.get(0), new Obj(t, t.equals("rel")
                        ? List.of(((List<?>) type).get(1), obj.get(2)) : obj.get(2)));
            }
            databases.put((String) db.get(1), objects);
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "SecondoServer");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void close() throws IOException {
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "SecondoSession");
                t.setDaemon(true);
                t.start();
            } catch (IOException ex) {
                // closed
            }
        }
    }

    private void serve(Socket socket) {
        try (socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(),
                    StandardCharsets.UTF_8));
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
            Map<String, Obj> db = null;
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String command = line.trim();
                if (log) {
                    System.out.println("> " + command);
                }
                String answer;
                try {
                    if (command.startsWith("open database ")) {
                        synchronized (databases) {
                            db = databases.get(command.substring(14).trim());
                        }
                        if (db == null) {
                            throw new IllegalArgumentException("unknown database");
                        }
                        answer = "()";
                    } else if (db == null) {
                        throw new IllegalArgumentException("no database open");
                    } else {
                        synchronized (databases) {
                            answer = execute(db, command);
                        }
                    }
                    answer = "(0 \"\" " + answer + ")";
                } catch (RuntimeException ex) {
                    answer = "(1 " + quote(String.valueOf(ex.getMessage())) + " ())";
                }
                if (log) {
                    System.out.println("< " + answer);
                }
                out.println(answer);
            }
        } catch (IOException ex) {
            // the client went away
        }
    }

    private static String execute(Map<String, Obj> db, String command) {
        Matcher m;
        if (command.startsWith("delete ")) {
            if (db.remove(command.substring(7).trim()) == null) {
                throw new IllegalArgumentException("unknown object " + command.substring(7).trim());
            }
            return "()";
        }
        if ((m = CREATE.matcher(command)).matches()) {
            if (db.containsKey(m.group(1))) {
                throw new IllegalArgumentException("object " + m.group(1) + " exists");
            }
            db.put(m.group(1), new Obj(m.group(2), null));
            return "()";
        }
        if ((m = UPDATE.matcher(command)).matches()) {
            Obj o = object(db, m.group(1), null);
            List<?> value = (List<?>) new Parser(m.group(2)).next();
            if (!o.type.equals(value.get(0))) {
                throw new IllegalArgumentException("type " + value.get(0) + " for " + o.type);
            }
            o.value = value.get(1);
            return "()";
        }
        if ((m = QUERY.matcher(command)).matches()) {
            return query(db, m);
        }
        throw new IllegalArgumentException("not understood: " + command);
    }

    private static String query(Map<String, Obj> db, Matcher m) {
        String relName = (m.group(2) == null) ? m.group(1) : m.group(2);
        List<?> rel = (List<?>) object(db, relName, "rel").value;
        List<?> attrs = (List<?>) ((List<?>) rel.get(0)).get(1);
        List<List<?>> tuples = new ArrayList<>();
        for (Object t : (List<?>) rel.get(1)) {
            tuples.add((List<?>) t);
        }
        if (m.group(2) != null) {
            String op = m.group(3);
            Obj index = object(db, m.group(1), op.equals("exactmatch") || op.equals("range")
                    ? "btree" : null);
            List<?> on = (List<?>) index.value;
            if (!on.get(0).equals(relName)) {
                throw new IllegalArgumentException(m.group(1) + " is no index of " + relName);
            }
            int k = column(attrs, (String) on.get(1));
            String[] args = m.group(4).split(",");
            Object arg = defined(object(db, args[0].trim(), null));
            if (op.equals("exactmatch") || op.equals("range")) {
                Object hi = op.equals("range") ? defined(object(db, args[1].trim(), null)) : arg;
                tuples.removeIf(t -> compare(t.get(k), arg) < 0 || compare(t.get(k), hi) > 0);
                tuples.sort((a, b) -> compare(a.get(k), b.get(k)));
            } else if (!index.type.startsWith("rtree")) {
                throw new IllegalArgumentException(m.group(1) + " is no rtree");
            } else if (op.equals("windowintersects")) {
                tuples.removeIf(t -> distance(t.get(k), arg) > 0);
            } else {
                tuples.sort(Comparator.comparingDouble(t -> distance(t.get(k), arg)));
                int n = Integer.parseInt(args[1].trim());
                tuples = tuples.subList(0, Math.min(n, tuples.size()));
            }
        }
        List<Integer> columns = new ArrayList<>();
        if (m.group(5) == null) {
            for (int i = 0; i < attrs.size(); i++) {
                columns.add(i);
            }
        } else {
            for (String name : m.group(5).split(",")) {
                columns.add(column(attrs, name.trim()));
            }
        }
        List<Object> head = new ArrayList<>();
        for (int i : columns) {
            head.add(attrs.get(i));
        }
        List<Object> rows = new ArrayList<>();
        for (List<?> t : tuples) {
            List<Object> row = new ArrayList<>();
            for (int i : columns) {
                row.add(t.get(i));
            }
            rows.add(row);
        }
        return text(List.of(List.of("rel", List.of("tuple", head)), rows));
    }

    private static Obj object(Map<String, Obj> db, String name, String type) {
        Obj o = db.get(name);
        if (o == null || (type != null && !o.type.equals(type))) {
            throw new IllegalArgumentException("no " + (type == null ? "object" : type) + " " + name);
        }
        return o;
    }

    private static Object defined(Obj o) {
        if (o.value == null) {
            throw new IllegalArgumentException("undefined " + o.type);
        }
        return o.value;
    }

    private static int column(List<?> attrs, String name) {
        for (int i = 0; i < attrs.size(); i++) {
            if (((List<?>) attrs.get(i)).get(0).equals(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException("no attribute " + name);
    }

    /** numbers by value, anything else (strings, instants) by its text **/
    private static int compare(Object a, Object b) {
        if (a instanceof Num && b instanceof Num) {
            return Double.compare(((Num) a).v, ((Num) b).v);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    /** Distance between two boxes (x1 x2 y1 y2 [z1 z2]), 0 when they meet. **/
    private static double distance(Object a, Object b) {
        List<?> p = (List<?>) a;
        List<?> q = (List<?>) b;
        if (p.size() != q.size()) {
            throw new IllegalArgumentException("boxes of " + p.size() / 2 + " and " + q.size() / 2
                    + " dimensions");
        }
        double d = 0;
        for (int i = 0; i < p.size(); i += 2) {
            double gap = Math.max(0, Math.max(((Num) q.get(i)).v - ((Num) p.get(i + 1)).v,
                    ((Num) p.get(i)).v - ((Num) q.get(i + 1)).v));
            d += gap * gap;
        }
        return Math.sqrt(d);
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    /** Nested-list text of a value: numbers, quoted strings, symbols, lists. **/
    private static String text(Object v) {
        if (v instanceof List) {
            StringBuilder sb = new StringBuilder("(");
            for (Object e : (List<?>) v) {
                sb.append(sb.length() > 1 ? " " : "").append(text(e));
            }
            return sb.append(')').toString();
        }
        if (v instanceof Quoted) {
            return quote(((Quoted) v).s);
        }
        return (v == null) ? "undefined" : v.toString();
    }

    /** A string atom, kept apart from symbols. **/
    private static final class Quoted {
        final String s;
        Quoted(String s) {
            this.s = s;
        }
        public String toString() {
            return s;
        }
    }

    /** A number atom: its value, and its text as written (int or real). **/
    private static final class Num {
        final double v;
        final String s;
        Num(String s) {
            this.v = Double.parseDouble(s);
            this.s = s;
        }
        public String toString() {
            return s;
        }
    }

    /** Reads nested lists: List, Num for numbers, Quoted for strings, String for symbols. **/
    private static final class Parser {
        private final String s;
        private int i;

        Parser(String s) {
            this.s = s;
        }

        /** the next element, or null at the end **/
        Object next() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
            if (i >= s.length()) {
                return null;
            }
            char c = s.charAt(i++);
            if (c == '(') {
                List<Object> list = new ArrayList<>();
                for (Object e = next(); e != CLOSE; e = next()) {
                    if (e == null) {
                        throw new IllegalArgumentException("missing )");
                    }
                    list.add(e);
                }
                return list;
            }
            if (c == ')') {
                return CLOSE;
            }
            StringBuilder sb = new StringBuilder();
            if (c == '"') {
                for (; i < s.length() && s.charAt(i) != '"'; i++) {
                    sb.append(s.charAt(i) == '\\' ? s.charAt(++i) : s.charAt(i));
                }
                i++;
                return new Quoted(sb.toString());
            }
            i--;
            while (i < s.length() && "()\" \t\r\n".indexOf(s.charAt(i)) < 0) {
                sb.append(s.charAt(i++));
            }
            String atom = sb.toString();
            return atom.matches("-?\\d+(\\.\\d*)?([eE][-+]?\\d+)?") ? (Object) new Num(atom)
                    : atom;
        }

        private static final Object CLOSE = new Object();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = (args.length > 0) ? Integer.parseInt(args[0]) : 1234;
        try (SecondoServer s = new SecondoServer(port, (args.length > 1) ? args[1] : null, true)) {
            System.out.println("SECONDO stand-in on 127.0.0.1:" + s.getPort());
            Thread.currentThread().join();
        }
    }
}
