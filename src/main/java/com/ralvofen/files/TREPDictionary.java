/*
 * Maps TREP objects by index; adding one with an existing index replaces it.
 */
package com.ralvofen.files;

import java.util.HashMap;

public class TREPDictionary
{
	private HashMap<Integer, TREP> list = new HashMap<Integer, TREP>();

	public boolean isSpecial;
	
	public void add(TREP trep)
	{
		list.put(trep.index, trep);
		
		// isSpecial is set once any index in 0x11–0x19 or 0x31–0x39 is added and is never cleared.
		if ((trep.index >= 0x11 && trep.index <= 0x19) || (trep.index >= 0x31 && trep.index <= 0x39)) this.isSpecial = true;
	}
	
	public TREP get(int index)
	{
		return list.get(index);
	}
	
	public boolean contains(int index)
	{
		return list.containsKey(index);
	}
}
