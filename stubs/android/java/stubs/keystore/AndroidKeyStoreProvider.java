package stubs.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Stand-in for the device's Android key store (the "AndroidKeyStore" JCA provider), which
 * Robolectric does not have. androidx.security-crypto's MasterKey and EncryptedSharedPreferences
 * (through Tink's AndroidKeystoreKmsClient) only ask it to: load the store, check and fetch a key
 * by alias, and generate an AES key for a KeyGenParameterSpec. Here keys are plain in-memory AES
 * keys of the JDK (no hardware, nothing persisted across processes); encryption with them runs on
 * the JDK's own Cipher. For tests and the host start only: the JVM loads it from
 * stubs/android/keystore.security (surefire's argLine, scripts/start.sh), never on a device.
 */
public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";

    /** Alias to key, shared by every KeyStore instance of this provider, as on a device. */
    static final Map<String, Key> KEYS = new ConcurrentHashMap<String, Key>();
    static final Map<String, Date> CREATED = new ConcurrentHashMap<String, Date>();

    public AndroidKeyStoreProvider() {
        super(NAME, 1.0, "In-memory stand-in for the Android key store (host runs only)");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyGenerator.AES", AesKeyGenerator.class.getName());
    }

    /** The KeyStore "AndroidKeyStore": secret keys by alias, no certificates. */
    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return CREATED.get(alias);
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, key);
            CREATED.put(alias, new Date());
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Encoded key entries are not supported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("Certificate entries are not supported");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
            CREATED.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            // Nothing to write: the store lives in memory.
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            // Nothing to read: load(null) only opens the store.
        }
    }

    /**
     * The KeyGenerator "AES" of the key store: init with an android.security.keystore
     * KeyGenParameterSpec (read by reflection, so any class loader's copy works), and the
     * generated key is stored under the spec's alias.
     */
    public static final class AesKeyGenerator extends KeyGeneratorSpi {
        private String alias;
        private int keySize = 256;
        private SecureRandom random;

        @Override
        protected void engineInit(SecureRandom random) {
            this.random = random;
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            try {
                Method getAlias = params.getClass().getMethod("getKeystoreAlias");
                Method getKeySize = params.getClass().getMethod("getKeySize");
                this.alias = (String) getAlias.invoke(params);
                int size = (Integer) getKeySize.invoke(params);
                this.keySize = size > 0 ? size : 256;
                this.random = random;
            } catch (Exception e) {
                throw new InvalidAlgorithmParameterException("Expected a KeyGenParameterSpec, got " + params, e);
            }
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            this.keySize = keySize;
            this.random = random;
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                if (random != null) {
                    generator.init(keySize, random);
                } else {
                    generator.init(keySize);
                }
                SecretKey key = generator.generateKey();
                if (alias != null) {
                    KEYS.put(alias, key);
                    CREATED.put(alias, new Date());
                }
                return key;
            } catch (Exception e) {
                throw new IllegalStateException("Cannot generate an AES key", e);
            }
        }
    }
}
