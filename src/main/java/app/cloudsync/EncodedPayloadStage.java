/*
 * Builds a JSON request body from a list of already-serialized elements. The incoming bytes are
 * inserted as the contents of an els array, so they must already be JSON values, and beside them
 * sits a pinfo string made by decoding a stored template, filling it with the format arguments and
 * running the result through a TransformStage chain. The previous stage is handed to the
 * PayloadStage constructor.
 */
package app.cloudsync;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class EncodedPayloadStage extends PayloadStage {
        /**
         * Runs only on the formatted template, never on the elements.
         */
        public TransformStage encoder;
        public Object[] formatArgs;
        public String template;

        public EncodedPayloadStage(Context context, PayloadStage previous, TransformStage encoder, String template, Object... formatArgs) {
            super(previous);
            this.template = template;
            this.encoder = encoder;
            this.formatArgs = formatArgs;
        }

        // Wraps the elements in a JSON body together with the encoded, formatted template.
        @Override
        public final byte[] process(byte[] data) throws CertificateException, NoSuchAlgorithmException, IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException {
            String elements = EncodeUtils.bytesToString(data);
            // Null or empty input yields null instead of a body with an empty els array.
            if (TextUtils.isEmpty(elements)) {
                return null;
            }
            // Stays empty if decoding or formatting fails, so pinfo then holds the encoder's
            // output for empty input instead of the call aborting.
            String str = "";
            try {
                str = String.format(EncodeUtils.decodeText(this.template), this.formatArgs);
            } catch (Throwable th) {
                th.printStackTrace();
                ErrorLogger.logException(th, "ofm", "gpj");
            }
            // E.g. elements {"a":1},{"b":2} produce {"pinfo":"<encoded>","els":[{"a":1},{"b":2}]}.
            StringBuilder sb = new StringBuilder();
            sb.append("{\"pinfo\":\"");
            // The encoder's output goes between quotes without escaping, so it must contain no
            // quote or backslash for the body to remain valid JSON.
            sb.append(EncodeUtils.bytesToString(this.encoder.transformChain(EncodeUtils.stringToBytes(str))));
            sb.append("\",\"els\":[");
            sb.append(elements);
            sb.append("]}");
            return EncodeUtils.stringToBytes(sb.toString());
        }
}
