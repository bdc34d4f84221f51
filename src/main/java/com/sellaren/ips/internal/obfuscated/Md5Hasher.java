/*
 * Computes MD5 hashes of files through one shared instance. digestOf streams the file through
 * FileUtils.writeFile into a DigestUpdater that feeds a fresh MessageDigest. hexDigestOf turns
 * those bytes into lowercase hex, and matchesFile compares a given hash against that hex string.
 * Each call creates its own digest, so separate calls share no digest state.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.text.StringsKt;

public final class Md5Hasher {
    private static final String ALGORITHM = "MD5";
    public static final Md5Hasher INSTANCE = new Md5Hasher();

    public final MessageDigest newDigest() {
        try {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(ALGORITHM);
                Preconditions.checkExpressionNotNull(messageDigest, "{\n            MessageDig…Instance(\"MD5\")\n        }");
                return messageDigest;
            } catch (NoSuchAlgorithmException e) {
                // A missing MD5 provider is wrapped in a checked Exception with a message, which
                // the outer catch then rethrows unchecked.
                throw new Exception("Unable to find MD5 message digest", e);
            }
        } catch (Throwable thrown) {
            // Catches any Throwable, including the wrapper above, and rethrows it unchanged
            // without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    private Md5Hasher() {
    }

    private final boolean matches(String str, Initializer<String> toStr) {
        // Case-insensitive prefix test: a given hash "ABC12" matches a file whose hex digest
        // begins "abc12".
        return StringsKt.startsWith(toStr.get(), str, true);
    }

    public final boolean matchesFile(String md5, File file) {
        Preconditions.checkParameterNotNull(md5, "md5");
        Preconditions.checkParameterNotNull(file, "file");
        // The supplier is invoked inside matches, so each matchesFile call reads and hashes the
        // file again.
        return matches(md5, new FileHashSupplier(file));
    }

    public final byte[] digestOf(File file) {
        Preconditions.checkParameterNotNull(file, "file");
        MessageDigest digest = newDigest();
        FileUtils.writeFile(file, new DigestUpdater(digest));
        // digest() runs only after writeFile returns, once every chunk has been fed to the digest.
        byte[] digest2 = digest.digest();
        Preconditions.checkExpressionNotNull(digest2, "with (newDigest()) {\n   …       digest()\n        }");
        return digest2;
    }

    public final String hexDigestOf(File file) {
        Preconditions.checkParameterNotNull(file, "file");
        return HexUtils.toLowerHexString(digestOf(file));
    }

    /** Rethrows the given throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable propagates as is; nothing is ever
        // returned, which lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
