/*
 * A getter and setter pair through which callers share one file name string.
 */
package app.common;

public interface FileNameCallback {
    String getFileName();

    void setFileName(String fileName);
}
