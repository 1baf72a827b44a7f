/*
 * Maps each store to a directory: a root store uses the File it was given, and any other store
 * resolves its name lazily under its parent store, or under the application's data directory when
 * it has no parent. writeText and readText create that directory if needed and place the named
 * file inside it. Contents pass through ByteCipher on the way out and on the way back in. Both
 * methods catch any Exception: writing reports false and reading returns an empty string, so a
 * missing file and an unreadable file look the same to callers.
 */
package app.exposure;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.obtevel.ViewUtils;

public final class FileStore {
    public final StorageContext storage;
    public final boolean isRoot;
    public final String fileName;
    public FileStore parent;
    public File file;

    public FileStore(StorageContext storage, File file) {
        this.storage = storage;
        this.isRoot = true;
        this.file = file;
        this.fileName = file.getName();
    }

    public FileStore(StorageContext storage, String fileName, FileStore parent) {
        this.storage = storage;
        this.isRoot = false;
        this.fileName = fileName;
        this.parent = parent;
    }

    /**
     * Resolves once and caches the result in file. A chain of parents is resolved recursively, so
     * a child's path is its parent's path plus its own name.
     */
    public final File getFile() {
        File file = this.file;
        if (file != null) {
            return file;
        }
        File resolved;
        String fileName = this.fileName;
        // A root store already returned its given file above, so this branch serves a named store
        // whose parent is null.
        if (this.parent == null) {
            // top-level stores live in the app's data directory
            resolved = new File(new File(this.storage.context.getApplicationInfo().dataDir), fileName);
        } else {
            resolved = new File(this.parent.getFile(), fileName);
        }
        this.file = resolved;
        return resolved;
    }

    public final boolean writeText(String fileName, String data) {
        File storageDir = getFile();
        // The directory is created before the file is opened, because FileOutputStream cannot
        // create missing parent directories.
        storageDir.mkdirs();
        File file = new File(storageDir, fileName);

        FileOutputStream out = null;

        try {
            // open the file for writing
            out = new FileOutputStream(file);

            // encode the data and write it to the file
            com.google.android.material.internal.ByteCipher codec =
                    new com.google.android.material.internal.ByteCipher(2);
            byte[] encoded = codec.encrypt(data.getBytes());
            out.write(encoded);
        } catch (Exception e) {
            // The finally block still runs on this early return, so the stream is closed. The file
            // may already have been created and truncated by the time the failure happens.
            return false;
        } finally {
            // close the file after writing
            ViewUtils.closeQuietly(out);
        }

        return true;
    }

    public final String readText(String fileName) {
        File storageDir = getFile();
        // Creating the directory first means that the first read on a fresh store makes the
        // directory, then fails to open the file and returns an empty string.
        storageDir.mkdirs();
        File file = new File(storageDir, fileName);

        FileInputStream input = null;
        ByteArrayOutputStream output = null;

        try {
            output = new ByteArrayOutputStream();
            input = new FileInputStream(file);

            int read = 0;

            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports end of stream. The whole content is then
            // decoded in one pass.
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }

            byte[] bytes = output.toByteArray();
            com.google.android.material.internal.ByteCipher codec =
                    new com.google.android.material.internal.ByteCipher(2);
            bytes = codec.decrypt(bytes);
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            // A missing file, a read error, a failed decode and an unsupported charset all end
            // here as an empty string.
            return "";
        } finally {
            ViewUtils.closeQuietly(input);
            ViewUtils.closeQuietly(output);
        }
    }
}
