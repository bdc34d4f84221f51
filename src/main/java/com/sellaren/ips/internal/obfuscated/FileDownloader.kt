/*
 * Downloads a URL over a GET connection that asks for gzip. It streams the body into a temporary
 * file in the target directory and reports progress to a listener. When the response headers show
 * the ETag is a plain MD5, it checks the file against it. It then renames the temporary file to
 * the last segment of the URL path. Any missing space or checksum mismatch raises SdkException
 * before the rename.
 */
package com.sellaren.ips.internal.obfuscated

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPInputStream

/**
 * Class for fetching remote files
 */
internal class FileDownloader : FileFetcher {

    companion object {
        private const val CHAR = "~"
        private const val HEADER_AES_256 = "AES256"
        private const val HEADER_CONTENT_LENGTH = "Content-Length"
        private const val HEADER_ETAG = "ETag"
        private const val HEADER_SSE = "x-amz-server-side-encryption"
        private const val MD5_HYPHEN = "-"
        private const val METHOD = "GET"
    }

    override fun fetch(
        urlString: String,
        writeDir: File,
        timeout: Int,
        listener: FileFetcher.ProgressListener?
    ): File {
        val url = URL(urlString)

        val connection: HttpURLConnection = openConnection(url, timeout)

        // The temporary file is the final name plus "~", so a partial download never sits under
        // the final name.
        val tempFile: File = tempFileFor(url, writeDir)
        // A no-op listener lets the copy loop call the listener without null checks.
        val safeListener = listener ?: createNoOpListener()

        downloadTo(connection, tempFile, safeListener)

        // Verification runs after the stream is fully written and closed, so the hash covers the
        // whole file.
        if (isMd5Etag(connection)) {
            getEtag(connection)?.let { etag ->
                if (!Md5Hasher.INSTANCE.matchesFile(etag, tempFile)) {
                    // The message shows both digests and the URL to help tell a corrupt transfer
                    // from a wrong ETag.
                    throw SdkException("File download failed, the checksums did not match. [Expected: $etag, Actual: ${Md5Hasher.INSTANCE.hexDigestOf(
                        tempFile
                    )}, url: $urlString]")
                }
            }
        }

        // The name comes from the URL path alone, so the query string is not part of it.
        val fileName: String = fileNameFromUrl(url)
        val downloadedFile = File(writeDir, fileName)

        tempFile.renameTo(downloadedFile)

        return downloadedFile
    }

    private fun tempFileFor(url: URL, file: File) = File(file.absolutePath, "${fileNameFromUrl(url)}$CHAR")

    private fun getEtag(connection: HttpURLConnection): String? {
        // Servers send the ETag quoted, so the quotes are removed before it is compared with a hex
        // digest.
        return connection.getHeaderField(HEADER_ETAG)?.
                replace("\"", "")
    }

    private fun fileNameFromUrl(url: URL): String {
        return File(url.toURI().path).name
    }

    private fun openConnection(url: URL, timeout: Int): HttpURLConnection {
        val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
        connection.requestMethod = METHOD
        connection.connectTimeout = timeout
        connection.readTimeout = timeout
        connection.useCaches = false
        connection.doInput = true
        connection.setRequestProperty("Accept-Encoding", "gzip")

        return connection
    }

    /**
     * A gzip-encoded body is decompressed while reading, so the file holds the decoded bytes.
     */
    private fun downloadTo(connection: HttpURLConnection, file: File, listener: FileFetcher.ProgressListener) {
        (if (connection.contentEncoding == "gzip") GZIPInputStream(connection.inputStream) else connection.inputStream).use { inputStream ->
            val length = getContentLength(connection)

            // With no Content-Length the length is -1, so the check passes whenever free space is
            // zero or more.
            if (!hasEnoughSpace(length, file.parentFile)) {
                throw SdkException(
                    "Could not download file, " +
                            "not enough space. [File size: $length, free space: ${file.parentFile.freeSpace}]"
                )
            }

            FileOutputStream(file).use { outputStream ->
                inputStream.copyTo(listener, length, outputStream)
            }
        }
    }

    private fun InputStream.copyTo(
        listener: FileFetcher.ProgressListener,
        totalBytes: Long,
        out: OutputStream,
        bufferSize: Int = DEFAULT_BUFFER_SIZE
    ): Long {
        var bytesCopied: Long = 0
        val buffer = ByteArray(bufferSize)
        var bytes = read(buffer)
        while (bytes >= 0) {
            out.write(buffer, 0, bytes)
            bytesCopied += bytes
            bytes = read(buffer)
            // Progress is reported after each chunk is written. The counts are narrowed to Int, so
            // the total is -1 when the length is unknown.
            listener.onProgress(bytesCopied.toInt(), totalBytes.toInt())
        }

        // onComplete fires once, after read returns -1 and before the streams are closed by the
        // callers.
        listener.onComplete()

        return bytesCopied
    }

    private fun createNoOpListener() = object : FileFetcher.ProgressListener {
        override fun onComplete() {}

        override fun onProgress(bytesDone: Int, totalBytes: Int) {}
    }

    private fun hasEnoughSpace(bytes: Long, directory: File): Boolean {
        // The comparison is strict, so a file exactly as large as the free space is refused.
        return bytes < directory.freeSpace
    }

    private fun getContentLength(connection: HttpURLConnection): Long {
        // A missing header gives -1. A non-numeric value makes toLong throw.
        return connection.getHeaderField(HEADER_CONTENT_LENGTH)
            ?.toLong() ?: -1
    }

    private fun isMd5Etag(connection: HttpURLConnection): Boolean {
        val sse = connection.getHeaderField(HEADER_SSE)
        val etag = connection.getHeaderField(HEADER_ETAG)
        // only unencrypted or AES256-encrypted objects whose ETag has no hyphen (not a multipart one) carry the file's MD5
        return (sse == null || sse == HEADER_AES_256) && etag?.contains(MD5_HYPHEN) == false
    }
}
