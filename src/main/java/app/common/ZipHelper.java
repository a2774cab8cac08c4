/*
 * Moves files between the file system and ZIP archives. unzip walks every entry of an archive and
 * writes it under a folder, and addToZip writes a file or folder tree into an open ZipOutputStream
 * by recursing. The two methods share no state. addToZip leaves opening, finishing and closing the
 * stream to its caller, and each call adds entries after those already written.
 */
package app.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public final class ZipHelper {

    // Extracts every entry of zipFile under targetDir, creating folders as needed. Existing files
    // are replaced only when overwrite is set.
    public static void unzip(File zipFile, File targetDir, boolean overwrite) throws IOException {
        // The ZipFile is closed in the finally block even when an entry fails, but files written
        // before the failure stay on disk.
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            // Canonical paths resolve ".." and symbolic links, so each entry is compared with the
            // real location of targetDir.
            String rootPath = targetDir.getCanonicalPath();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(targetDir, entry.getName());
                String targetPath = target.getCanonicalPath();
                // An entry must resolve to targetDir itself or to something below it. Example:
                // with root /data/out, the entry "../x" resolves to /data/x and throws.
                // /data/out2/x fails too, because the separator is appended before the prefix
                // test.
                if (!targetPath.equals(rootPath) && !targetPath.startsWith(rootPath + File.separator)) {
                    throw new IOException("Entry is outside the target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Directory entries are always created; only file entries are skipped when they
                // already exist and overwrite is false.
                if (target.exists() && !overwrite) {
                    continue;
                }
                // A file entry can appear without a directory entry before it, so parent folders
                // are made here as well.
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                InputStream in = zip.getInputStream(entry);
                FileUtils.copyStream(in, new FileOutputStream(target));
            }
        } finally {
            zip.close();
        }
    }

    // Adds file to the archive as prefix/name (name alone when prefix is empty); a directory adds
    // its own entry and then its children under its path. A file that does not exist (a marker
    // file of an option that is off) is left out.
    public static void addToZip(File file, String prefix, ZipOutputStream zos) throws IOException {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // The prefix, when given, already holds the folder's full path inside the archive and
            // is used as it is, not joined with the name. Example: addToZip(new File("/x/cfg"),
            // "", zos) writes "cfg/" and then "cfg/a.txt".
            String dirName = prefix.isEmpty() ? file.getName() : prefix;
            // The trailing slash marks the entry as a directory, which keeps empty folders in the
            // archive.
            zos.putNextEntry(new ZipEntry(dirName + "/"));
            zos.closeEntry();
            // listFiles gives null when the folder cannot be read, and that folder is then stored
            // empty.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addToZip(child, dirName + "/" + child.getName(), zos);
                }
            }
            return;
        }
        String name = prefix.isEmpty() ? file.getName() : prefix;
        zos.putNextEntry(new ZipEntry(name));
        InputStream in = new FileInputStream(file);
        try {
            // Content is streamed in 8 KB blocks, so a large file is never held in memory whole.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                zos.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        zos.closeEntry();
    }
}
