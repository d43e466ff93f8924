/*
 * Reads the result of one SECONDO query by handing it to a SecondoQuerySource as its only command,
 * then relabels the returned table under the configured table name. Equality, hash and clone all
 * use the same seven settings, so sources with identical settings are interchangeable. describe
 * prints only when verbose output is on.
 */
package edu.ou.hdl.secondo.db.io.data;

import java.io.IOException;
import java.util.Arrays;

import oblivion.db.DBUtilities;
import oblivion.db.Data;
import oblivion.db.Schema;
import oblivion.db.io.data.DataSource;

/**
 * Data source for one query on a SECONDO server, named after the table it reads. The query is
 * sent as the only command, as SecondoQuerySource sends its commands.
 */
public final class
	SecondoDataSource
		extends DataSource
{
	/**
	 * Built from SecondoQuerySource.SCHEMA plus a Table and a Query column.
	 */
	public static final Schema	SCHEMA = new Schema(SecondoQuerySource.SCHEMA,
		new Schema(String.class, "Table", String.class, "Query"));

	private final String			protocol;
	private final String			hostname;
	private final String			username;
	private final String			password;
	private final String			database;
	private final String			table;
	private final String			query;
	
	
	public
	SecondoDataSource(final String protocol, final String hostname, final String username,
		final String password, final String database, final String table, final String query)
	{
		this.protocol		= protocol;
		this.hostname		= hostname;
		this.username		= username;
		this.password		= password;
		this.database		= database;
		this.table			= table;
		this.query			= query;
	}
	
	
	public void
	describe()
	{
		if (DBUtilities.VERBOSE)
		{
			System.out.println("    Type:   SECONDO Table " + table);
			System.out.println("    Server: " + hostname + " (" + database + ")");
			System.out.println("    Query:  " + query);
		}
	}
	
	
	public Data
	read()
		throws IOException
	{
		// With a one-element command array the query is the last command, so its error is not
		// passed over: a failure or a non-relation result gives null.
		Data	data = new SecondoQuerySource(protocol, hostname, username, password, database,
			new String[] { query }).read();

		// On success the table is wrapped again under the table name, not under the query source's
		// own name, which contains the query text.
		return (data == null ? null : new Data(data.getTable(), table, 0));
	}
	
	
	public boolean
	equals(final Object object)
	{
		if (!(object instanceof SecondoDataSource)) { return false; }
		final SecondoDataSource that = (SecondoDataSource)object;
		// Arrays.equals compares the fields element by element with equals, and a null field
		// matches only a null field.
		return Arrays.equals(fields(), that.fields());
	}
	
	
	public int
	hashCode()
	{
		// Uses the same fields as equals, so equal sources always hash alike.
		return (getClass().hashCode() ^ Arrays.hashCode(fields()));
	}


	private Object[]
	fields()
	{
		// Includes the password, so sources that differ only in credentials are unequal.
		return new Object[] { protocol, hostname, username, password, database, table, query };
	}
	
	
	public Object
	clone()
	{
		return new SecondoDataSource(protocol, hostname, username, password, database, table,
			query);
	}
	
	
	public String
	toString()
	{
		// Leaves out the query and credentials, so unequal sources can print the same text.
		return "[Secondo]" + hostname + "/" + database + ":" + table;
	}
}
