/*
 * Builds keys and certificates once with the openssl command in a temporary folder. Then it signs
 * one fixed MIME entity as multipart/signed, as opaque DER, PEM or Base64, or as a detached CMS
 * signature, and checks SmimeVerifier against each. The streaming tests push a message through
 * consume in small pieces and call finish. They check that the signed content reaches the
 * ContentSink unchanged and that the signer is reported to the VerificationListener. The detached
 * tests call verifyDetached directly, and the error tests check the message or code of each
 * VerificationException. All tests share the static folder, so makeKeys must run first.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Verifies messages signed at test time with the openssl command.
 */
class SmimeVerifierTest {
    /**
     * Lines end in CRLF, so the content the verifier passes on can be compared byte for byte with
     * a message signed with -crlfeol.
     */
    private static final String ENTITY = "Content-Type: text/plain\r\n\r\nHello, signed world.\r\nSecond line.\r\n";

    @TempDir
    static Path dir;

    @BeforeAll
    static void makeKeys() throws Exception {
        Files.writeString(dir.resolve("msg.txt"), ENTITY);
        // The certificates are valid for 2 days. They are: a self-signed RSA signer, a second RSA
        // signer used as the wrong trusted certificate, a self-signed EC P-256 signer, and an RSA
        // CA that issues the EC leaf below through a request.
        openssl("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "rsa.key", "-out", "rsa.pem", "-days", "2",
                "-subj", "/CN=Test Signer/O=Example, Inc.");
        openssl("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "other.key", "-out", "other.pem", "-days", "2",
                "-subj", "/CN=Other Signer");
        openssl("req", "-x509", "-newkey", "ec", "-pkeyopt", "ec_paramgen_curve:prime256v1", "-nodes", "-keyout", "ec.key",
                "-out", "ec.pem", "-days", "2", "-subj", "/CN=EC Signer");
        openssl("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "ca.key", "-out", "ca.pem", "-days", "2", "-subj", "/CN=Test CA");
        openssl("req", "-new", "-newkey", "ec", "-pkeyopt", "ec_paramgen_curve:prime256v1", "-nodes", "-keyout", "leaf.key",
                "-out", "leaf.csr", "-subj", "/CN=Leaf");
        // -CAcreateserial creates the CA serial file in the folder, which is needed the first time
        // the CA signs.
        openssl("x509", "-req", "-in", "leaf.csr", "-CA", "ca.pem", "-CAkey", "ca.key", "-CAcreateserial", "-out", "leaf.pem", "-days", "2");
    }

    /** Runs openssl in the temporary folder and gives its output. */
    static byte[] openssl(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of("openssl"));
        command.addAll(List.of(args));
        // Relative file names resolve in the temporary folder. Error output is discarded, so only
        // standard output is returned.
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // The output is read fully before waitFor, so a large output cannot leave the process
        // stuck on a full pipe.
        byte[] out = process.getInputStream().readAllBytes();
        // A non-zero exit code fails the test and shows the command line.
        assertEquals(0, process.waitFor(), "openssl " + String.join(" ", args));
        return out;
    }

    static byte[] file(String name) throws Exception {
        return Files.readAllBytes(dir.resolve(name));
    }

    static CertRecord cert(String name) throws Exception {
        // The certificate is converted to DER by openssl and wrapped in a CertRecord.
        return new CertRecord(openssl("x509", "-in", name, "-outform", "DER"));
    }

    /**
     * The raw Vector matches the type the SmimeVerifier constructor takes for trusted
     * certificates.
     */
    static Vector certs(CertRecord... list) {
        return new Vector(List.of(list));
    }

    /** Collects what reaches the content sink and what the listener is told. */
    static class Collector implements ContentSink, VerificationListener {
        final ByteArrayOutputStream content = new ByteArrayOutputStream();
        final List<String> signers = new ArrayList<>();

        /**
         * Every piece is kept, whether or not it is the last.
         */
        public void write(byte[] data, int offset, int length, boolean last) {
            content.write(data, offset, length);
        }

        public void onSignerMatch(String issuer, String serialNumber, String subjectKeyId, byte[] certId) {
            // Each signer match is recorded as issuer|serial.
            signers.add(issuer + "|" + serialNumber);
        }

        public void onIssue(int code, String message) {
        }
    }

    /** Feeds a whole message in pieces of 7 bytes, then finishes. */
    static SmimeVerifier verify(byte[] message, String headers, Vector trusted, Collector collector) {
        return verify(new SmimeVerifier(collector, collector, trusted, headers), message);
    }

    static SmimeVerifier verify(SmimeVerifier verifier, byte[] message) {
        // Pieces of 7 bytes split boundaries and Base64 lines across calls. The last piece is
        // shorter; for example, 20 bytes go in as 7, 7 and 6.
        for (int offset = 0; offset < message.length; offset += 7) {
            verifier.consume(message, offset, Math.min(7, message.length - offset));
        }
        // The tests read the verification results only after finish.
        verifier.finish();
        return verifier;
    }

    static String headersOf(byte[] message) {
        // ISO-8859-1 maps each byte to one char and back, so the message bytes survive the text
        // round trip.
        String text = new String(message, StandardCharsets.ISO_8859_1);
        // Keeps the headers up to and including the first blank line; the +4 covers the CRLFCRLF.
        return text.substring(0, text.indexOf("\r\n\r\n") + 4);
    }

    static byte[] multipart(String... options) throws Exception {
        // -crlfeol makes openssl write CRLF line endings.
        List<String> args = new ArrayList<>(List.of("smime", "-sign", "-crlfeol", "-in", "msg.txt", "-signer", "rsa.pem", "-inkey", "rsa.key"));
        args.addAll(List.of(options));
        return openssl(args.toArray(new String[0]));
    }

    @Test
    void multipartSignedMessageInPieces() throws Exception {
        byte[] message = multipart("-md", "sha256");
        CertRecord signer = cert("rsa.pem");
        // The first run has the signer certificate trusted. The second has an empty trusted list
        // and still verifies, using the certificate carried in the message.
        for (Vector trusted : List.of(certs(signer), new Vector())) {
            Collector collector = new Collector();
            SmimeVerifier verifier = verify(message, headersOf(message), trusted, collector);
            assertEquals(ENTITY, collector.content.toString(StandardCharsets.ISO_8859_1));
            assertArrayEquals(signer.encoded(), verifier.getSignerCert().encoded());
            assertEquals("sha-256", verifier.getHashAlgorithm());
            assertEquals("RSA", verifier.getSignatureAlgorithm());
            // The digest is the SHA-256 of the entity bytes exactly as signed.
            assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(ENTITY.getBytes(StandardCharsets.ISO_8859_1)), verifier.getDigest());
            // The signing time is given in UTC as yyyy-MM-ddTHH:mm:ssZ.
            assertTrue(verifier.getSigningTime().matches("20\\d\\d-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"), verifier.getSigningTime());
            assertTrue(verifier.getSmimeCapabilities().startsWith("aes256-cbc,aes192-cbc,aes128-cbc"), verifier.getSmimeCapabilities());
            // The issuer is written with its comma-containing value in quotes, followed by the
            // certificate serial.
            assertEquals(List.of("CN=Test Signer, O=\"Example, Inc.\"|" + signer.serialNumber()), collector.signers);
        }

        //--- fed a byte at a time, a piece also ends between a boundary and its line break
        Collector single = new Collector();
        // One byte per call is the smallest possible piece.
        SmimeVerifier bytewise = new SmimeVerifier(single, single, new Vector(), headersOf(message));
        for (int offset = 0; offset < message.length; offset++) {
            bytewise.consume(message, offset, 1);
        }
        bytewise.finish();
        assertEquals(ENTITY, single.content.toString(StandardCharsets.ISO_8859_1));

        //--- bare line feeds in the signed part are made CRLF again, and the verification is logged
        String text = new String(message, StandardCharsets.ISO_8859_1);
        // Only the signed part changes: the text from its Content-Type header up to the blank line
        // before the next boundary has CRLF replaced by LF.
        int start = text.indexOf("Content-Type: text/plain");
        int end = text.indexOf("\r\n\r\n------", start);
        byte[] bare = (text.substring(0, start) + text.substring(start, end).replace("\r\n", "\n") + text.substring(end))
                .getBytes(StandardCharsets.ISO_8859_1);
        Collector collector = new Collector();
        SmimeVerifier verifier = new SmimeVerifier(collector, collector, new Vector(), headersOf(message));
        // Canonicalizing turns the bare LFs back into CRLF, so the digest and the delivered
        // content match ENTITY.
        verifier.setCanonicalize(true);
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // At log level 2 the verifier writes the SignerInfo count and issuer. The stream flushes
        // automatically.
        verifier.setLogger(new Logger(2, new java.io.PrintStream(log, true)));
        verify(verifier, bare);
        assertEquals(ENTITY, collector.content.toString(StandardCharsets.ISO_8859_1));
        assertTrue(log.toString().contains("SignerInfo count : 1"), log.toString());
        assertTrue(log.toString().contains("Issuer           : CN=Test Signer, O=\"Example, Inc.\""), log.toString());
    }

    @Test
    void opaqueSignedDataAsDerBase64AndPem() throws Exception {
        // -nodetach puts the content inside the signature. The same signature is tried as DER, PEM
        // and MIME Base64, and also as a DER signature made by cms with -stream.
        byte[] der = openssl("smime", "-sign", "-nodetach", "-binary", "-in", "msg.txt", "-signer", "rsa.pem", "-inkey", "rsa.key", "-outform", "DER");
        byte[] pem = openssl("smime", "-sign", "-nodetach", "-binary", "-in", "msg.txt", "-signer", "rsa.pem", "-inkey", "rsa.key", "-outform", "PEM");
        byte[] base64 = Base64.getMimeEncoder().encode(der);
        byte[] streamed = openssl("cms", "-sign", "-nodetach", "-binary", "-stream", "-in", "msg.txt", "-signer", "rsa.pem", "-inkey", "rsa.key", "-outform", "DER");
        for (byte[] message : List.of(der, base64, pem, streamed)) {
            Collector collector = new Collector();
            // The headers are empty because these messages have no MIME header.
            SmimeVerifier verifier = verify(message, "", certs(cert("rsa.pem")), collector);
            assertEquals(ENTITY, collector.content.toString(StandardCharsets.ISO_8859_1));
            assertEquals("sha-256", verifier.getHashAlgorithm());
        }
    }

    @Test
    void detachedSignatureOfEachAlgorithm() throws Exception {
        byte[] content = file("msg.txt");
        // Each case gives the key file prefix, the openssl digest, the expected hash name, the
        // expected signature name and any extra options. -noattr drops the signed attributes,
        // -keyid names the signer by key identifier, and the PSS option selects RSA-PSS padding.
        String[][] cases = {
            {"rsa", "sha1", "sha1", "RSA"},
            {"rsa", "sha256", "sha-256", "RSA"},
            {"ec", "sha256", "sha-256", "ECDSA"},
            {"rsa", "sha384", "sha-384", "RSA-PSS", "-keyopt", "rsa_padding_mode:pss", "-noattr"},
            {"rsa", "sha512", "sha-512", "RSA", "-noattr"},
            {"rsa", "sha256", "sha-256", "RSA", "-keyid"},
        };
        for (String[] c : cases) {
            List<String> args = new ArrayList<>(List.of("cms", "-sign", "-binary", "-in", "msg.txt", "-signer", c[0] + ".pem",
                    "-inkey", c[0] + ".key", "-md", c[1], "-outform", "DER"));
            // Entries from index 4 onward are the extra options of the case.
            args.addAll(List.of(c).subList(4, c.length));
            byte[] signature = openssl(args.toArray(new String[0]));
            // Null sink and listener are enough for verifyDetached.
            SmimeVerifier verifier = new SmimeVerifier(null, null, new Vector(), "");
            VerifyResult result = verifier.verifyDetached(content, signature);
            assertEquals(c[2], result.hashName, String.join(" ", c));
            assertEquals(c[3], result.signatureName);
            assertArrayEquals(cert(c[0] + ".pem").encoded(), result.signer.encoded());

            //--- a changed signature value (its last byte), or without signed attributes changed content, does not verify
            boolean noAttributes = args.contains("-noattr");
            // With signed attributes, a copy of the signature has the low bit of its last byte
            // flipped while the content stays the same. Without them, the signature is kept (XOR
            // with 0) and the content changes instead.
            byte[] changed = noAttributes ? signature : signature.clone();
            byte[] changedContent = noAttributes ? "other content".getBytes(StandardCharsets.ISO_8859_1) : content;
            changed[changed.length - 1] ^= noAttributes ? 0 : 1;
            VerificationException ex = assertThrows(VerificationException.class,
                    () -> new SmimeVerifier(null, null, new Vector(), "").verifyDetached(changedContent, changed));
            // Both kinds of change give the same message.
            assertEquals("Signature is not valid!", ex.getMessage());
        }
    }

    @Test
    void errors() throws Exception {
        byte[] message = multipart("-md", "sha256");
        String headers = headersOf(message);
        String text = new String(message, StandardCharsets.ISO_8859_1);

        //--- changed content
        byte[] tampered = text.replace("Hello, signed", "Hello, changed").getBytes(StandardCharsets.ISO_8859_1);
        VerificationException ex = assertThrows(VerificationException.class, () -> verify(tampered, headers, new Vector(), new Collector()));
        assertEquals("Message digest mismatch in signature.", ex.getMessage());

        //--- a different trusted certificate
        ex = assertThrows(VerificationException.class, () -> verify(message, headers, certs(cert("other.pem")), new Collector()));
        assertEquals(ErrorCodes.CERT_MISMATCH, ex.getCode());

        //--- not PKCS#7
        byte[] junk = "This is not a signature!".getBytes(StandardCharsets.ISO_8859_1);
        // Text that is not a signature, with no headers, gives the PKCS7 message.
        ex = assertThrows(VerificationException.class, () -> verify(junk, "", new Vector(), new Collector()));
        assertEquals("Signature is not a correct PKCS7 signature.", ex.getMessage());

        //--- PSS required of a PKCS#1 signature
        SmimeVerifier verifier = new SmimeVerifier(null, null, new Vector(), "");
        // With PSS required, a PKCS#1 v1.5 RSA signature is rejected as UNSUPPORTED.
        verifier.setRequirePss(true);
        byte[] signature = openssl("cms", "-sign", "-binary", "-in", "msg.txt", "-signer", "rsa.pem", "-inkey", "rsa.key", "-outform", "DER");
        ex = assertThrows(VerificationException.class, () -> verifier.verifyDetached(file("msg.txt"), signature));
        assertEquals(ErrorCodes.UNSUPPORTED, ex.getCode());
    }

    @Test
    void chainOfEcSignerIssuedByRsaCa() throws Exception {
        byte[] content = file("msg.txt");
        // -certfile adds the CA certificate to the signature. The verifier lists it among its
        // extra certificates and uses it to check the leaf's chain.
        byte[] withCa = openssl("cms", "-sign", "-binary", "-in", "msg.txt", "-signer", "leaf.pem", "-inkey", "leaf.key",
                "-certfile", "ca.pem", "-outform", "DER");
        SmimeVerifier verifier = new SmimeVerifier(null, null, new Vector(), "");
        verifier.setCheckChain(true);
        VerifyResult result = verifier.verifyDetached(content, withCa);
        assertArrayEquals(cert("leaf.pem").encoded(), result.signer.encoded());
        assertArrayEquals(cert("ca.pem").encoded(), ((CertRecord) verifier.getExtraCerts().get(0)).encoded());

        //--- without the CA certificate the chain is broken
        byte[] withoutCa = openssl("cms", "-sign", "-binary", "-in", "msg.txt", "-signer", "leaf.pem", "-inkey", "leaf.key", "-outform", "DER");
        SmimeVerifier checking = new SmimeVerifier(null, null, new Vector(), "");
        checking.setCheckChain(true);
        VerificationException ex = assertThrows(VerificationException.class, () -> checking.verifyDetached(content, withoutCa));
        assertEquals(280, ex.getCode());
    }

    @Test
    void severalSignersAndCertsOnly() throws Exception {
        byte[] bytes = twoSigners();

        //--- the signer matching the trusted certificate verifies, whether it comes first or second
        CertRecord other = cert("other.pem");
        // First the other certificate is trusted, then the rsa one. Either way the verifier picks
        // the signer that matches.
        for (CertRecord trusted : List.of(other, cert("rsa.pem"))) {
            SmimeVerifier verifier = verify(bytes, headersOf(bytes), certs(trusted), new Collector());
            assertArrayEquals(trusted.encoded(), verifier.getSignerCert().encoded());
        }

        //--- certs only: each signer is reported with the thumbprint of its certificate, nothing is verified
        Collector collector = new Collector() {
            @Override
            public void onSignerMatch(String issuer, String serialNumber, String subjectKeyId, byte[] certId) {
                signers.add(issuer + "|" + ByteUtil.toHex(certId));
            }
        };
        SmimeVerifier reporter = new SmimeVerifier(collector, collector, new Vector(), headersOf(bytes));
        reporter.setCertsOnly(true);
        verify(reporter, bytes);
        // The reports are sorted because their order is not fixed. Each expected thumbprint is the
        // keyId of the signer's certificate.
        assertEquals(List.of("CN=Other Signer|" + ByteUtil.toHex(other.keyId()),
                "CN=Test Signer, O=\"Example, Inc.\"|" + ByteUtil.toHex(cert("rsa.pem").keyId())),
                collector.signers.stream().sorted().toList());
        // In certs-only mode nothing is verified, so there is no signer certificate.
        assertNull(reporter.getSignerCert());

        //--- a signer whose certificate the message lacks gets no thumbprint, whichever signer comes first
        for (String included : List.of("rsa.pem", "other.pem")) {
            // -nocerts with one -certfile leaves a single certificate in the message, so exactly
            // one report ends with an empty thumbprint.
            byte[] partial = twoSigners("-nocerts", "-certfile", included);
            collector.signers.clear();
            SmimeVerifier certsOnly = new SmimeVerifier(collector, collector, new Vector(), headersOf(partial));
            certsOnly.setCertsOnly(true);
            verify(certsOnly, partial);
            assertEquals(1, collector.signers.stream().filter(s -> s.endsWith("|")).count(), collector.signers.toString());
        }
    }

    /** A multipart message signed by the rsa and the other signer. */
    static byte[] twoSigners(String... options) throws Exception {
        List<String> args = new ArrayList<>(List.of("cms", "-sign", "-binary", "-in", "msg.txt", "-signer", "rsa.pem", "-inkey", "rsa.key",
                "-signer", "other.pem", "-inkey", "other.key", "-outform", "DER"));
        args.addAll(List.of(options));
        // A hand-built multipart/signed message with boundary XX. Its second part is the Base64 of
        // the DER CMS signature.
        String message = "Content-Type: multipart/signed; protocol=\"application/pkcs7-signature\"; micalg=sha-256; boundary=\"XX\"\r\n\r\n"
                + "--XX\r\n" + ENTITY + "\r\n--XX\r\nContent-Type: application/pkcs7-signature\r\n\r\n"
                + Base64.getMimeEncoder().encodeToString(openssl(args.toArray(new String[0]))) + "\r\n--XX--\r\n";
        return message.getBytes(StandardCharsets.ISO_8859_1);
    }

    @Test
    void signerCertificateTakenFromKeyStore() throws Exception {
        // An in-memory PKCS12 store; loading it with nulls makes it empty.
        java.security.KeyStore store = java.security.KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("other", java.security.cert.CertificateFactory.getInstance("X.509")
                .generateCertificate(new java.io.ByteArrayInputStream(cert("other.pem").encoded())));
        byte[] message = multipart("-md", "sha256");
        // With only the other certificate in the store, verification gives CERT_MISMATCH. Once the
        // signer certificate is added, the same message verifies against it.
        VerificationException ex = assertThrows(VerificationException.class,
                () -> verify(message, headersOf(message), certs(new CertRecord(store)), new Collector()));
        assertEquals(ErrorCodes.CERT_MISMATCH, ex.getCode());

        store.setCertificateEntry("signer", java.security.cert.CertificateFactory.getInstance("X.509")
                .generateCertificate(new java.io.ByteArrayInputStream(cert("rsa.pem").encoded())));
        SmimeVerifier verifier = verify(message, headersOf(message), certs(new CertRecord(store)), new Collector());
        assertArrayEquals(cert("rsa.pem").encoded(), verifier.getSignerCert().encoded());
    }
}
