/*
 * Loads encrypted model assets into direct byte buffers. loadModel checks that a key string was
 * given. mapModelFile memory-maps the asset's byte range, and decryptModelBuffer turns those bytes
 * into plaintext through EncryptionHelper. The key string passed in is itself encrypted: it is
 * decrypted with a key taken from the SHA-256 hex of a fixed phrase, then parsed as a base64 AES
 * key.
 */
package com.tortavik.lens.cpp.tensorflow

import android.content.Context
import com.tortavik.lens.cpp.interfaces.LogExporter
import com.tortavik.lens.cpp.interfaces.DebugLogger
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel

class TensorFlowModelLoader(
    private val context: Context,
    private val exportLogs: LogExporter,
    private val logger: DebugLogger
) {
    private val encryptionHelper = EncryptionHelper(logger = logger)

    /**
     * size is the mapped asset length, not the decrypted length, which is smaller by 4 + nonce +
     * 16 bytes, e.g. 32 bytes less with a 12-byte nonce.
     */
    data class TensorFlowModelData(val model: ByteBuffer, val size: Long)

    /**
     * A null key gives an empty buffer with size 0, not null, so a zero size is how a missing key
     * shows; errors while mapping or decrypting are thrown to the caller.
     */
    fun loadModel(modelFile: TensorFlowModel, secretKey: String?): TensorFlowModelData? {
        if (secretKey == null){
            logger.d(TAG, keyMissingMessage(modelFile.name))
            return TensorFlowModelData(ByteBuffer.allocate(0), 0L)
        }
        else {
            exportLogs.appendLog("Loading $modelFile")
            return mapModelFile(modelFile.name, secretKey)
        }
    }

    private fun keyMissingMessage(modelName: String): String {
        return "The key for the $modelName is null"
    }

    private fun mapModelFile(assetName: String, keyBuffer: String): TensorFlowModelData {
        // openFd works only for assets stored uncompressed in the APK and throws otherwise; `use`
        // closes descriptor and channel, while the mapping stays readable after the channel
        // closes.
        context.assets.openFd(assetName).use { assetDescriptor ->
            FileInputStream(assetDescriptor.fileDescriptor).channel.use { channel ->
                val size = assetDescriptor.declaredLength
                // startOffset is needed because the asset's bytes sit inside the larger APK file
                // behind the descriptor.
                val model = channel.map(FileChannel.MapMode.READ_ONLY, assetDescriptor.startOffset, size)
                return TensorFlowModelData(decryptModelBuffer(model, keyBuffer), size)
            }
        }
    }

    companion object {
        private const val TAG = "TensorFlowModelLoader"
    }

    private fun decryptModelBuffer(encryptedModelBuffer: ByteBuffer, keyBuffer: String): ByteBuffer {
        // The 64-character hex digest of this phrase is passed as the key string, of which
        // cipherDecryptString uses only the first 16 characters.
        val phraseHash = encryptionHelper.sha256("Something went wrong. Please try again later.")
        // Failures in this step and the next only log and return null, so they surface later as an
        // exception from decryptData.
        val key = encryptionHelper.cipherDecryptString(keyBuffer, phraseHash)
        val secretKey = encryptionHelper.parseStringToSecretKey(key)
        // A fresh mapping has position 0 and capacity equal to the mapped size, so this copies the
        // whole asset.
        val encryptedModelBytesArray = ByteArray(encryptedModelBuffer.capacity())
        encryptedModelBuffer.get(encryptedModelBytesArray)
        val decryptedModelByteArray = encryptionHelper.decryptData(
            secretKEY = secretKey,
            encryptedModel = encryptedModelBytesArray
        )
        // A direct buffer in native byte order is produced; the plaintext length is the ciphertext
        // length minus the tag.
        val decryptedModelBuffer = ByteBuffer.allocateDirect(decryptedModelByteArray.size)
        decryptedModelBuffer.order(ByteOrder.nativeOrder())
        decryptedModelBuffer.put(decryptedModelByteArray)
        return decryptedModelBuffer
    }
}
