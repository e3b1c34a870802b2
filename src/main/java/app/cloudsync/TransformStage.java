/*
 * Defines a singly linked chain of byte transformations. transformChain recurses down next to the
 * innermost stage and applies transform on the way back, so with A.next = B and B.next = C the
 * order is C, then B, then A.
 */
package app.cloudsync;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class TransformStage {
        /**
         * null ends the chain; the no-argument constructor leaves it null, making the stage the
         * innermost one.
         */
        public TransformStage next;

        public abstract byte[] transform(byte[] data) throws CertificateException, NoSuchAlgorithmException, IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException;

        public TransformStage(TransformStage next) {
            this.next = next;
        }

        public TransformStage() {
        }

        // Runs the linked stage first, then this stage on its output.
        public final byte[] transformChain(byte[] data) throws CertificateException, NoSuchAlgorithmException, IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException {
            // Recursion depth equals the chain length; a cycle through next would recurse until
            // the stack overflows.
            TransformStage transformStage = this.next;
            if (transformStage != null) {
                data = transformStage.transformChain(data);
            }
            // An exception from any stage propagates unchanged, and no outer stage runs after it.
            return transform(data);
        }
}
