/*
 * Names the four aggregation variants, and each toString returns the constant's own name.
 * fromString matches case-insensitively and returns null when nothing matches; a null argument
 * throws NullPointerException.
 */
package edu.ou.hdl.q2q.core.cfggeneration;

public enum QuestionTypes
{
	NOTAGGITEMS_NOTAGGQ("NOTAGGITEMS_NOTAGGQ"),
	
	AGGITEMS_NOTAGGQ("AGGITEMS_NOTAGGQ"),
		
	NOTAGGITEMS_AGGQ("NOTAGGITEMS_AGGQ"),
	
	AGGITEMS_AGGQ("AGGITEMS_AGGQ");

	private final String type;
	private QuestionTypes(String type)
	{
		this.type = type;
	}

	@Override
	public String toString()
	{
		return this.type;
	}

	public static QuestionTypes fromString(String text)
	{
		for (QuestionTypes type: QuestionTypes.values())
		{
		    if (text.equalsIgnoreCase(type.toString()))
		        return type;
		}
		
		return null;
	}
}
