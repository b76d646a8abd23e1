/*
 * Verifies a PKCS7 SignedData signature over a message that arrives in chunks through consume and
 * is completed by finish; verifyDetached checks a content/signature pair given whole. When the
 * Content-Type carries a boundary, consume runs a multipart state machine that hashes the signed
 * part, forwards it to the content sink and keeps the signature part. Otherwise input may be PEM-
 * or Base64-decoded and is fed to a PkcsDataParser, while encapsulated content arrives through
 * update. The digest engines chosen from micalg see every content byte, and finish passes their
 * results to verifyWithSigners. That method finds the signer certificate, checks the signed
 * attributes and the signature, and returns the values that the getters expose.
 */
package GalmeTo;

import java.io.InputStream;
import java.util.Vector;

/**
 * One instance holds the parsing, buffering and digest state for one message: consume is called
 * for each chunk, then finish exactly once. canonicalize is read inside consume, so
 * setCanonicalize must come before the first chunk. The PSS, detached-content, certs-only, chain
 * and trusted-cert settings are read during finish.
 */
class SmimeVerifier implements StreamVerifier
{
	/**
	 * Receives every content byte in the order it is hashed. The last argument is true for the
	 * piece that ends the signed part in boundary mode and for the buffered drain in finish.
	 */
	private ContentSink contentSink = null; 
	/**
	 * Built with this verifier. consume feeds it, and verifyWithSigners later reads its complete
	 * flag and contentInfo.
	 */
	private PkcsDataParser parser = null;
	/**
	 * Tail of the previous parse input that the parser did not consume; it is placed in front of
	 * the next chunk.
	 */
	private byte[] pendingBytes = new byte[0];
	private byte[] digest = new byte[0];
	private byte[] detachedSignature = new byte[0];
	private byte[] boundary = new byte[0];
	private CertRecord signerCert = null;
	/**
	 * Searched first for the signer certificate. An entry whose storeName is "*" lets
	 * findMatchingCert load the certificate from a store.
	 */
	private Vector trustedCerts = null;
	/**
	 * Certificates carried in the message, rebuilt by collectCerts on each verifyWithSigners call;
	 * null until then.
	 */
	private Vector messageCerts = null;

    /**
     * Each engine stays null unless the constructor created it. updateDigests skips null engines
     * and finishDigest returns null for them, so verifySignerInfo can only use digests whose
     * engine exists.
     */
    private MessageDigestEngine md5Digest = null;
    private MessageDigestEngine sha1Digest = null;
    private MessageDigestEngine sha256Digest = null;
    private MessageDigestEngine sha384Digest = null;
    private MessageDigestEngine sha512Digest = null;
    private MessageDigestEngine sha224Digest = null;

	/**
	 * Used only in boundary mode; holds input bytes not yet assigned to a MIME part.
	 */
	private ByteAccumulator scanBuffer = new ByteAccumulator();
	/**
	 * Boundary-mode state: 0 skips the preamble, 1 inspects the signed part's headers, 2 passes
	 * signed content, 3 skips the signature part's headers, 4 collects the signature, and 5
	 * ignores the rest.
	 */
	private int parseState = 0;	
	/**
	 * Certificates that follow the signer certificate in message order. verifySignerInfo appends
	 * to it and uses it for chain validation; entries stay after the method returns or throws.
	 */
	private Vector extraCerts = new Vector();
	/**
	 * Only the first chunk that reaches the Base64 test is examined; after that the flag stays
	 * false.
	 */
	private boolean checkBase64 = true;
	/**
	 * Once non-null, every later non-boundary chunk is Base64-decoded before parsing.
	 */
	private Base64Decoder base64Decoder = null;
	private PemDecoder pemDecoder = new PemDecoder();
	private int bufferedLength = 0;
	/**
	 * Accumulates encapsulated content passed to update; bufferedLength counts the valid bytes at
	 * its start.
	 */
	private byte[] buffer = new byte[65536];
	private String hashAlgorithm = "";
	private String smimeCapabilities = "";
	private String signingTime = "";
	private boolean canonicalize = false;
	private boolean requirePss = false;
	private boolean certsOnly = false;
	private boolean checkChain = false;
	private String signatureAlgorithm = "";
    /**
     * May be null, and each use checks for that. reportSignerCerts and collectCerts use this field
     * rather than a parameter.
     */
    private VerificationListener callback = null;
    private InputStream detachedContent = null;
    private Logger logger = null;

	SmimeVerifier(VerificationListener listener, ContentSink sink, Vector certList, String contentType)
	{
		// Keeps micalg, so digest engines are created according to the Content-Type parameter.
		this(listener,sink,certList,contentType,false);
	}

	/**
	 * Parses the Content-Type to find the multipart boundary and micalg, then creates only the
	 * digest engines that micalg calls for. If micalg is missing, unknown or ignored, it creates
	 * one engine of every supported type.
	 */
	SmimeVerifier(VerificationListener listener, ContentSink sink, Vector certList, String contentType, boolean ignoreMicalg)
	{
        callback = listener;
		contentSink = sink;
		trustedCerts = certList;
		parser = new PkcsDataParser(this);

        try
        {
            // One-element arrays act as output parameters for parseContentType.
            String[] micalg = {""};
            String[] boundaryValue = {""};

            //--- parse content type
            parseContentType(contentType, micalg, boundaryValue);

            // The null check is needed because HeaderParams.get supplies these values. For
            // example, boundary=xyz gives the five bytes "--xyz", the delimiter that consume
            // searches for.
            if ((boundaryValue[0] != null) && (boundaryValue[0].length() > 0))
            {
                boundary = ByteUtil.stringToBytes("--" + boundaryValue[0]);
                log(logger, 1, "VERIFY", "Input message boundary: " + boundaryValue[0]);
            }

            // Blanking micalg makes the chain below fall to the branch that creates every engine,
            // so any digest algorithm named by the signer can be matched.
            if (ignoreMicalg == true)
            {
                micalg[0] = "";
            }

            // A recognised micalg creates exactly one engine. A signer whose digest algorithm
            // differs then finds a null digest in verifySignerInfo.
            if (ByteUtil.equalsIgnoreCase(micalg[0], "sha1") || ByteUtil.equalsIgnoreCase(micalg[0], "sha-1"))
            {
                sha1Digest = DigestFactory.newDigest("sha1");
            }
            else if (ByteUtil.equalsIgnoreCase(micalg[0], "md5"))
            {
                md5Digest = DigestFactory.newDigest("md5");
            }
            else if (ByteUtil.equalsIgnoreCase(micalg[0], "sha-256") || ByteUtil.equalsIgnoreCase(micalg[0], "sha256"))
            {
                sha256Digest = DigestFactory.newDigest("sha-256");
            }
            else if (ByteUtil.equalsIgnoreCase(micalg[0], "sha-384") || ByteUtil.equalsIgnoreCase(micalg[0], "sha384"))
            {
                sha384Digest = DigestFactory.newDigest("sha-384");
            }
            else if (ByteUtil.equalsIgnoreCase(micalg[0], "sha-512") || ByteUtil.equalsIgnoreCase(micalg[0], "sha512"))
            {
                sha512Digest = DigestFactory.newDigest("sha-512");
            }
            else if (ByteUtil.equalsIgnoreCase(micalg[0], "sha-224") || ByteUtil.equalsIgnoreCase(micalg[0], "sha224"))
            {
                sha224Digest = DigestFactory.newDigest("sha-224");
            }
            else
            {
                //--- micalg unknown, so create one digest of each type 
                sha1Digest = DigestFactory.newDigest("sha1");

                try
                {
                    // MD5 and SHA-224 are optional. A failure to create either one is ignored and
                    // leaves that engine null.
                    md5Digest = DigestFactory.newDigest("md5");
                }
                catch (Exception ex)
                {
                	// catch exceptions if md5 isn't supported
                }

                sha256Digest = DigestFactory.newDigest("sha-256");
                sha384Digest = DigestFactory.newDigest("sha-384");
                sha512Digest = DigestFactory.newDigest("sha-512");

                try
                {
                    sha224Digest = DigestFactory.newDigest("sha-224");
                }
                catch (Exception ex)
                {
                	// catch exceptions if sha224 isn't supported
                }

            }
        }
        catch (AlgorithmNotFoundException ex)
        {
            // Only AlgorithmNotFoundException is mapped here, to DIGEST_ERROR. Exceptions from the
            // two optional engines never reach this point.
            throw new SmimeException(ErrorCodes.DIGEST_ERROR, ex.getMessage());
        }
	}

	/**
	 * The precomputed content digest that verifySignerInfo chose for the signer's algorithm, set
	 * by finish. It is not the digest of the signed attributes.
	 */
	public byte[] getDigest()
	{
		return digest;
	}

	public CertRecord getSignerCert()
	{
		return signerCert;
	}

    /**
     * Replaces the list reference. finish reads it, so a change made before finish affects the
     * signer search.
     */
    public void setTrustedCerts(Vector certs)
    {
        trustedCerts = certs;
    }

	public Vector getMessageCerts()
	{
		return messageCerts;
	}

	public Vector getExtraCerts()
	{
		return extraCerts;
	}

	public String getHashAlgorithm()
	{
		return hashAlgorithm;
	}

	public String getSignatureAlgorithm()
	{
		return signatureAlgorithm;
	}

	public String getSmimeCapabilities()
	{
		return smimeCapabilities;
	}

	public String getSigningTime()
	{
		return signingTime;
	}

	/**
	 * Takes effect only in boundary mode, where signed content is converted to CRLF line breaks
	 * before it is hashed and forwarded.
	 */
	public void setCanonicalize(boolean canonical)
	{
		canonicalize = canonical;
	}

	public void setRequirePss(boolean require)
	{
		requirePss = require;	
	}

	public void setDetachedContent(InputStream content)
	{
		detachedContent = content;
	}

	public void setLogger(Logger value)
	{
		logger = value;
	}

	/**
	 * The certs-only report runs only when a callback was given; without one, full verification
	 * takes place.
	 */
	public void setCertsOnly(boolean value)
	{
		certsOnly = value;
	}

	public void setCheckChain(boolean value)
	{
		checkChain = value;
	}

	/**
	 * In boundary mode it consumes everything into scanBuffer, advances the state machine and
	 * returns 0. Otherwise it decodes PEM or Base64 as needed, prepends pendingBytes and returns
	 * the number of bytes the parser accepted. The cases fall through on purpose, so one chunk can
	 * pass through several states. Later cases append an empty range because offset and length
	 * were already moved past the data.
	 */
	public int consume(byte[] buffer, int offset, int length)
	{
		int parsed = 0;
		int index = 0;

		try
		{
			// A non-empty boundary means the message is multipart: the signed content comes first
			// and the signature part follows.
			if (boundary.length > 0)
			{
				switch (parseState)
				{
				case 0:
					//--- discard input until a boundary is encountered
					scanBuffer.append(buffer, offset, offset + length);
					offset += length;
					length = 0;

					index = scanBuffer.indexOf(boundary);

					// Waits until the boundary and the two bytes after it are buffered. With
					// "--xyz" found at index 40, at least 47 bytes must be present, and then 47
					// are removed.
					if ((index < 0) || (scanBuffer.size() < index + boundary.length + 2))
					{
						break;
					}

					scanBuffer.remove(0, index + boundary.length + 2);
					parseState = 1;
				case 1:
					//--- if data looks like base64, forward to decoder
					scanBuffer.append(buffer, offset, offset + length);
					offset += length;
					length = 0;
					
					// The header terminator marks the end of the signed part's header block. Until
					// it appears, the choice is made again on every chunk.
					index = scanBuffer.indexOf(Constants.HEADER_TERMINATOR);
					
					if (index < 0)
					{
						// If the buffered bytes cannot be Base64, state 2 takes over from the next
						// chunk. Otherwise the method keeps waiting for the terminator.
						if (! Base64Detection.looksLikeBase64(scanBuffer.toBytes(), false))
						{
							parseState = 2;
						}
						
						break;
					}
					
					// Headers are split off only if the body looks like Base64 and the next
					// boundary lies at or after the header end. The headers are hashed and written
					// on their own before the body.
					if (Base64Detection.looksLikeBase64(scanBuffer.toBytes(), true) && (ByteAccumulator.search(scanBuffer.toBytes(), boundary) >= index))
					{
						//--- pass entity headers to content sink
						byte[] headers = scanBuffer.slice(0, index + Constants.HEADER_TERMINATOR.length);
						scanBuffer.remove(0, index + Constants.HEADER_TERMINATOR.length);
						updateDigests(headers);
						contentSink.write(headers, 0, headers.length, false);
					}
					
					// If the headers were not split off, they stay in scanBuffer and state 2
					// hashes and forwards them together with the body.
					parseState = 2;
				case 2:
					//--- pass through everything before the next boundary
					scanBuffer.append(buffer, offset, offset + length);
					offset += length;
					length = 0;
							
					index = scanBuffer.indexOf(boundary);

					// No boundary yet, so everything is forwarded except a tail of boundary.length
					// + 2 bytes, which can hold the start of a boundary split across chunks. With
					// "--xyz" and 100 buffered bytes, 93 are forwarded and 7 kept.
					if (index < 0)	
					{
						//--- leave enough data behind for the next state
						if (scanBuffer.size() > (boundary.length + 2))
						{
							byte[] data = scanBuffer.slice(0, scanBuffer.size() - (boundary.length + 2));
							// The removal length is taken before normalization, because
							// normalizeLineBreaks can change the array length.
							int removeLength = data.length;

                            if (canonicalize == true)
                            {
                                data = normalizeLineBreaks(data);
                            }

                            updateDigests(data);
							scanBuffer.remove(0, removeLength);                    
							contentSink.write(data, 0, data.length, false);
						}

						break;
					}

					// Content ends two bytes before the boundary, and those two bytes are neither
					// hashed nor forwarded. With "--xyz" at index 50, bytes 0 to 47 are sent with
					// the final flag, and 57 bytes are removed: the content, those two bytes, the
					// boundary and the two bytes after it.
					if (index > 1)
					{
						//--- boundary found
						//--- pass through everything up to boundary, then discard boundary
						byte[] data = scanBuffer.slice(0, index - 2);

                        if (canonicalize == true)
                        {
                            data = normalizeLineBreaks(data);
                        }

                        updateDigests(data);
						scanBuffer.remove(0, index + boundary.length + 2);
						contentSink.write(data, 0, data.length, true);
					}

					// Falls through so the rest of this chunk is searched for the signature part's
					// headers.
					parseState = 3;
				case 3:
					//--- discard entity headers
					scanBuffer.append(buffer, offset, offset + length);
					offset += length;
					length = 0;
							
					index = scanBuffer.indexOf(Constants.HEADER_TERMINATOR);

					if (index < 0)	
					{
						break;
					}
					
					// Drops the signature part's header lines and four bytes starting at the
					// terminator match; what follows is the signature body.
					scanBuffer.remove(0, index + 4);
					parseState = 4;
				case 4:
					//--- save content for detached PKCS7
					scanBuffer.append(buffer, offset, offset + length);
					offset += length;
					length = 0;
							
					index = scanBuffer.indexOf(boundary);

					// The signature body is everything before the closing boundary. It is decoded
					// later in finish, and in state 5 no case matches, so further input is
					// dropped.
					if (index >= 0)	
					{
						detachedSignature = scanBuffer.slice(0, index);
						parseState = 5;
					}

				break;
				}

				return 0;
			}
			
			// Gives the PEM decoder a chance to claim the input. When it does, the chunk is
			// replaced by the decoder's output window.
			if (pemDecoder.feed(buffer, offset, length))
			{
				//--- PEM encoded data will be decoded
				buffer = pemDecoder.decoded();
				offset = pemDecoder.offset();
				length = pemDecoder.length();
			
				// The decoder may keep all of this chunk back, for example while reading header
				// lines; nothing is parsed then.
				if (length == 0)
				{
					return 0;
				}
				
				if (pemDecoder.isPem())
				{
					log(logger, 1, "INFO", "Input message PEM encoded");
				}

				// PEM bodies are always Base64, so decoding is turned on and the automatic
				// detection is turned off without testing the data.
				if ((base64Decoder == null) && pemDecoder.isPem())
				{
					checkBase64 = false;
					base64Decoder = new Base64Decoder();
				}
			}

			if (checkBase64)
			{
				// Only the first chunk decides. If it does not look like Base64, all later chunks
				// go to the parser as raw bytes.
				if (Base64Detection.looksLikeBase64(buffer, offset, length))
				{
                    log(logger, 1, "INFO", "Input message Base64 encoded");
					base64Decoder = new Base64Decoder();
				}

				checkBase64 = false;
			}
			
			if (base64Decoder != null)
			{
				//--- base64 encoded data will be decoded
				buffer = base64Decoder.decode(buffer, offset, length);
				offset = 0;
				length = buffer.length;
			}

			//--- Data to be parsed is combined with remains from last parsing.
			byte[] parseBuffer = new byte[pendingBytes.length + length];

			System.arraycopy(pendingBytes, 0, parseBuffer, 0, pendingBytes.length);
			System.arraycopy(buffer, offset, parseBuffer, pendingBytes.length, length);

			parsed = parser.parse(parseBuffer, 0);
			
			//--- Remains not parsed will be stored for next parsing.
			pendingBytes = new byte[parseBuffer.length - parsed];
			System.arraycopy(parseBuffer, parsed, pendingBytes, 0, parseBuffer.length - parsed);			

			// The count covers the joined buffer, including earlier pending bytes, so it can
			// differ from the length passed in.
			return parsed;
		}
		catch (Exception ex)
		{
			// Malformed-data and read-abort exceptions pass through unchanged. SmimeException
			// codes 447 and 304 keep their code inside a VerificationException, and every other
			// failure becomes INVALID_SIGNATURE.
			if (ex instanceof MalformedDataException)
			{
				throw (MalformedDataException)ex;
			}
			else if (ex instanceof ReadAbortException)
			{
				throw (ReadAbortException)ex;
			}
			else if ((ex instanceof SmimeException) && (((SmimeException)ex).getCode() == 447))
			{
				throw new VerificationException(ex, 447, "Missing data.");
			}
			else if ((ex instanceof SmimeException) && (((SmimeException)ex).getCode() == 304))
			{
				throw new VerificationException(ex, 304, SmimeException.messageOf(ex));
			}
			else
			{
                throw new VerificationException(ex, ErrorCodes.INVALID_SIGNATURE, "Signature is not a correct PKCS7 signature.");
			}
        }
	}

	/**
	 * Drains the PEM decoder and the update buffer, adds the multipart signature or a detached
	 * content stream, then completes the digests and verifies. The result fields are assigned only
	 * after verification succeeds, so a failure leaves their earlier values.
	 */
	public void finish()
	{
		try
		{
			// The PEM decoder may still hold bytes; passing them through consume parses them like
			// any other chunk.
			byte[] remaining = pemDecoder.flush();

			if (remaining != null)
			{
				consume(remaining, 0, remaining.length);
			}

            //--- Process accumulated buffer content
            if ((bufferedLength > 0) && (detachedContent == null))
            {
                updateDigests(buffer, 0, bufferedLength);
                contentSink.write(buffer, 0, bufferedLength, true);
            }

			if (boundary.length > 0)
			{
                log(logger, 3, "VERIFY", "Detach message signature:  (" + detachedSignature.length + ") " + ByteUtil.toHex(detachedSignature));
				// The saved multipart signature can be raw DER or Base64; decodeBody decides which
				// before it is handed to the parser.
				detachedSignature = decodeBody(detachedSignature);
				parser.setDetachedSignature(detachedSignature);
			}

			if (detachedContent != null)
			{
				//--- now we're ready to process detached content
				byte[] data;
				int length = 65536;

				data = new byte[length];

				// Reads in 64 KB blocks until read returns zero or less. Each block is hashed and
				// written; none of them carries the final flag.
				for (;;)
				{
					int amount = detachedContent.read(data);
							
					if (amount <= 0)
					{
						break;
					}

					updateDigests(data, 0, amount);
					contentSink.write(data, 0, amount, false);
				}
			}

            // Each digest is completed once. Engines that were never created give null, which
            // verifySignerInfo reads as an unavailable algorithm.
            VerifyResult result = verifyWithSigners(parser, callback, finishDigest(md5Digest), 
                                                    finishDigest(sha1Digest), finishDigest(sha256Digest),
                                                    finishDigest(sha384Digest), finishDigest(sha512Digest),
                                                    finishDigest(sha224Digest));
			hashAlgorithm = result.hashName;
			digest = result.digest;
			signerCert = result.signer;
			smimeCapabilities = result.smimeCapabilities;
			signatureAlgorithm = result.signatureName;
			signingTime = result.signingTime;
        }
        catch (Exception ex)
        {
            // SmimeException codes are kept; any other exception becomes INVALID_SIGNATURE with
            // its message.
            if (ex instanceof SmimeException)
            {
                SmimeException smex = (SmimeException)ex;
                throw new VerificationException(smex, smex.getCode(), smex.getMessage());
            }
            else
            {
                throw new VerificationException(ex, ErrorCodes.INVALID_SIGNATURE, SmimeException.messageOf(ex));
            }
        }
	}

	/**
	 * Checks a signature against content held in memory, apart from the streaming state. A fresh
	 * parser with no listener takes the signature, and all six digests are computed over the
	 * content. Passing a null callback skips the certs-only shortcut and any signer-match report.
	 * messageCerts, extraCerts and trustedCerts are still the instance fields.
	 */
	public VerifyResult verifyDetached(byte[] content, byte[] signature)
	{
		try
		{
			PkcsDataParser detachedParser = new PkcsDataParser(null);
			detachedParser.setDetachedSignature(signature);
            
            // Computing every algorithm up front means any digest algorithm named by the signer
            // finds its value. If one algorithm is missing, the call fails before verification.
            return verifyWithSigners(detachedParser, null, DigestComputer.computeDigest("md5", content),
                                                        DigestComputer.computeDigest("sha1", content),
                                                        DigestComputer.computeDigest("sha-256", content),
                                                        DigestComputer.computeDigest("sha-384", content),
                                                        DigestComputer.computeDigest("sha-512", content),
                                                        DigestComputer.computeDigest("sha-224", content));
        }
        catch (Exception ex)
        {
            if (ex instanceof SmimeException)
            {
                SmimeException smex = (SmimeException)ex;
                throw new VerificationException(smex, smex.getCode(), smex.getMessage());
            }
            else
            {
                throw new VerificationException(ex, ErrorCodes.INVALID_SIGNATURE, SmimeException.messageOf(ex));
            }
        }
    }

    /**
     * Validates the parsed structure, records the message certificates and tries the signer infos.
     * With one signer, its error propagates directly; with several, the first one that verifies
     * wins.
     */
    private VerifyResult verifyWithSigners(PkcsDataParser parser, VerificationListener callback, byte[] md5, byte[] sha1,
                                           byte[] sha256, byte[] sha384, byte[] sha512, byte[] sha224)
    {
        VerificationException firstEx = null;

        //--- verify that the message is correctly parsed
        if (! parser.complete)
        {
            throw new VerificationException(447, "No more data.");
        }

        //--- verify that the content type is the expected SignedData type
        if (!(parser.contentInfo.content instanceof SignedDataContent))
        {
            throw new VerificationException(ErrorCodes.INVALID_SIGNATURE, "Signature is not a correct PKCS7 signature.");
        }
        
        SignedDataContent content = (SignedDataContent)parser.contentInfo.content;
        // messageCerts is assigned before the count checks, so it is set even when the checks
        // below throw.
        messageCerts = collectCerts(content);

        //--- verify digest algorithm type, etc.
        if (content.signerInfos.size() <= 0)
        {
            throw new VerificationException(ErrorCodes.INVALID_SIGNATURE, "Message was signed by multiple signers, or none.");
        }
        else if (content.digestAlgorithms.size() != 1)
        {
            throw new VerificationException(ErrorCodes.INVALID_SIGNATURE, "Signed message contained multiple message digests, or else none.");
        }
        
        //--- For certsOnly, report signer certs in order signer info is found and return
        if ((certsOnly == true) && (callback != null))
        {
            reportSignerCerts(content);

            return new VerifyResult();
        }
        
        //--- Log certificates and signer infos; logging errors are ignored
        try
        {
            logCertificates(logger, "VERIFY", content);
            logSignerInfos(logger, "VERIFY", content);
        }
        catch (Exception ex)
        {
        	//--- eat exception
        }
        
        //--- verify the signer info
        if (content.signerInfos.size() == 1)
        {
            return verifySignerInfo(parser, 0, callback, md5, sha1, sha256, sha384, sha512, sha224);
        }
        else
        {
            // For example, with three signers where signer 0 fails and signer 1 verifies, signer
            // 1's result is returned. If all three fail, the exception from signer 0 is thrown.
            for (int index = 0; index < content.signerInfos.size(); index ++)
            {
                try
                {
                    return verifySignerInfo(parser, index, callback, md5, sha1, sha256, sha384, sha512, sha224);
                }
                catch (VerificationException ex)
                {
                    //--- if failed the first signerInfo, save the exception
                    if (index == 0)
                    {
                        firstEx = ex;
                    }
                }
            }
            
            //--- none of the signer infos verified, so throw the first failure
            throw firstEx;
        }
    }

    /**
     * Reports each signer's identifiers to the callback without verifying anything. Only the
     * message's own certificates are searched, with the store lookup turned off.
     */
    private void reportSignerCerts(SignedDataContent content)
    {
        for (int index = 0; index < content.signerInfos.size(); index ++)
        {
            byte[] signerCertId = Constants.EMPTY;
            SignerInfo signerInfo = (SignerInfo)content.signerInfos.get(index);
            String issuerName = OidRegistry.formatName(signerInfo.sid.issuer.name);
            // The serial is hex as given, not upper-cased, unlike the serial reported by
            // verifySignerInfo.
            String serialNumber = ByteUtil.toHex(signerInfo.sid.serial.bytes);
            byte[] subjectKeyIdentifier = signerInfo.subjectKeyIdentifier.bytes;
            SmimeException[] invalidEx = {null};
            CertRecord matchedCert = findMatchingCert(issuerName, serialNumber, subjectKeyIdentifier, messageCerts, false, logger, invalidEx);

            if (invalidEx[0] != null)
            {
                throw invalidEx[0];
            }
            
            // The callback receives the matched certificate's key identifier, or the empty
            // constant when no certificate matches.
            if (matchedCert != null)
            {
                signerCertId = matchedCert.keyId();
            }
            
            if (callback != null)
            {
                callback.onSignerMatch(issuerName, serialNumber, ByteUtil.toHex(subjectKeyIdentifier), signerCertId);
            }
        }
    }

    /**
     * Writes every certificate in the SignedData at level 2 or above. Each entry is wrapped in
     * numbered BEGIN and END lines; an entry holding neither form gets only those two lines.
     */
    public static void logCertificates(Logger logger, String category, SignedDataContent content)
    {
        if ((logger == null) || (logger.getLevel() < 2) || (logger.isEnabled() == false))
        {
            return;
        }
        
        log(logger, 2, category, "Certificate count: " + content.certificates.size());
        
        for (int index = 0; index < content.certificates.size(); index ++)
        {
            CertificateChoice cert = (CertificateChoice)content.certificates.get(index);
            
            log(logger, 2, category, "-----BEGIN Certificate " + index + "-----");

            if (cert.certificate != null)
            {
                log(logger, 2, category, "CertInfoType Certificate");

                logCertificate(logger, category, cert.certificate);
            }
            else if (cert.extendedCertificate != null)
            {
                log(logger, 2, category, "CertInfoType ExtendedCertificate");

                ExtendedCertificate extCert = cert.extendedCertificate;

                //--- Logging EC
                log(logger, 2, category, "CMSVersion      : " + extCert.info.version.value);
                    
                // An extended certificate logs its inner certificate with the same field layout as
                // a plain one.
                logCertificate(logger, category, extCert.info.certificate);
                
                log(logger, 2, category, "UnauthAttributes: " + ByteUtil.toHex(extCert.info.unauthAttributes.bytes));
                log(logger, 2, category, "SignatureAlg    : " + extCert.signatureAlgorithm.algorithm.oid + " (" +
                    OidRegistry.signatureAlgorithmName(extCert.signatureAlgorithm.algorithm.oid) + ")");
                log(logger, 2, category, "SignatureVal    : (" + extCert.signature.bytes.length + " bytes) " + ByteUtil.toHex(extCert.signature.bytes));
            }
            
            log(logger, 2, category, "-----END Certificate " + index + "-----");
        }       
    }

    /**
     * Logs the fields of one certificate. It checks the level itself because it is also reached
     * from the extended-certificate branch.
     */
    private static void logCertificate(Logger logger, String category, CertificateStructure cert)
    {
        if ((logger == null) || (logger.getLevel() < 2) || (logger.isEnabled() == false))
        {
            return;
        }

        TbsCertificate tbsCert = cert.tbsCertificate;

        // The version is cast to AsnInteger directly, so this expects an explicit version number
        // to be present.
        log(logger, 2, category, "Version          : " + ((AsnInteger)tbsCert.version.number).value);
        log(logger, 2, category, "Issuer           : " + OidRegistry.normalizeName(OidRegistry.formatName(tbsCert.issuer.name)));
        log(logger, 2, category, "SerialNumber     : " + ByteUtil.toHex(tbsCert.serialNumber.bytes));
        log(logger, 2, category, "Subject          : " + OidRegistry.formatName(tbsCert.subject.name));

        log(logger, 2, category, "ValidityFrom     : " + tbsCert.validity.notBefore.format());
        log(logger, 2, category, "ValidityTo       : " + tbsCert.validity.notAfter.format());
        log(logger, 2, category, "PublicKeyAlg     : " + tbsCert.subjectPublicKeyInfo.algorithm.algorithm.oid + OidRegistry.oidName(tbsCert.subjectPublicKeyInfo.algorithm.algorithm.oid));

        // Optional fields are logged only when isPresent reports them.
        if (tbsCert.issuerUniqueId.isPresent())
        {
            log(logger, 2, category, "IssuerUniqueID   : " + ByteUtil.toHex(tbsCert.issuerUniqueId.bytes));
        }
        
        if (tbsCert.subjectUniqueId.isPresent())
        {
            log(logger, 2, category, "SubjectUniqueID  : " + ByteUtil.toHex(tbsCert.subjectUniqueId.bytes));
        }
        
        if (tbsCert.extensions.isPresent())
        {
            log(logger, 2, category, "Extensions       : " + ByteUtil.toHex(tbsCert.extensions.bytes));
        }

        log(logger, 2, category, "SignatureAlg     : " + cert.signatureAlgorithm.algorithm.oid + " (" +
                        OidRegistry.signatureAlgorithmName(cert.signatureAlgorithm.algorithm.oid) + ")");
        log(logger, 2, category, "SignatureVal     : (" + cert.signatureValue.bytes.length + " bytes) " + ByteUtil.toHex(cert.signatureValue.bytes));
    }

    /**
     * Logs each signer info at level 2 or above, including its identifier, algorithms, signed
     * attributes and signature.
     */
    public static void logSignerInfos(Logger logger, String category, SignedDataContent content)
    {
        if ((logger == null) || (logger.getLevel() < 2) || (logger.isEnabled() == false))
        {
            return;
        }
        
        log(logger, 2, category, "SignerInfo count : " + content.signerInfos.size());
        
        for (int index = 0; index < content.signerInfos.size(); index ++)
        {
            SignerInfo signerInfo = (SignerInfo)content.signerInfos.get(index);
            log(logger, 2, category, "-----BEGIN SignerInfo " + index + "-----");
            log(logger, 2, category, "CMSVersion   : " + signerInfo.version.value);

            // A signer is shown by subject key identifier when that identifier is non-empty;
            // otherwise by issuer and serial.
            if (signerInfo.subjectKeyIdentifier.bytes.length > 0)
            {
                log(logger, 2, category, "SubjectKeyIdentifier : " + ByteUtil.toHex(signerInfo.subjectKeyIdentifier.bytes));
            }
            else
            {
                log(logger, 2, category, "Issuer       : " + OidRegistry.formatName(signerInfo.sid.issuer.name));
                log(logger, 2, category, "SerialNumber : " + ByteUtil.toHex(signerInfo.sid.serial.bytes));
            }
            
            log(logger, 2, category, "DigestAlg    : " + signerInfo.digestAlgorithm.algorithm.oid + " (" +
                HashAlgorithmNames.jcaName(signerInfo.digestAlgorithm.algorithm.oid) + ")");

            if (signerInfo.signedAttributes.isPresent())
            {
                for (int attrIndex = 0; attrIndex < signerInfo.signedAttributes.size(); attrIndex ++)
                {
                    Attribute attr = (Attribute)signerInfo.signedAttributes.get(attrIndex);
                    // Only the first value of each signed attribute is logged.
                    AttributeValue value = attr.values.get(0);
                    
                    // The message-digest attribute is unwrapped as an octet string so the log
                    // shows the digest bytes themselves rather than their encoding.
                    if (attr.type.oid.equals("1.2.840.113549.1.9.4"))
                    {
                        OctetStringHolder messageDigest = new OctetStringHolder();
                        messageDigest.setValue(value.rawValue());
                        log(logger, 2, category, "Signed digest: " + ByteUtil.toHex(messageDigest.bytes));
                    }
                    else
                    {
                        log(logger, 2, category, "SignedAttr " + attrIndex + " : (" + attr.type.oid + ") " + ByteUtil.toHex(value.rawValue()));
                    }
                }
            }

            log(logger, 2, category, "SignatureAlg : " + signerInfo.signatureAlgorithm.algorithm.oid + " (" +
                OidRegistry.signatureAlgorithmName(signerInfo.signatureAlgorithm.algorithm.oid) + ")" + " ");

            // For this algorithm the parameters are cast to PssParameters, and their hash,
            // mask-generation hash and salt length are logged.
            if (signerInfo.signatureAlgorithm.algorithm.oid.equals("1.2.840.113549.1.1.10"))
            {
                PssParameters pssParams = (PssParameters)signerInfo.signatureAlgorithm.parameters;
                log(logger, 2, category, "PSS sigAlgorithm:     " + pssParams.hashAlgorithm.algorithm.oid);
                log(logger, 2, category, "PSS maskGenAlgorithm: " + pssParams.maskGenAlgorithm.hashAlgorithm.algorithm.oid);
                log(logger, 2, category, "PSS saltLength:       " + pssParams.saltLength.value);
            }

            log(logger, 2, category, "SignatureVal : (" + signerInfo.signature.bytes.length + " bytes) " + ByteUtil.toHex(signerInfo.signature.bytes));

            if (signerInfo.unsignedAttributes.isPresent())
            {
                log(logger, 2, category, "UnsignedAttrs:  (" + signerInfo.unsignedAttributes.bytes.length + " bytes) " + ByteUtil.toHex(signerInfo.unsignedAttributes.bytes));
            }
            
            log(logger, 2, category, "-----END SignerInfo " + index + "-----");
        }       
    }

    /**
     * Verifies one signer info and builds its result. It checks the algorithms, rebuilds the
     * issuer name, finds the signer certificate, gathers chain certificates, optionally validates
     * the chain, checks the signed attributes, and verifies the signature with the certificate's
     * public key. Every exception leaves as a VerificationException.
     */
    private VerifyResult verifySignerInfo(PkcsDataParser parser,
                                          int index,
                                          VerificationListener callback,
                                          byte[] md5,
                                          byte[] sha1,
                                          byte[] sha256,
                                          byte[] sha384,
                                          byte[] sha512,
                                          byte[] sha224)
    {
        try
        {
            VerifyResult vr = new VerifyResult();

            SignedDataContent content = (SignedDataContent)parser.contentInfo.content;

            // The single message-level algorithm, guaranteed by verifyWithSigners' count check.
            AlgorithmIdentifier digestAlgorithm = (AlgorithmIdentifier)content.digestAlgorithms.get(0);
            SignerInfo signerInfo = (SignerInfo)content.signerInfos.get(index);

            //--- get digest algorithm and digest value
            if (signerInfo.digestAlgorithm.algorithm.oid.equals(digestAlgorithm.algorithm.oid) == false)
            {
                throw new VerificationException(ErrorCodes.DIGEST_ERROR, "Mismatch in message digest algorithm information.");
            }

            //--- set signature algorithm
            vr.signatureName = HashAlgorithmNames.signatureName(signerInfo.signatureAlgorithm.algorithm.oid);
            
            // PSS needs the salt length from the algorithm parameters; any other algorithm passes
            // -1.
            boolean usePss = signerInfo.signatureAlgorithm.algorithm.oid.equals("1.2.840.113549.1.1.10");
            
            int saltLength = -1;
            
            if (usePss)
            {
                PssParameters pssParams = (PssParameters)signerInfo.signatureAlgorithm.parameters;
                saltLength = pssParams.saltLength.value;
            }
            else if (requirePss)
            {
                throw new SmimeException(ErrorCodes.UNSUPPORTED, "S/MIME message was not signed with RSASSA-PSS.");
            }

            // Only the listed signature algorithm identifiers, or PSS, are accepted; any other is
            // rejected before certificate lookup.
            if (!(signerInfo.signatureAlgorithm.algorithm.oid.equals("1.2.840.113549.1.1.1")
            || (signerInfo.signatureAlgorithm.algorithm.oid.equals("1.2.840.113549.1.1.4"))
            || (signerInfo.signatureAlgorithm.algorithm.oid.equals("1.2.840.113549.1.1.5"))
            || (signerInfo.signatureAlgorithm.algorithm.oid.equals("1.2.840.113549.1.1.11"))
            || (signerInfo.signatureAlgorithm.algorithm.oid.equals("1.2.840.113549.1.1.12"))
            || (signerInfo.signatureAlgorithm.algorithm.oid.equals("1.2.840.113549.1.1.13"))
            || (signerInfo.signatureAlgorithm.algorithm.oid.equals("1.2.840.113549.1.1.14"))
            || (signerInfo.signatureAlgorithm.algorithm.oid.equals("1.2.840.10045.2.1"))
            || (signerInfo.signatureAlgorithm.algorithm.oid.equals("1.2.840.10045.4.1"))
            || (signerInfo.signatureAlgorithm.algorithm.oid.equals("1.2.840.10045.4.3.1"))
            || (signerInfo.signatureAlgorithm.algorithm.oid.equals("1.2.840.10045.4.3.2"))
            || (signerInfo.signatureAlgorithm.algorithm.oid.equals("1.2.840.10045.4.3.3"))
            || (signerInfo.signatureAlgorithm.algorithm.oid.equals("1.2.840.10045.4.3.4"))
            || usePss))
            {
                throw new VerificationException(ErrorCodes.DIGEST_ERROR, "Message digest was encrypted with unknown algorithm: "
                                               + signerInfo.signatureAlgorithm.algorithm.oid);
            }

            //--- get the serial number in string format
            String serialNumber = ByteUtil.toHex(signerInfo.sid.serial.bytes).toUpperCase();
            byte[] signature = signerInfo.signature.bytes;
            String issuer = "";
            Vector rnItems = signerInfo.sid.issuer.name.rdns;
            String key = "";
            String value = "";

            //--- build the issuer name string for matching the signer cert
            for (int rdnIndex = 0; rdnIndex < rnItems.size(); rdnIndex ++)
            {
                RelativeName rn = (RelativeName)rnItems.get(rdnIndex);
                Vector rnAttrs = rn.attributes;

                for (int rnIndex = 0; rnIndex < rnAttrs.size(); rnIndex ++)
                {
                	NameAttribute atv = (NameAttribute)rnAttrs.get(rnIndex);
                    key = atv.type.oid;
                    value = "";
                    String str = null; 
				
					// Tag 30 values are decoded as UTF-16BE, tag 12 through bytesToString, and
					// every other tag as Latin-1.
					if (atv.value.tag == 30)
					{
						//--- BMPString
						str = ByteUtil.decodeString(atv.value.bytes, "UTF-16BE");
					}
                    else if (atv.value.tag == 12)
                    {
                        str = ByteUtil.bytesToString(atv.value.bytes);
                    }
					else
					{
						str = ByteUtil.decodeLatin1(atv.value.bytes);
					}

                    //--- if the value contains comma, then we put quote around it
                    if (str.indexOf(",") >= 0)
                    {
                        str = "\"" + str + "\"";
                    }

                    value = str;
                    
                    //--- if the OID has a known name, use that name
                    if (OidRegistry.lookupAttributeName(key) != null)
                    {
                        key = OidRegistry.lookupAttributeName(key);
                    }

                    issuer = issuer + (issuer.length()>0?", ":"") + key + "=" +value;
                }
            }

            //--- subject key identifier for matching the signer cert
            byte[] subjectKeyId = signerInfo.subjectKeyIdentifier.bytes;
            
            SmimeException[] invalidEx = {null};
            log(logger, 1, "VERIFY", "Attempting to find a matching certificate in SignerCerts. SignerCerts count: " + trustedCerts.size());

            // First search: the caller's trusted certificates, with the store lookup allowed.
            CertRecord matchedCert = findMatchingCert(issuer, serialNumber, subjectKeyId, trustedCerts, true, logger, invalidEx);
            
            //--- if no SignerCerts were given, search the certs in the message
            if ((matchedCert == null) && (trustedCerts.size() == 0))
            {
                log(logger, 1, "VERIFY", "Attempting to find a matching certificate in signature (" + OidRegistry.normalizeName(issuer) + ")");
                matchedCert = findMatchingCert(issuer, serialNumber, subjectKeyId, messageCerts, false, logger, invalidEx);
            }

            // The callback gets a thumbprint of the matched certificate's encoding, or the
            // thumbprint of the empty constant when none matched.
            if (callback != null)
            {
                byte[] matchedCertId;

                if (matchedCert == null)
                {
                    matchedCertId = ByteUtil.thumbprint(Constants.EMPTY);
                }
                else
                {
                    matchedCertId = ByteUtil.thumbprint(matchedCert.encodedForm());
                }
                
                callback.onSignerMatch(issuer, serialNumber, ByteUtil.toHex(subjectKeyId).toUpperCase(), matchedCertId);
            }

            // Repeats the trusted search with store lookup allowed; invalidEx may be filled by
            // either attempt.
            if (matchedCert == null)
            {
                //--- still not found, check SignerCerts again
                log(logger, 1, "VERIFY", "Could not find certificate in signature, check SignerCerts again");

                matchedCert = findMatchingCert(issuer, serialNumber, subjectKeyId, trustedCerts, true, logger, invalidEx);
            }

            // Error choice: a store failure is reported first, then a mismatch against supplied
            // certificates, then no certificates anywhere, and otherwise no matching certificate
            // in the message.
            if (matchedCert == null)
            {
                if (invalidEx[0] != null)
                {
                    throw invalidEx[0];
                }
                else if ((trustedCerts != null) && (trustedCerts.size() > 0))
                {
                    throw new VerificationException(ErrorCodes.CERT_MISMATCH, "The certificate specified does not match the signature. The expected certificate's serial number is: " + serialNumber + ".");
                }
                else if ((messageCerts == null) || (messageCerts.size() == 0))
                {
                    throw new VerificationException(ErrorCodes.CERT_MISSING, "A certificate was not provided, and was not included in the signed message. The expected certificate's serial number is: " + serialNumber + ".");
                }
                else
                {
                    throw new VerificationException(ErrorCodes.CERT_MISMATCH, "Could not find a certificate matching the signature. The expected certificate's serial number is: " + serialNumber + ".");
                }
            }
            else
            {
                log(logger, 1, "VERIFY", "Matched Issuer      : " + OidRegistry.normalizeName(issuer));
                log(logger, 1, "VERIFY", "Matched SerialNumber: " + ByteUtil.toHex(signerInfo.sid.serial.bytes));
            }

            //--- put chain certs into extraCerts
            boolean loadExtra = false;

            // Everything after the signer certificate in message order goes into extraCerts,
            // matched by serial number. For certificates [A, B, C] with B as signer, C is
            // appended.
            for (int index2 = 0; index2 < messageCerts.size(); index2 ++)
            {
                CertRecord entry = (CertRecord)messageCerts.get(index2);

                //--- after matchedCert is found, put the rest of certs into extraCerts
                if (loadExtra == true)
                {
                    extraCerts.add(entry);
                }

                if (entry.serialNumber().equals(matchedCert.serialNumber()))
                {
                    loadExtra = true;
                }
            }

            //--- verify certificate chaining
            if (checkChain == true)
            {
                String[] errorDetail = new String[1];
                String[] errorMessage = new String[1];
                Vector chain = new Vector();

                //--- encode the extra certs for chain validation
                for (int index2 = 0; index2 < extraCerts.size(); index2 ++)
                {
                    chain.add(ByteUtil.encodeEntry(((CertRecord)extraCerts.get(index2)).encoded()));
                }

                int errorCode = OidRegistry.validateChain(matchedCert, chain, "", "", 0, null, null, errorDetail, errorMessage);
                
                if ((callback != null) && (! PlatformUtils.isNullOrEmpty(errorDetail[0])))
                {
                    callback.onIssue(280, errorDetail[0]);
                }

                if (errorCode != 0)
                {
                    throw new SmimeException(280, errorMessage[0]);
                }
            }

            // The matched certificate is parsed again to get the public key structure used below.
            CertificateStructure cert = new CertificateStructure();
            cert.parse(matchedCert.encodedForm());
            AttributeValue publicKeyValue = cert.tbsCertificate.subjectPublicKeyInfo.publicKey;

            // get hash algorithm type, caculate digest value, and get signer cert
            String algorithm = HashAlgorithmNames.shortName(digestAlgorithm.algorithm.oid);
            
            //--- set hashAlgorithm
            if (algorithm.equals("md5"))
            {
                vr.hashName = "md5";
                vr.digest = md5;
            }
            else if (algorithm.equals("sha1"))
            {
                vr.hashName = "sha1";
                vr.digest = sha1;
            }
            else if (algorithm.equals("sha256"))
            {
                vr.hashName = "sha-256";
                vr.digest = sha256;
            }
            else if (algorithm.equals("sha384"))
            {
                vr.hashName = "sha-384";
                vr.digest = sha384;
            }
            else if (algorithm.equals("sha512"))
            {
                vr.hashName = "sha-512";
                vr.digest = sha512;
            }
            else if (algorithm.equals("sha224"))
            {
                vr.hashName = "sha-224";
                vr.digest = sha224;
            }
            else
            {
                throw new VerificationException(ErrorCodes.INVALID_SIGNATURE, "Unsupported hash algorithm: " + digestAlgorithm.algorithm.oid);
            }

            // Without signed attributes, this copy of the content digest is what the signature
            // must cover.
            byte[] dataHash = ByteUtil.copyOf(vr.digest);

            log(logger, 2, "VERIFY", "Computed hash: " + ByteUtil.toHex(dataHash));

            //--- without signed attributes the content hash is verified directly
            byte[] dataToVerify = dataHash;
            
            //--- with signed attributes, the digest of the attributes (re-tagged as SET) is verified,
            //--- and the message digest attribute must match the content hash
            if (signerInfo.signedAttributes.implicit)
            {
                byte[] signed = signerInfo.signedAttributes.encoded();
                // The signature covers the attributes encoded as a SET, so the first byte, the
                // implicit tag, becomes 49 (0x31, the DER SET tag) before hashing with the
                // signer's digest algorithm.
                signed[0] = 49;
                dataToVerify = digestWith(signed, digestAlgorithm.algorithm.oid);

                //--- get digest message from signed attributes
                boolean digestVerified = false;
                
                // Besides checking the message digest, this loop collects the optional
                // capabilities and signing time; other attribute types are ignored.
                for (int index2 = 0; index2 < signerInfo.signedAttributes.size(); index2 ++)
                {
                    Attribute authenticatedAttribute = (Attribute)signerInfo.signedAttributes.get(index2);
                    
                    if (authenticatedAttribute.type.oid.equals("1.2.840.113549.1.9.4"))
                    {
                        AttributeSet values = authenticatedAttribute.values;
                        
                        // The message-digest attribute must hold exactly one value.
                        if (values.size() != 1)
                        {
                            throw new VerificationException(ErrorCodes.INVALID_SIGNATURE, "Could not find Message Digest in authenticatedAttributes.");
                        }

                        AttributeValue attrValue = values.get(0);
                        OctetStringHolder messageDigest = new OctetStringHolder();
                        messageDigest.setValue(attrValue.rawValue());

                        //--- verify the computed digest value with the digest attribute
                        if (!arraysEqual(messageDigest.bytes, dataHash))
                        {
                            throw new VerificationException(ErrorCodes.INVALID_SIGNATURE, "Message digest mismatch in signature.");
                        }
                        
                        digestVerified = true;
                    }
                    //--- get smime capabilities attr
                    else if (authenticatedAttribute.type.oid.equals("1.2.840.113549.1.9.15"))
                    {
                        AttributeSet values = authenticatedAttribute.values;
                        
                        if (values.size() >= 1)
                        {
                            vr.smimeCapabilities = decodeCapabilities(values.get(0).bytes);
                        }
                    }
                    //--- get signing time
                    else if (authenticatedAttribute.type.oid.equals("1.2.840.113549.1.9.5"))
                    {
                        AttributeSet values = authenticatedAttribute.values;
                        
                        if (values.size() >= 1)
                        {
                            AttributeValue attrValue = values.get(0);
                            SigningTimeAttr attr = new SigningTimeAttr();
                            attr.parse(attrValue.rawValue());
                            
                            // A signing time that cannot be converted is reported and logged but
                            // does not fail verification; signingTime keeps its previous value.
                            try
                            {
                                vr.signingTime = attr.getTime();
                            }
                            catch (SmimeException ex)
                            {
                                if (callback != null)
                                {
                                    callback.onIssue(ErrorCodes.UNSUPPORTED, ex.getMessage());
                                }

                                log(logger, 1, "VERIFY", ex.getMessage());
                            }
                        }
                    }
                }

                // Signed attributes without a message-digest attribute cannot bind the content, so
                // they are rejected.
                if (digestVerified == false)
                {
                    throw new VerificationException(ErrorCodes.INVALID_SIGNATURE, "Unable to find message digest in signature.");
                }
            }

            //--- build the public key data
            Object keyData = null;

            //--- verify signature
            if (OidRegistry.signatureAlgorithmName(cert.tbsCertificate.subjectPublicKeyInfo.algorithm.algorithm.oid).contains("ECDSA"))
            {
                //--- ECDSA
                EcPublicKey ecKey = new EcPublicKey();
                ecKey.setCurve(((EcKeyParams)cert.tbsCertificate.subjectPublicKeyInfo.algorithm.parameters).curve);
                ecKey.setPublicKey(publicKeyValue.bytes);
                keyData = ecKey;
            }
            else
            {
                //--- non-ECDSA key
                RsaPublicKey rsaKey = new RsaPublicKey();
                
                rsaKey.exponent = ((RsaKeyIntegers)publicKeyValue).exponent.bytes;
                rsaKey.modulus = ((RsaKeyIntegers)publicKeyValue).modulus.bytes;
                keyData = rsaKey;
            }

            // The same hash name is passed as both algorithm arguments. If the first call with the
            // last flag true fails, the call is repeated with it false, and only a second failure
            // rejects the signature.
            boolean verified = DigestFactory.verifySignature(keyData,
                                                    signature,
                                                    dataToVerify,
                                                    algorithm,
                                                    usePss,
                                                    algorithm,
                                                    saltLength,
                                                    true);

            //--- try again with the last flag cleared
            if (verified == false)
            {
            	verified = DigestFactory.verifySignature(keyData,
                                                signature,
                                                dataToVerify,
                                                algorithm,
                                                usePss,
                                                algorithm,
                                                saltLength,
                                                false);
            }

            if (verified == false)
            {
            	throw new VerificationException(ErrorCodes.INVALID_SIGNATURE, "Signature is not valid!");
            }

            // The signer is recorded only after a successful check; callers read the other result
            // fields from vr.
            vr.signer = matchedCert;
            log(logger, 2, "VERIFY", "Matched SignerInfo index: " + index);

            return vr;
        }
        catch (Exception ex)
        {
            // SmimeException codes are kept; anything else, including cast errors from unexpected
            // structures, becomes INVALID_SIGNATURE.
            if (ex instanceof SmimeException)
            {
                SmimeException smex = (SmimeException)ex;
                throw new VerificationException(smex, smex.getCode(), smex.getMessage());
            }
            else
            {
                throw new VerificationException(ex, ErrorCodes.INVALID_SIGNATURE, SmimeException.messageOf(ex));
            }
        }
	}

    /**
     * Turns each certificate choice into a CertRecord of its encoded certificate; an extended
     * certificate contributes its inner certificate. An empty choice is reported to the callback
     * when one exists and otherwise skipped.
     */
    private Vector collectCerts(SignedDataContent content)
    {
        Vector entries = new Vector();

        for (int index = 0; index < content.certificates.size(); index ++)
        {
            CertificateChoice cert = (CertificateChoice)content.certificates.get(index);
            
            if (cert.certificate != null)
            {
                entries.add(new CertRecord(cert.certificate.encoded()));
            }
            else if (cert.extendedCertificate != null)
            {
                ExtendedCertificate extendedCertificate = cert.extendedCertificate;
                entries.add(new CertRecord(extendedCertificate.info.certificate.encoded()));
            }
            else if (callback != null)
            {
                callback.onIssue(ErrorCodes.INVALID_SIGNATURE, "Signed content contained an empty certificate.");
            }
        }

        return entries;
    }

	/**
	 * Returns the first certificate whose normalized issuer and serial both match, or whose
	 * subject key identifier equals a non-empty keyId. If storeWildcard is set and nothing
	 * matched, the first "*" entry is loaded from a store instead. A store failure is recorded in
	 * exception[0] and null is returned.
	 */
	private CertRecord findMatchingCert(String issuer, String serial, byte[] keyId, Vector certs, boolean storeWildcard, Logger logger, SmimeException[] exception)
	{
		CertRecord matchedCert = null;

		// An empty or null list gives null without touching exception[0].
		if (certs == null || certs.size() == 0)
		{
			return null;
		}
		
		// Both sides go through normalizeName, so formatting differences between the built issuer
		// string and the certificate's issuer do not block a match.
		issuer = OidRegistry.normalizeName(issuer);

		for (int cnt2 = 0; cnt2 < certs.size(); cnt2 ++)
		{
			CertRecord c = (CertRecord)certs.get(cnt2);

            if ((logger != null) && (logger.getLevel() >= 2) && (logger.isEnabled()))
            {
                FormattedMessage fmessage = new FormattedMessage();
                fmessage.addLine("SignerCert issuer: %s, serialNumber: %s\r\n", OidRegistry.normalizeName(c.issuerName()), c.serialNumber());
                fmessage.add("SignerInfo issuer: %s, serialNumber: %s", OidRegistry.normalizeName(issuer), serial);
                log(logger, 2, "VERIFY", fmessage.text());
            }

            //--- pad an odd-length serial number with a leading zero
			String s = c.serialNumber();
			
			// Hex serials of odd length get a leading zero: "ABC" becomes "0ABC". The result is
			// then compared by value after normalizeSerial.
			if ((s.length() % 2) == 1)
			{
				s = "0" + s;
			}

			// The test is (issuer and serial equal) or (key identifier equal). A signer identified
			// only by key identifier can match even when the issuer string is empty.
			if ((c != null) && ((OidRegistry.normalizeName(c.issuerName()).equals(issuer)) && (OidRegistry.sameValue(ByteUtil.normalizeSerial(serial), ByteUtil.normalizeSerial(s))) || (keyId != null && keyId.length > 0 && arraysEqual(c.subjectKeyId(), keyId))))
			{
				matchedCert = c;
				break;
			}
		}

		//--- if cert is not found, try certStore
		if (storeWildcard && (matchedCert == null))
		{
			for (int cnt2 = 0; cnt2 < certs.size(); cnt2 ++)
			{
				CertRecord c = (CertRecord)certs.get(cnt2);

                // Only the first "*" entry is tried. On success that same entry is filled from the
                // store with the normalized issuer and the serial, and returned.
                if ((c != null) && c.storeName().equals("*"))
                {
                    try
                    {
                        c.loadFromStore(issuer, serial);
                        return c;
                    }
                    catch (Exception ex)
                    {
                        // The failure is kept for the caller, which decides whether to throw it;
                        // the loop stops after one attempt.
                        exception[0] = new VerificationException(ErrorCodes.CERT_MISMATCH, "The certificate was not found in the specified store. The expected certificate's serial number is: " + serial + ".");
                        break;
                    }
                }
            }
        }

		return matchedCert;
	}

    /**
     * Reads consecutive DER elements from the attribute value, takes the leading OID of each,
     * names it through the registry, and returns the distinct names joined by commas in first-seen
     * order.
     */
    private static String decodeCapabilities(byte[] bytes)
    {
        String capabilities = "";
        Vector oids = new Vector();
        String id = "";

        while (bytes.length > 0)
        {
            DerParser parser = new DerParser(bytes);
            parser.readHeader();
            
            // Stops when an element lacks bit 0x10 in its tag or claims more bytes than remain, so
            // trailing garbage ends the list instead of failing.
            if (((parser.tag() & 0x10) != 16) || (parser.headerLength()+parser.contentLength() > bytes.length))
            {
                break;
            }

            // Splits off one complete element; the rest becomes the input for the next pass.
            byte[] item = new byte[parser.headerLength()+parser.contentLength()];
            byte[] temp = new byte[bytes.length-item.length];
            System.arraycopy(bytes, 0, item, 0, item.length);
            System.arraycopy(bytes, item.length, temp, 0, temp.length);		
            bytes = temp;
		
            //--- parse the tagged entry
            parser = new DerParser(item);
            // Steps into the element and reads its first OID; any parameters after it are ignored.
            parser.advance();
            id = parser.readOid();
            id = OidRegistry.oidName(id);

            //--- if id isn't already in the vector, include it
            boolean found = false;
            
            // Duplicates are dropped: OIDs named X, Y, X give "X,Y".
            for (int cnt = 0; (!found) && (cnt < oids.size()); cnt ++)
            {
                if (oids.get(cnt).equals(id))	
                {
                    found = true;
                }
            }

            //--- not found, add it
            if (! found)
            {
                oids.add(id);	
            }
        }

        //--- oids all retrieved, put them into the string pattern
        for (int cnt = 0; cnt < oids.size(); cnt ++)
        {
            if (cnt==0)
            {
                capabilities += oids.get(cnt);
            }
            else
            {
                capabilities += "," + oids.get(cnt);
            }
        }

        return capabilities;
    }

	/**
	 * Collects encapsulated content in the 64 KB field. When the new bytes would reach or pass its
	 * size, the buffered and new bytes are hashed and written together without the final flag, and
	 * the buffer is emptied. For example, 60000 buffered plus 10000 new makes 70000 ≥ 65536, so
	 * all 70000 are flushed. The last partial buffer is written by finish.
	 */
	@Override
	public void update(byte[] data, int offset, int length)
	{
		if ((bufferedLength + length) >= buffer.length)
		{   
            //--- drain buffer
            byte[] out = new byte[bufferedLength + length];
            System.arraycopy(buffer, 0, out, 0, bufferedLength);
            System.arraycopy(data, offset, out, bufferedLength, length);
            updateDigests(out, 0, out.length);

            if ((logger != null) && (logger.getLevel() >= 3))
            {
                log(logger, 3, "VERIFY", "Encapsulated content : " + ByteUtil.toHex(out));
            }
			
            contentSink.write(out, 0, out.length, false);
            bufferedLength = 0;
		}
		else
		{
			System.arraycopy(data, offset, buffer, bufferedLength, length);
			bufferedLength += length;
		}
	}

    /**
     * Parses the header text into MIME headers and takes micalg and boundary from the parameters
     * of Content-Type headers. The first non-empty value of each wins, and the scan stops once
     * both are set. Both outputs start empty, so a header without parameters leaves them blank.
     */
    private void parseContentType(String header, String[] micAlg, String[] boundary) throws SmimeException
    {
        boundary[0] = "";
        micAlg[0] = "";

        Vector headers = new Vector();
        MimeHeaderReader.readInto(headers, header);

        for (int index = 0; index < headers.size(); index ++)
        {
            MimeHeader entry = (MimeHeader)headers.elementAt(index);
            
            if (entry.hasName("Content-Type"))
            {
                if ((micAlg[0].length() > 0) && (boundary[0].length() > 0))
                {
                    break;
                }

                header = entry.value();
                int pos = header.indexOf(';');

                // Only a ';' after position 0 introduces parameters; the text before it is the
                // media type and is not examined.
                if (pos > 0)
                {
                    Vector params = HeaderParams.parse(header.substring(pos + 1).trim());

                    if (micAlg[0].length() <= 0)
                    {
                        micAlg[0] = HeaderParams.get(params, "micalg");
                    }

                    if (boundary[0].length() <= 0)
                    {
                        boundary[0] = HeaderParams.get(params, "boundary");
                    }
                }
            }
        }
    }

	/**
	 * Returns true for two nulls or two arrays of equal length and equal contents, and false when
	 * only one is null.
	 */
	public static boolean arraysEqual(byte[] first, byte[] second)
	{
		if ((first == null) && (second == null))
		{
			return true;
		}
		else if ((first == null) || (second == null))
		{
			return false;
		}

		if (first.length != second.length)
		{
			return false;
		}

		for (int cnt = 0; cnt < first.length; cnt ++)
		{
			if (first[cnt] != second[cnt])
			{
				return false;
			}
		}
		
		return true;
	}
	
    /**
     * Maps the algorithm OID to a JCA-style name before hashing. A missing algorithm becomes a
     * SmimeException, which verifySignerInfo maps to a VerificationException.
     */
    private static byte[] digestWith(byte[] buffer, String algorithm) throws SmimeException
    {
        try
        {
            return DigestComputer.computeDigest(HashAlgorithmNames.jcaName(algorithm), buffer);
        }
        catch (AlgorithmNotFoundException ex)
        {
            throw new SmimeException(ex);
        }
    }

	/**
	 * Decides from the first 5000 bytes at most whether the signature is raw DER or Base64 text. A
	 * byte below 0x2b other than space, CR, LF or tab, or above 0x7a, marks it raw. Java bytes are
	 * signed, so any byte of 0x80 or more counts as below 0x2b. A DER length byte like 0x82
	 * therefore marks it raw, while Base64 letters, digits, '+', '/' and '=' all stay in range.
	 */
	private static byte[] decodeBody(byte[] content) throws SmimeException
	{
		int len = 5000;
		boolean isRaw = false;

		if (content.length < 5000)
		{
			len = content.length;
		}

		for (int cnt = 0; cnt < len; cnt ++)
		{
			if (((content[cnt] < 0x2b) && (content[cnt] != 0x20) && (content[cnt] != 0x0d) && (content[cnt] != 0x0a) && (content[cnt] != 0x09)) || (content[cnt] > 0x7a))
			{
				isRaw = true;
				break;
			}
		}

		if (isRaw)
		{
			// Raw input is returned as a copy; text is decoded as Base64.
			return ByteUtil.copyOf(content);
		}
		else
		{
			return ByteUtil.decodeBase64(content);
		}		
	}

    private void updateDigests(byte[] data)
    {
        updateDigests(data, 0, data.length);
    }

    /**
     * Feeds the same range to every engine that exists. Any engine error is reported as
     * DIGEST_ERROR, which finish and consume then wrap.
     */
    private void updateDigests(byte[] data, int offset, int length)
    {
        try
        {
            if (md5Digest != null)
            {
                md5Digest.updateInto(data, offset, length, data, 0);
            }

            if (sha1Digest != null)
            {
                sha1Digest.updateInto(data, offset, length, data, 0);
            }

            if (sha256Digest != null)
            {
                sha256Digest.updateInto(data, offset, length, data, 0);
            }

            if (sha384Digest != null)
            {
                sha384Digest.updateInto(data, offset, length, data, 0);
            }

            if (sha512Digest != null)
            {
                sha512Digest.updateInto(data, offset, length, data, 0);
            }

            if (sha224Digest != null)
            {
                sha224Digest.updateInto(data, offset, length, data, 0);
            }
        }
        catch (Exception ex)
        {
            throw new SmimeException(ErrorCodes.DIGEST_ERROR, "Unable to calculate message digest.");
        }
    }

    /**
     * Completes one engine after an empty update and returns its digest bytes, or null when the
     * engine was never created.
     */
    private byte[] finishDigest(MessageDigestEngine engine)
    {
        if (engine == null)
        {
            return null;
        }
        
        try
        {
            engine.update(new byte[0], 0, 0);
        }
        catch (Exception ex)
        {
            throw new SmimeException(ErrorCodes.DIGEST_ERROR, "Unable to calculate message digest.");
        }
        
        return DigestFactory.digestBytes(engine);
    }

	//--- normalize line breaks to CrLf
	private static byte[] normalizeLineBreaks(byte[] buffer)
	{
		if ((buffer == null) || (buffer.length <= 0))
		{
			return buffer;
		}

		ByteAccumulator accum = new ByteAccumulator();
		accum.append(buffer);
		accum.replace(Constants.LINE_BREAK_PATTERN, Constants.CRLF);

        //--- collapse "CrCrLf" into "CrLf"
        byte[] pattern = {13, 13, 10};
		accum.replace(pattern, Constants.CRLF);
		
		return accum.toBytes();
	}
	
	/**
	 * Writes only when a logger exists, is enabled and its level is at least the message level;
	 * level 1 is the most general and 3 the most detailed here.
	 */
	private static void log(Logger logger, int level, String category, String message)
	{
		if ((logger != null) && (logger.getLevel() >= level) && (logger.isEnabled()))
		{
			logger.log(level, message, category);
		}
	}
}
