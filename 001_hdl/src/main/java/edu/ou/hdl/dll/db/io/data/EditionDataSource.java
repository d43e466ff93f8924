package edu.ou.hdl.dll.db.io.data;

import edu.ou.hdl.dll.core.converter.EditionConverter5;

import java.io.IOException;

import oblivion.db.DBUtilities;
import oblivion.db.Data;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.RecordManager;
import oblivion.db.io.data.DataSource;
import oblivion.db.op.operation.Group;
import oblivion.io.Source;

/**
 * Data source for a critical edition whose witnesses come from a separate file; read() delegates
 * parsing to EditionConverter5.
 */
public final class
	EditionDataSource
		extends DataSource
{
	private final Source			wsource;
	private final Source			esource;
	/**
	 * Cached hash; 0 means not yet computed, so a hash that truly works out to 0 is recomputed on
	 * every call.
	 */
	private transient int			hc			= 0;
	
	
	public
	EditionDataSource(final Source esource, final Source wsource)
	{
		this.esource		= esource;
		this.wsource		= wsource;
	}
	
	
	public Source
	getEditionSource()
	{
		return esource;
	}
	
	
	public Source
	getWitnessSource()
	{
		return wsource;
	}
	
	
	public void
	describe()
	{
		if (DBUtilities.VERBOSE)
		{
			System.out.println("    Type:   XML Critical Edition");
			System.out.println("    EditionSource: " + esource);
			System.out.println("    WitnessSource: " + wsource);
		}
	}
	
	
	/**
	 * Reads the edition into a table with one named record per
	 * sub-table: witness, lemma, collation and variant, in that order.
	 */
	public Data
	read()
		throws IOException
	{
		try
		{
			EditionConverter5 c = new EditionConverter5(esource, wsource);
			
			MemoryTable t = new MemoryTable(Group.SCHEMA);
			Record r;
			
			// Each sub-table gets a fresh record from the default manager; column 0 holds the name
			// and column 1 the wrapped table.
			r = RecordManager.DEFAULT.get(Group.SCHEMA);
			r.setObject(0, "witness");
			r.setObject(1, new Data(c.getWitnessTable()));
			// Insertion order fixes the row index that EditionFunctions reads: witness 0, lemma 1,
			// collation 2, variant 3.
			t.addWithID(r);
			
			r = RecordManager.DEFAULT.get(Group.SCHEMA);
			r.setObject(0, "lemma");
			r.setObject(1, new Data(c.getLemmaTable()));
			t.addWithID(r);
			
			r = RecordManager.DEFAULT.get(Group.SCHEMA);
			r.setObject(0, "collation");
			r.setObject(1, new Data(c.getCollationTable()));
			t.addWithID(r);
			
			r = RecordManager.DEFAULT.get(Group.SCHEMA);
			r.setObject(0, "variant");
			r.setObject(1, new Data(c.getVariantTable()));
			t.addWithID(r);
			
			// The whole table is labelled with the edition source's string form.
			return new Data(t, esource.toString(), 0);
		}
		catch (Exception ex)
		{
			// Any failure is reported as an IOException carrying only the message, so the original
			// exception type and cause are lost to callers.
			ex.printStackTrace();
			throw new IOException(ex.getMessage());
		}
	}
	
	
	/**
	 * Compares this EditionDataSource to the specified object.
	 * 
	 * @return True if the specified object is an EditionDataSource
	 * and all attributes match this EditionDataSource.
	 */
	public boolean
	equals(final Object object)
	{
		if (!(object instanceof EditionDataSource)) { return false; }
		final EditionDataSource that = (EditionDataSource)object;
		// Both sources must match; swapping them gives a different, unequal data source.
		if (esource.equals(that.esource) && wsource.equals(that.wsource))
		{
			return true;
		}
		return false;
	}
	
	
	/**
	 * Calculates the hash code for this EditionDataSource.
	 * 
	 * @return A calculated hash code for this EditionDataSource.
	 */
	public int
	hashCode()
	{
		if (hc == 0)
		{
			// Starts from the class hash so an EditionDataSource2 over the same edition source
			// gets a different hash.
			hc = this.getClass().hashCode();
			hc = hc ^ esource.hashCode();
			hc = hc ^ wsource.hashCode();
		}
		return hc;
	}
	
	
	public Object
	clone()
	{
		// The new instance shares the same Source objects.
		return new EditionDataSource(esource, wsource);
	}
	
	
	public String
	toString()
	{
		return "[Edition]" + esource.toString();
	}
}
