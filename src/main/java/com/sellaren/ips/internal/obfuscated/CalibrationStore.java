/*
 * Keeps a map from integer map version ids to encryption keys and persists it as encrypted JSON
 * through SdkStorage. The single instance loads a key pair from KeystoreCipher and restores stored
 * entries when it is built. update puts new base64 keys into the map and then rewrites the whole
 * map. Saving writes each key as base64 under its id as a decimal string, encrypts the JSON, and
 * stores the AES payload and the RSA key separately; loading reverses these steps. Exceptions from
 * key-pair loading, encryption, storage and decryption are caught and ignored.
 */
package com.sellaren.ips.internal.obfuscated;

import android.content.Context;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;

public class CalibrationStore implements CalibrationUpdater {
    private static CalibrationStore instance = null;
    /**
     * A concurrent map, so readers through getEntries see updates without taking the lock that
     * save holds.
     */
    private final Map<Integer, EncryptionKey> entries = new ConcurrentHashMap<>();
    private final SdkStorage storage;
    private KeyPairHolder cipherStore;

    /**
     * Creates the instance on first call from the application context; later calls ignore their
     * context argument.
     */
    public static CalibrationStore getInstance(final Context context) {
        if (instance == null)
            instance = new CalibrationStore(context.getApplicationContext());
        return instance;
    }

    private String serializeEntries() {

        // Ids become decimal string keys and key bytes become base64 strings, so id 7 is stored
        // under the key "7".
        Map<String, String> oldStyleMap = new HashMap<>();
        for (Map.Entry<Integer, EncryptionKey> entry : entries.entrySet()) {
            oldStyleMap.put(
                    entry.getKey().toString(),
                    ByteArrayUtils.encodeBase64(entry.getValue().getKeyBytes())
            );
        }

        try {
            return JsonMapperHolder.getMapper().writeValueAsString(oldStyleMap);
        } catch (JsonProcessingException e) {
            // A serialization failure surfaces as an unchecked exception. save calls this method
            // outside its try block, so that exception reaches whoever called update.
            throw new RuntimeException(e);
        }
    }

    private void putEntry(
            final int mapVersionId,
            final EncryptionKey mapKey
    ) {
        entries.put(mapVersionId, mapKey);
    }

    private void putEncodedEntry(
            final int mapVersionId,
            final String encodedMapKey
    ) {
        putEntry(mapVersionId, new EncryptionKey(ByteArrayUtils.decodeBase64(encodedMapKey)));
    }

    /**
     * Ids already in the map are overwritten and ids absent from the JSON remain. A non-numeric
     * key makes parseInt throw, which loadStored swallows, possibly after some entries were
     * already added.
     */
    private void load(final String json) throws IOException {
        Map<String, String> oldStyleMap = JsonMapperHolder.getMapper().readValue(
                json,
                new TypeReference<Map<String, String>>() {}
        );
        for (Map.Entry<String, String> entry : oldStyleMap.entrySet())
            entries.put(
                    Integer.parseInt(entry.getKey()),
                    new EncryptionKey(ByteArrayUtils.decodeBase64(entry.getValue()))
            );
    }

    @Override
    public void update(final List<IdKeyPair> calibrationKeys) {
        // All pairs are put into the map first, then the whole map is saved once.
        for (IdKeyPair keyPair : calibrationKeys) {
            putEncodedEntry(
                    keyPair.id,
                    keyPair.key
            );
        }
        save();
    }

    private CalibrationStore(Context context) {
        storage = PreferencesStorage.getInstance(context);
        try {
            // If the key pair fails to load, cipherStore stays null and is still passed to later
            // encrypt and decrypt calls.
            cipherStore = KeystoreCipher.INSTANCE.loadKeyPair(context);
        } catch (Exception e) {
            // failures are ignored
        }
        // Runs only after storage and cipherStore are set, because decrypting needs both.
        loadStored();
    }

    private void save() {
        synchronized (this) {
            String json = serializeEntries();
            try {
                EncryptionResult encryptedData = KeystoreCipher.INSTANCE.encryptTestString(json, cipherStore);
                storage.saveKeyStoreJson(encryptedData.getAesEncryptedData());
                storage.saveSecureKey(encryptedData.getRsaSecureKey());
            } catch (Exception e) {
                // failures are ignored
            }
        }
    }

    private void loadStored() {
        try {
            String encryptedData = storage.getKeyStoreJson();
            String iv = storage.getSecureKey();
            // If either stored part is empty, there is nothing to decrypt and the map stays empty.
            // The variable named iv holds the stored secure key.
            if (encryptedData.isEmpty() || iv.isEmpty()) {
                return;
            }
            load(KeystoreCipher.INSTANCE.decryptJson(iv, encryptedData, cipherStore));
        } catch (Exception e) {
            // failures are ignored
        }
    }

    /**
     * A read-only view backed by the live map, so later updates show through it.
     */
    public Map<Integer, EncryptionKey> getEntries() {
        return Collections.unmodifiableMap(entries);
    }
}
