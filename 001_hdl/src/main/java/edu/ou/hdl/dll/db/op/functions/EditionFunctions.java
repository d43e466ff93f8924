/*
 * Exposes the parts of a two-file critical edition as query functions. init registers four
 * function operators in one family. Each takes an edition Source and a witness Source, wraps them
 * in an EditionDataSource, gets its Data through DataManager.DEFAULT and returns one sub-table
 * chosen by row position. The positions follow the order in which EditionDataSource.read adds its
 * rows: witness 0, lemma 1, collation 2, variant 3. Reordering those rows there changes what each
 * function here returns.
 */
package edu.ou.hdl.dll.db.op.functions;

import edu.ou.hdl.dll.db.io.data.EditionDataSource;

import oblivion.db.Data;
import oblivion.db.Field;
import oblivion.db.MemoryTable;
import oblivion.db.io.data.DataManager;
import oblivion.db.io.data.DataSource;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;
import oblivion.io.Source;

public final class
	EditionFunctions
		implements Types
{
	/**
	 * Family name passed to every OperatorManager.add call in init. EditionFunctions2 uses
	 * Edition2 for its one-source set, whose operator names are the same.
	 */
	public static final String	FAMILY_EDITION			= "Edition";
	
	
	public static void
	init()
	{
		// Each operator also gets one extra name: this prefix plus the nested class name with a
		// dollar sign, for example edu.ou.hdl.dll.functions.EditionFunctions$EditionDataLemma.
		String prefix1 = "edu.ou.hdl.dll.functions.";
		
		OperatorManager.add(FAMILY_EDITION, new EditionDataCollation(),
		                    new String[] {prefix1 + "EditionFunctions$EditionDataCollation"});
		OperatorManager.add(FAMILY_EDITION, new EditionDataLemma(),
		                    new String[] {prefix1 + "EditionFunctions$EditionDataLemma"});
		OperatorManager.add(FAMILY_EDITION, new EditionDataVariant(),
		                    new String[] {prefix1 + "EditionFunctions$EditionDataVariant"});
		OperatorManager.add(FAMILY_EDITION, new EditionDataWitness(),
		                    new String[] {prefix1 + "EditionFunctions$EditionDataWitness"});
	}

	
	public static final class
	EditionDataWitness
		extends FunctionOperator
	{
		public
		EditionDataWitness()
		{
			// Declares editionWitnessData with a DATA result and a two-Source signature; evaluate
			// reads src[0] as the edition source and src[1] as the witness source.
			super("editionWitnessData", DATA.attr, SOURCE.s2, false);
		}
		
		
		public void
		evaluate(final Field dst, final Field[] src)
		{
			// Cleared first so that a null argument, which returns early, leaves a null result
			// instead of an earlier value.
			dst.setObject(null);
			
			Source esource = (Source)src[0].getObject();
			Source wsource = (Source)src[1].getObject();
			// Both files are needed to build the data source, so a missing one yields a null
			// result rather than a read.
			if (esource == null || wsource == null)	{ return; }
			
			DataSource ds = new EditionDataSource(esource, wsource);
			// Every call builds a new data source; DataManager reads the whole edition for the first
			// of equal sources and keeps it, even though only one sub-table is used.
			Data data = DataManager.DEFAULT.create(ds);
			// The cast holds because EditionDataSource.read builds its result around a
			// MemoryTable.
			MemoryTable t = (MemoryTable)data.getTable();
			// Row 0 is the witness record; column 1 holds the Data wrapping the witness table, and
			// column 0 holds only its name.
			dst.setObject(t.at(0).getObject(1));
		}
		
		
		public String
		description()
		{
			return "Reads the witnesses in an edition file. (Currently, witnesses are stored separate from the edition data, in a second file.)";
		}
	}
	
	
	public static final class
	EditionDataLemma
		extends FunctionOperator
	{
		public
		EditionDataLemma()
		{
			super("editionLemmaData", DATA.attr, SOURCE.s2, false);
		}
		
		
		public void
		evaluate(final Field dst, final Field[] src)
		{
			dst.setObject(null);
			
			Source esource = (Source)src[0].getObject();
			Source wsource = (Source)src[1].getObject();
			if (esource == null || wsource == null)	{ return; }
			
			DataSource ds = new EditionDataSource(esource, wsource);
			Data data = DataManager.DEFAULT.create(ds);
			MemoryTable t = (MemoryTable)data.getTable();
			// Row 1 is the lemma record, the second row EditionDataSource.read adds.
			dst.setObject(t.at(1).getObject(1));
		}
		
		
		public String
		description()
		{
			return "Reads the lemmata in an edition file.";
		}
	}
	
	
	public static final class
	EditionDataCollation
		extends FunctionOperator
	{
		public
		EditionDataCollation()
		{
			super("editionCollationData", DATA.attr, SOURCE.s2, false);
		}
		
		
		public void
		evaluate(final Field dst, final Field[] src)
		{
			dst.setObject(null);
			
			Source esource = (Source)src[0].getObject();
			Source wsource = (Source)src[1].getObject();
			if (esource == null || wsource == null)	{ return; }
			
			DataSource ds = new EditionDataSource(esource, wsource);
			Data data = DataManager.DEFAULT.create(ds);
			MemoryTable t = (MemoryTable)data.getTable();
			// Row 2 holds the collation table.
			dst.setObject(t.at(2).getObject(1));
		}
		
		
		public String
		description()
		{
			return "Reads the collation structure of an edition file.";
		}
	}
	
	
	public static final class
	EditionDataVariant
		extends FunctionOperator
	{
		public
		EditionDataVariant()
		{
			super("editionVariantData", DATA.attr, SOURCE.s2, false);
		}
		
		
		public void
		evaluate(final Field dst, final Field[] src)
		{
			dst.setObject(null);
			
			Source esource = (Source)src[0].getObject();
			Source wsource = (Source)src[1].getObject();
			if (esource == null || wsource == null)	{ return; }
			
			DataSource ds = new EditionDataSource(esource, wsource);
			Data data = DataManager.DEFAULT.create(ds);
			MemoryTable t = (MemoryTable)data.getTable();
			// Row 3, the last row of the two-file format, holds the variant table.
			dst.setObject(t.at(3).getObject(1));
		}
		
		
		public String
		description()
		{
			return "Reads the variants in an edition file.";
		}
	}
}
