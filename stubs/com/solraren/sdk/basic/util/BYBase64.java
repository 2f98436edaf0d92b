// Stand-in for a missing part of the vendored Bayes basic SDK (com.solraren.sdk.basic), written from its
// callers: a small helper doing its plain job.
package com.solraren.sdk.basic.util;

/** Base64 through java.util.Base64, with its Encoder/Decoder shape. */
public class BYBase64 {
    public static Encoder getEncoder() {
        return new Encoder(java.util.Base64.getEncoder());
    }

    public static Encoder getUrlEncoder() {
        return new Encoder(java.util.Base64.getUrlEncoder());
    }

    public static Decoder getDecoder() {
        return new Decoder(java.util.Base64.getDecoder());
    }

    public static Decoder getUrlDecoder() {
        return new Decoder(java.util.Base64.getUrlDecoder());
    }

    public static class Encoder {
        private final java.util.Base64.Encoder encoder;

        Encoder(java.util.Base64.Encoder encoder) {
            this.encoder = encoder;
        }

        public Encoder withoutPadding() {
            return new Encoder(encoder.withoutPadding());
        }

        public String encodeToString(byte[] src) {
            return encoder.encodeToString(src);
        }
    }

    public static class Decoder {
        private final java.util.Base64.Decoder decoder;

        Decoder(java.util.Base64.Decoder decoder) {
            this.decoder = decoder;
        }

        public byte[] decode(byte[] src) {
            return decoder.decode(src);
        }
    }
}
