/*
 * Reads and writes files, zip entries and serialized objects, and manages folders on external
 * storage. The read helpers turn a stream into text (inputStream2String) or bytes (input2byte).
 * readFile and getContentFromZip open a source and pass its stream to inputStream2String, which
 * closes it. Most methods catch exceptions, print them, and return null or nothing instead of
 * throwing. closeIO is the exception: it throws unchecked.
 */
package com.sdk.magic.utils;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@SuppressWarnings("ALL")
public class FileUtil {

    /**
     * Returns null when the file does not exist and an empty string when opening it throws. A file
     * that exists but is empty also gives an empty string.
     */
    public static String readFile(String filePath) {
        String content = null;
        File file = new File(filePath);
        if (file.exists()) {
            try {
                content = inputStream2String(new FileInputStream(file));
            } catch (Exception e) {
                content = "";
            }
        }
        return content;
    }

    public static String getContentFromZip(String zipPath, String entryName) {
        String content = null;
        ZipFile zf = null;
        try {
            zf = new ZipFile(zipPath);
            // Entries are compared by their full path inside the archive. If no entry matches,
            // content stays null.
            for (Enumeration<? extends ZipEntry> entries = zf.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().equals(entryName)) {
                    InputStream in = zf.getInputStream(entry);
                    // inputStream2String closes the entry stream. The finally block then closes
                    // the archive.
                    content = inputStream2String(in);
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zf != null) {
                try {
                    zf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    /**
     * readLine strips line terminators and they are not put back, so lines are joined with nothing
     * between them: "a\nb" becomes "ab". Bytes are decoded with the platform default charset.
     */
    public static String inputStream2String(InputStream inputStream) {
        if (inputStream == null) return null;
        BufferedReader reader;
        StringBuilder sb = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            // If reading fails partway, sb already exists, so the text read up to that point is
            // returned instead of null.
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb == null ? null : sb.toString();
    }

    public static void mkDirs(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static boolean exists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }


    public static final byte[] input2byte(InputStream inStream) {
        if (inStream == null)
            return null;
        BufferedInputStream in = new BufferedInputStream(inStream);
        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
        try {
            int rc;
            // Reads one byte at a time. The BufferedInputStream keeps this from becoming one
            // underlying read per byte. An IOException returns null instead of partial data.
            while ((rc = in.read()) != -1) {
                swapStream.write(rc);
            }
            return swapStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes both the caller's stream and its wrapper, so the caller must not use inStream
            // afterwards.
            closeIO(inStream, in, swapStream);
        }
        return null;
    }

    public static void closeIO(Closeable... closeables) {
        // Null entries are skipped. If closing one entry throws IOException, it is rethrown as a
        // RuntimeException, and the entries after it are not closed.
        if (closeables == null || closeables.length <= 0) return;
        for (Closeable closeable : closeables) {
            try {
                if (null != closeable) {
                    closeable.close();
                }
            } catch (IOException e) {
                throw new RuntimeException(FileUtil.class.getClass().getName(), e);
            }
        }
    }

    public static File getSaveFolder(String path) {
        // The folder is resolved under the external storage root. The result of mkdirs is not
        // checked, so the returned File may name a folder that does not exist.
        File result = new File(getSDCardPath() + File.separator + path + File.separator);
        result.mkdirs();
        return result;
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory()
                .getAbsolutePath();
    }

    public static void saveToFile(byte[] data, String path, boolean append) {
        File file = new File(path);
        File parentFile = file.getParentFile();
        // Missing parent folders are created first, because FileOutputStream cannot create
        // folders.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        FileOutputStream outputStream = null;
        try {
            // With append false, any existing content is replaced. Write errors are printed and
            // not passed to the caller.
            outputStream = new FileOutputStream(file, append);
            outputStream.write(data);
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * tClass only fixes the return type. The cast is not checked here, so an object of another
     * type fails at the caller's use site. Any read or deserialization error returns null.
     */
    public static <T> T readObject(Class<T> tClass, String filePath) {
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream =  new ObjectInputStream(new FileInputStream(filePath));
            return (T) objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveObject(Object object, String filePath) {
        ObjectOutputStream os = null;
        try {
            // An existing file at filePath is overwritten. The object must be serializable, or the
            // error is printed and the method returns normally.
            os = new ObjectOutputStream(new FileOutputStream(filePath));
            os.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
