package edu.ou.hdl.q2q.core.cfg.parsetree;

import java.util.Stack;

/**
 * A class for converting the string representation of the parentheses tree
 * to a ParseTree data structure.
 */
public class ParseTreeConstructor
{
    private String s;
    private ParseTree tree;

    // Constructor for a ParseTreeConstructor class
    public ParseTreeConstructor(final String s)
    {
        this.s = dropRoot(s);
        tree = createTree(this.s.trim().split("\\s+"));
    }

    // Get the string representation of the parentheses tree
    // (w/o the ROOT element)
    public String getPhrase()
    {
        return s;
    }

    public ParseTree getTree()
    {
        return tree;
    }

    // Build the AST from the string representation of the parse tree
    private ParseTree createTree(final String[] tokens)
    {
        ParseTree tree = new ParseTree();
        Stack<TreeNode> stack = new Stack<>();
        TreeNode parent = null;
        TreeNodeValues tnv = null;

        for (int i = 0; i < tokens.length; i++)
        {
            // Skip empty tokens left by consecutive whitespace
            if (tokens[i].isEmpty())
            {
                continue;
            }
            if (tokens[i].charAt(0) == '(')
            {
                // When the token opens a node that has a following token
                if (i + 1 < tokens.length)
                {
                    // When the token is a labeled leaf (ternimal string)
                    if (tokens[i + 1].charAt(0) != '(')
                    {
                        // A leaf may hold several words, up to the token that closes it
                        String word = tokens[i + 1];
                        for (int k = i + 2; word.indexOf(')') < 0 && k < tokens.length; k++)
                        {
                            word += " " + tokens[k];
                        }
                        tnv = NodevaluesFromTagFactory.createObject(Tag.fromString(tokens[i].substring(1)),
                                word.substring(0, word.indexOf(')')));
                    }
                    else
                    {
                        tnv = NodevaluesFromTagFactory.createObject(Tag.fromString(tokens[i].substring(1)));
                    }

                    // Add to AST
                    parent = tree.insert(parent, tnv);
                    stack.push(parent);
                }

            }

            // If the token contains a right parentheses
            else if (tokens[i].contains(")"))
            {
                // Pop one level of the path for each closing parenthesis
                for (int j = 0; j < numOfChar(tokens[i], ')'); j++)
                {
                    if (!stack.isEmpty())
                    {
                        stack.pop();
                    }
                }
                // Move the parent to the top of the stack
                if (!stack.isEmpty())
                {
                    parent = stack.peek();
                }
            }
        }
        return tree;
    }

    // Remove the root element, if any, of the parse tree
    public static String dropRoot(String s)
    {
        // Cuts the first six characters and the last character, which assumes the string starts
        // with "(ROOT " and ends with the matching ")".
        if (s.contains("(ROOT"))
        {
            return s.substring(6, s.length() - 1);
        }
        return s;
    }

    // Count the number of occurrences of the found token
    public static int numOfChar(final String s, final char c)
    {
        int count = 0;
        for (int i = 0; i < s.length(); i++)
        {
            if (s.charAt(i) == c)
            {
                count++;
            }
        }
        return count;
    }

}
