/*
 * Holds an index and an occurrence count that starts at 1.
 */
package com.ralvofen.files;

public class TREP
{
	public int index;
	public int occurrences;
	
	public TREP (int index)
	{
		this.index = index;
		this.occurrences = 1;
	}
}
