/* Stand-in for the Themis library (com.cossacklabs.themis), which is not served: only the exception that
 * ThemisKeyManager tests for; no secure message is ever wrapped here, so it is never thrown. */
package com.cossacklabs.themis;

public class SecureMessageWrapException extends Exception {
    public SecureMessageWrapException(String message) {
        super(message);
    }
}
