package lib.common.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers: read a small file as text, and copy files into a backup folder or zip archive.
 */
public final class BackupUtils {

    public static String readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }

    /** Copies the file at source into the folder folderPath under the name name. */
    public static void copyFile(String folderPath, String source, String name) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(new File(folderPath, name))) {
            in.transferTo(out);
        }
    }

    /** Writes the file at source into out as the entry name. */
    public static void addToZip(ZipOutputStream out, String source, String name) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(source)) {
            in.transferTo(out);
        }
        out.closeEntry();
    }
}
