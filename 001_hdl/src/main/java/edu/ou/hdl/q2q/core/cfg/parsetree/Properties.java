package edu.ou.hdl.q2q.core.cfg.parsetree;

import java.util.LinkedHashMap;

/**
 * A data structure that stores a collection of properties for string-representation.
 */
public class Properties
{
    /**
     * LinkedHashMap keeps insertion order, so toString lists the keys in the order they were
     * added.
     */
    private LinkedHashMap<String, String> properties;
    
    // Constructor
    public Properties()
    {
        properties = new LinkedHashMap<>();
    }
    
    // Get the collection
    public LinkedHashMap<String, String> getList()
    {
        // Returns the live map, so changes by callers change these properties.
        return properties;
    }
    
    // Add to the collection
    public String add(final String key, final String value)
    {
        return properties.put(key, value);
    }

    // Get the value STRING by its key
    public String getValue(final String key)
    {
        return properties.get(key);
    }

    // Return TRUE if the collection has the property key
    public boolean containsPropertyKey(final String key)
    {
        return properties.containsKey(key);
    }

    // Return TRUE if the collection has the property value
    public boolean containsPropertyValue(final String value)
    {
        return properties.containsValue(value);
    }
    
    // Generate the string-representation
    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder();
        for (String key : properties.keySet())
        {
            result.append(key);
            result.append(": ");
            result.append(properties.get(key));
            result.append("\n");
        }
        return result.toString();
    }
}
