package edu.ou.hdl.secondo.db.io.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oblivion.db.DBUtilities;
import oblivion.db.Data;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.RecordManager;
import oblivion.db.Schema;
import oblivion.db.io.data.DataSource;

/**
 * Data source for the result of a list of commands sent to a SECONDO server. The hostname is
 * host[:port], port 1234 when none is given. The commands run in order on one connection after
 * the database is opened; an error on any but the last is passed over, since the first delete of
 * an object that does not exist yet fails. The last result, a relation, becomes the table.
 *
 * Protocol: each command goes as one line of text; each answer comes back as one line holding
 * the nested list (code "message" result), code 0 on success.
 */
public final class
	SecondoQuerySource
		extends DataSource
{
	public static final Schema	SCHEMA = new Schema(
		String.class, "Protocol",
		String.class, "Hostname",
		String.class, "Username",
		String.class, "Password",
		String.class, "Database");

	/**
	 * Timeouts are in milliseconds: 5 s to connect, then up to 60 s for each answer line.
	 */
	public static final int		DEFAULT_PORT		= 1234;
	private static final int		CONNECT_TIMEOUT		= 5000;
	private static final int		READ_TIMEOUT		= 60000;

	private final String			protocol;
	private final String			hostname;
	private final String			username;
	private final String			password;
	private final String			database;
	private final String[]			commands;
	
	
	public
	SecondoQuerySource(final String protocol, final String hostname, final String username,
		final String password, final String database, final String[] commands)
	{
		this.protocol		= protocol;
		this.hostname		= hostname;
		this.username		= username;
		this.password		= password;
		this.database		= database;
		this.commands		= commands;
	}
	
	
	public void
	describe()
	{
		if (DBUtilities.VERBOSE)
		{
			System.out.println("    Type:   SECONDO Query");
			System.out.println("    Server: " + hostname + " (" + database + ")");
			for (String command : commands)
				System.out.println("    Command: " + command);
		}
	}
	
	
	/**
	 * Runs the commands and reads the last result into a table. When the server can't be reached,
	 * or the last command fails or gives no relation, the result is null.
	 */
	public Data
	read()
		throws IOException
	{
		String	host = hostname;
		int		port = DEFAULT_PORT;
		// The last colon splits off the port, so "host:5678" gives host "host" and port 5678. Text
		// after it that is not a number makes parseInt throw NumberFormatException, which the
		// IOException catch below does not take.
		int		colon = hostname.lastIndexOf(':');

		if (colon >= 0)
		{
			host = hostname.substring(0, colon);
			port = Integer.parseInt(hostname.substring(colon + 1).trim());
		}

		try (Socket socket = new Socket())
		{
			socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
			// A server that stops answering makes readLine throw SocketTimeoutException, an
			// IOException, so read returns null.
			socket.setSoTimeout(READ_TIMEOUT);

			BufferedReader	in = new BufferedReader(new InputStreamReader(
				socket.getInputStream(), StandardCharsets.UTF_8));
			Writer			out = new OutputStreamWriter(socket.getOutputStream(),
				StandardCharsets.UTF_8);
			// Each answer replaces the previous one. Only the last command's answer counts, and
			// with no commands the open's answer is read as the result.
			List<?>			answer = send(in, out, "open database " + database);

			for (String command : commands)
				answer = send(in, out, command);

			// Element 2 of (code "message" result) is the result.
			MemoryTable		table = (answer == null ? null : toTable(answer.get(2)));

			// The Data is named by toString, which lists every command.
			return (table == null ? null : new Data(table, toString(), 0));
		}
		catch (IOException ex)
		{
			// Connect failures, timeouts and a closed connection are all reported here with the
			// hostname and turned into null.
			System.err.println("SECONDO " + hostname + ": " + ex.getMessage());
			return null;
		}
	}


	/**
	 * Sends one command and reads its answer, or null when the server reports an error.
	 */
	private static List<?>
	send(BufferedReader in, Writer out, String command)
		throws IOException
	{
		// A null command is not sent and counts as a failed one.
		if (command == null)
			return null;
		// Newlines become spaces, because the server takes each line as one command.
		out.write(command.replace('\n', ' ') + "\n");
		// Without the flush, the command can stay in the writer's buffer while readLine waits,
		// until the read timeout.
		out.flush();

		String	line = in.readLine();

		if (line == null)
			throw new IOException("connection closed");

		// A reply that is not a list throws ClassCastException here.
		List<?>	answer = (List<?>)new Parser(line).next();

		// The code is compared as text, since the parser keeps atoms as written.
		if (!"0".equals(answer.get(0)))
		{
			if (DBUtilities.VERBOSE)
				System.out.println("    SECONDO error: " + unquote(answer.get(1)) + " in " + command);
			return null;
		}
		return answer;
	}


	/**
	 * Turns ((rel (tuple ((name type) ...))) (tuple ...)) into a table: int to int, real to
	 * double, bool to boolean, string and text to String, anything else to its nested-list text.
	 */
	private static MemoryTable
	toTable(Object result)
	{
		// A result must be the pair (type value).
		if (!(result instanceof List) || ((List<?>)result).size() != 2)
			return null;

		List<?>	type = (List<?>)((List<?>)result).get(0);

		if (!"rel".equals(type.get(0)))
			return null;

		// The type is (rel (tuple attrs)), so the attribute list is the second element of the
		// (tuple ...) list.
		List<?>		attrs = (List<?>)((List<?>)type.get(1)).get(1);
		Object[]	pairs = new Object[2 * attrs.size()];
		String[]	types = new String[attrs.size()];

		for (int i=0; i<types.length; i++)
		{
			List<?>	attr = (List<?>)attrs.get(i);

			types[i] = (String)attr.get(1);
			// The Schema takes class and name pairs. (Name string) (Year int) give { String.class,
			// "Name", int.class, "Year" }.
			pairs[2 * i] = ("int".equals(types[i]) ? int.class :
				"real".equals(types[i]) ? double.class :
				"bool".equals(types[i]) ? boolean.class : String.class);
			pairs[2 * i + 1] = attr.get(0);
		}

		Schema		schema = new Schema(pairs);
		MemoryTable	table = new MemoryTable(schema);

		for (Object t : (List<?>)((List<?>)result).get(1))
		{
			List<?>	tuple = (List<?>)t;
			Record	r = RecordManager.DEFAULT.get(schema);

			for (int i=0; i<types.length; i++)
			{
				Object	v = tuple.get(i);

				// "undefined" means no value, for any type. A string holding that word still has
				// its quotes, so it does not match.
				if ("undefined".equals(v))
					r.setObject(i, null);
				else if ("int".equals(types[i]) || "real".equals(types[i]))
					r.setObject(i, Double.valueOf((String)v));
				else if ("bool".equals(types[i]))
					r.setObject(i, Boolean.valueOf("TRUE".equals(v)));
				else if ("string".equals(types[i]) || "text".equals(types[i]))
					r.setObject(i, unquote(v));
				else
					r.setObject(i, Parser.text(v));
			}
			table.addWithID(r);
		}
		return table;
	}


	private static String
	unquote(Object atom)
	{
		String	s = (String)atom;

		// Strips the outer quotes, and each backslash keeps the character after it: "a\"b" gives
		// a"b. The atom must be at least two characters long.
		return s.substring(1, s.length() - 1).replaceAll("\\\\(.)", "$1");
	}


	/**
	 * Reads nested lists: a list becomes a List, an atom its text as written (strings keep their
	 * quotes and escapes).
	 */
	private static final class Parser
	{
		private final String	s;
		/**
		 * The read position, shared by the recursive calls, so each call starts where the previous
		 * one stopped.
		 */
		private int				i;

		Parser(String s)
		{
			this.s = s;
		}

		Object
		next()
			throws IOException
		{
			while (i < s.length() && Character.isWhitespace(s.charAt(i)))
				i++;
			// Text that runs out before an element, including an unclosed list, ends here in an
			// IOException.
			if (i >= s.length())
				throw new IOException("bad answer: " + s);

			int	start = i;
			char	c = s.charAt(i++);

			if (c == '(')
			{
				List<Object>	list = new ArrayList<Object>();

				while (true)
				{
					while (i < s.length() && Character.isWhitespace(s.charAt(i)))
						i++;
					if (i < s.length() && s.charAt(i) == ')')
					{
						i++;
						return list;
					}
					list.add(next());
				}
			}
			if (c == '"')
			{
				// A backslash skips the character after it, so \" does not end the string.
				while (i < s.length() && s.charAt(i) != '"')
					i += (s.charAt(i) == '\\' ? 2 : 1);
				// ++i takes the closing quote into the atom.
				return s.substring(start, ++i);
			}
			// An atom ends at a parenthesis, a quote, a space or a tab.
			while (i < s.length() && "()\" \t".indexOf(s.charAt(i)) < 0)
				i++;
			return s.substring(start, i);
		}

		static String
		text(Object value)
		{
			// Lists are rebuilt with single spaces: ((a  b) c) gives "((a b) c)".
			if (!(value instanceof List))
				return (String)value;

			StringBuilder	sb = new StringBuilder("(");

			for (Object v : (List<?>)value)
				sb.append(sb.length() > 1 ? " " : "").append(text(v));
			return sb.append(")").toString();
		}
	}


	public boolean
	equals(final Object object)
	{
		if (!(object instanceof SecondoQuerySource)) { return false; }
		final SecondoQuerySource that = (SecondoQuerySource)object;
		// Commands compare element by element, so their order matters. hashCode uses the same
		// fields.
		return (Arrays.equals(new Object[] { protocol, hostname, username, password, database },
			new Object[] { that.protocol, that.hostname, that.username, that.password,
				that.database }) && Arrays.equals(commands, that.commands));
	}
	
	
	public int
	hashCode()
	{
		return (getClass().hashCode() ^ Arrays.hashCode(new Object[] { protocol, hostname,
			username, password, database }) ^ Arrays.hashCode(commands));
	}
	
	
	public Object
	clone()
	{
		return new SecondoQuerySource(protocol, hostname, username, password, database, commands);
	}
	
	
	public String
	toString()
	{
		return "[Secondo]" + hostname + "/" + database + ":" + String.join(";", commands);
	}
}
