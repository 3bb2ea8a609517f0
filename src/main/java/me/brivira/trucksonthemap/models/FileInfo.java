/*
 * Plain holder for one recorded file row, built empty and filled through its setters.
 */
package me.brivira.trucksonthemap.models;

/**
 * A recorded file (file_info table): its type, location and length text.
 */
public class FileInfo {

    /**
     * Stays 0 until setKey is called.
     */
    long key;
    short type;
    String uri;
    /**
     * Kept as text, so any number in it must be parsed by the reader.
     */
    String length;

    public FileInfo() {

    }

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }
}
