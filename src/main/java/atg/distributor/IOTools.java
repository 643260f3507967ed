package atg.distributor;

import atg.nucleus.logging.ApplicationLogging;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

/**
 * File helpers of the distributor: writing a file of a known size from a stream
 * (a socket or a local source) and opening a file for reading.
 */
class IOTools {

    /**
     * Files smaller than this get a buffer of their own size.
     */
    static final int BUFFER_SIZE = 20480;

    /**
     * Writes pFileSize bytes read from pInput into pFile, holding pLock (if not
     * null) while doing so. Exactly pFileSize bytes are always taken from the
     * stream, so that the next command on a connection is read from the right place.
     * @return true if the file was written; false if it could not be created or
     *  written, in which case the data are read and dropped and no partial file is left
     * @exception IOException if the stream fails or ends before pFileSize bytes
     */
    static boolean writeFile(File pFile, long pFileSize, InputStream pInput, SimpleLock pLock)
        throws IOException
    {
        if (pLock == null)
            return writeFile(pFile, pFileSize, pInput, (ApplicationLogging)null);
        try {
            pLock.acquire();
        } catch (InterruptedException exc) {
            // Nothing has been read from pInput when this exception is thrown.
            throw new InterruptedIOException("Interrupted while waiting to write " + pFile);
        }
        try {
            return writeFile(pFile, pFileSize, pInput, (ApplicationLogging)null);
        } finally {
            // The lock is released even when the write throws.
            pLock.release();
        }
    }

    /**
     * Writes pFileSize bytes read from pInput into pFile, as the other form does,
     * and logs the reason of a failed write as a debug message of pLogger (if not null).
     */
    static boolean writeFile(File pFile, long pFileSize, InputStream pInput, ApplicationLogging pLogger)
        throws IOException
    {
        OutputStream out = null;
        IOException writeError = null;
        try {
            // A file that cannot be created is recorded as a write error, not thrown, because its
            // data must still be read off the stream.
            out = new FileOutputStream(pFile);
        } catch (IOException exc) {
            writeError = exc;
        }
        // This records whether this call created the file, so that only a file it made is ever
        // deleted.
        boolean opened = (out != null);
        boolean complete = false;
        // The buffer is between 1 and 20480 bytes: a 300-byte file gets 300 and an empty file gets
        // 1. The min always fits in an int.
        byte[] buffer = new byte[(int)Math.min(BUFFER_SIZE, Math.max(pFileSize, 1))];
        long remaining = pFileSize;
        try {
            while (remaining > 0) {
                // Reads never go past pFileSize, so the bytes of the next command stay in the
                // stream.
                int n = pInput.read(buffer, 0, (int)Math.min(buffer.length, remaining));
                if (n < 0)
                    throw new EOFException("The data of " + pFile + " ended " + remaining + " bytes short of " + pFileSize);
                remaining -= n;
                // after a write error the rest is read and dropped
                if (out != null) {
                    try {
                        out.write(buffer, 0, n);
                    } catch (IOException exc) {
                        writeError = exc;
                        closeQuietly(out);
                        out = null;
                    }
                }
            }
            if (out != null) {
                // out is cleared before closing so that the finally block does not close it a
                // second time.
                OutputStream o = out;
                out = null;
                o.close();
            }
            complete = true;
        } catch (IOException exc) {
            // a failed close is a write error; a failed read goes to the caller
            if (remaining > 0) throw exc;
            writeError = exc;
        } finally {
            if (out != null) closeQuietly(out);
            // no partial file is left behind
            if (opened && (!complete || writeError != null)) pFile.delete();
        }
        // Write errors return false and only stream errors throw, so the caller can answer and
        // read the next command.
        if (writeError != null) {
            if (pLogger != null && pLogger.isLoggingDebug())
                pLogger.logDebug("Cannot write " + pFile, writeError);
            return false;
        }
        return true;
    }

    /**
     * Opens pFile for reading.
     * @exception IOException if the file cannot be opened; it is logged as a
     *  debug message of pLogger (if not null) first
     */
    static FileInputStream openFileForReading(File pFile, ApplicationLogging pLogger)
        throws IOException
    {
        try {
            return new FileInputStream(pFile);
        } catch (IOException exc) {
            if (pLogger != null && pLogger.isLoggingDebug())
                pLogger.logDebug("Cannot read " + pFile, exc);
            throw exc;
        }
    }

    /**
     * Close errors are ignored because this is used only where the write has already failed or is
     * being abandoned.
     */
    static void closeQuietly(OutputStream pOut) {
        try { pOut.close(); } catch (IOException ignore) {}
    }
}
