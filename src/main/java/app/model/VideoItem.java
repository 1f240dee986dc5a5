/*
 * A mutable record with public fields and no checks; MainActivityCallback fills only source, path
 * and title for a picked URI, so the numbers stay zero and the other strings stay null.
 */
package app.model;

/**
 * One video of the playlist: a MediaStore row, a file in the app's Movies folder or a picked URI.
 */
public class VideoItem {
    public long id;
    public String path;
    /** What the player opens: a path or a URI string. */
    public String source;
    public String title;
    public int duration;
    public long dateTaken;
    public long size;
    public String vid;
    public String playUri;
}
