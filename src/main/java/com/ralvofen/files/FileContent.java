package com.ralvofen.files;

/**
 * One section of a download. A card section has no record type, and its occurrence is the
 * section type byte. A vehicle unit section is named by its record type, and its occurrence is
 * the day index of the block that holds it (0 for blocks that occur once). fileLength is the size
 * of one record.
 */
public class FileContent {
	public String fileID;
	public String recordType;
	public int fileOccurrence;
	public int noOfRecords;
	public int fileLength;
	public byte[] contents;

	// Card section: tag, type byte, length
	public FileContent(String fileID, int fileOccurrence, int fileLength) {
		this(fileID, "", fileOccurrence, 1, fileLength);
	}

	public FileContent(String fileID, String recordType, int fileLength) {
		this(fileID, recordType, 0, 1, fileLength);
	}

	public FileContent(String fileID, String recordType, int noOfRecords, int fileLength) {
		this(fileID, recordType, 0, noOfRecords, fileLength);
	}

	public FileContent(String fileID, String recordType, int day, int noOfRecords, int fileLength) {
		this.fileID = fileID;
		this.recordType = recordType;
		this.fileOccurrence = day;
		this.noOfRecords = noOfRecords;
		this.fileLength = fileLength;
	}
}
