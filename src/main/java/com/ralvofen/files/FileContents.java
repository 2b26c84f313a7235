/*
 * Stores file contents in a map keyed by file ID, record type and occurrence, with a
 * TREPDictionary carried alongside.
 */
package com.ralvofen.files;

import java.util.HashMap;

public class FileContents 
{
	private HashMap<String, FileContent> list = new HashMap<String, FileContent>();
	
	public TREPDictionary TREPs = new TREPDictionary();
	
	public void add(FileContent file)
	{
		// A file whose key matches one already stored replaces the earlier entry.
		list.put(getItemKey(file), file);
	}
	
	public FileContent get(String fileID, int fileOccurrence)
	{
		return get(fileID, "", fileOccurrence);
	}

	public FileContent get(String fileID, String recordType, int fileOccurrence)
	{
		return list.get(getItemKey(fileID, recordType, fileOccurrence));
	}
	
	private String getItemKey(FileContent file)
	{
		return getItemKey(file.fileID, file.recordType, file.fileOccurrence);
	}
	
	private String  getItemKey(String fileID, int fileOccurrence)
	{
		return getItemKey(fileID, "", fileOccurrence);
	}

	// Key is file ID, record type and the occurrence padded to four digits
	private String  getItemKey(String fileID, String recordType, int fileOccurrence)
	{
		// For example "0520", "" and 2 give "05200002"; occurrences of 10000 or more simply get
		// more digits.
		return fileID + recordType + String.format("%04d", fileOccurrence);
	}
}
